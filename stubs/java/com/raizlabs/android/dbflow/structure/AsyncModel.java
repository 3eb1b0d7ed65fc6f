package com.raizlabs.android.dbflow.structure;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for DBFlow 3: runs the model's own save on DBFlow's single background queue, in the
 * order the calls were made.
 */
public class AsyncModel<TModel extends BaseModel> {

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final TModel model;

    AsyncModel(TModel model) {
        this.model = model;
    }

    public void save() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                model.save();
            }
        });
    }
}
