/*
 * Checks that BaseActivity registers a screen with the default EventBus while it is started and
 * unregisters it when it stops. SubscribingActivity counts the MyBubbleCheck events it receives. A
 * post made after pause and stop leaves the count unchanged.
 */
package com.valdelio.ebooksystem.ui;

import android.os.Bundle;

import com.valdelio.ebooksystem.event.MyBubbleCheck;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class SubscribingActivity extends BaseActivity {
        int received;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.init(this, false, true);
            // Sets an AppCompat theme before super.onCreate, since an AppCompat activity needs one
            // when it is created.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Subscribe
        public void onEvent(MyBubbleCheck event) {
            received++;
        }
    }

    @Test
    public void eventsReachTheScreenOnlyWhileItIsStarted() {
        ActivityController<SubscribingActivity> controller =
                Robolectric.buildActivity(SubscribingActivity.class).setup();
        // setup() has resumed the screen, and the post reaches its subscriber before returning, so
        // the count is already 1.
        EventBus.getDefault().post(new MyBubbleCheck());
        assertEquals(1, controller.get().received);

        // After stop, the second post no longer reaches the screen and the count stays 1.
        controller.pause().stop();
        EventBus.getDefault().post(new MyBubbleCheck());
        assertEquals(1, controller.get().received);
    }
}
