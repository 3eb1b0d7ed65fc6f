package com.valdelio.ebooksystem.model.checkApp;

/**
 * The start-up checks to run in order (update, show_pop, bachelor_info, learning_object).
 */
public class CheckAppUpdateData {
    public static class LinkEntity {
        private String name;
        /**
         * Set on the device once the check has run.
         */
        private boolean alreadyUpdate;

        /**
         * A new entry starts as not yet run, since alreadyUpdate defaults to false.
         */
        public LinkEntity(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isAlreadyUpdate() {
            return alreadyUpdate;
        }

        public void setAlreadyUpdate(boolean alreadyUpdate) {
            this.alreadyUpdate = alreadyUpdate;
        }
    }
}
