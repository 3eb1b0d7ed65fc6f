/*
 * Application subclass that sets up the process once at startup (multidex, crash and leak tooling,
 * the DBFlow database, the chat SDK helper, analytics settings) and exposes itself as a static
 * singleton. It also offers a global toast helper that reuses one Toast and hops to the main
 * thread when called from elsewhere.
 */
package com.valdelio.ebooksystem.common;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.view.Gravity;
import android.widget.Toast;

import com.valdelio.ebooksystem.chat.model.DemoHXSDKHelper;
import com.valdelio.ebooksystem.utils.BugHdUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;

import im.fir.sdk.FIR;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null if called before the application is created.
     */
    private static App instance;
    public static int mScreenHeight;
    public static int mScreenWidth;
    /**
     * One shared Toast, so a new message replaces the text of one still showing instead of
     * stacking.
     */
    private static Toast toast = null;
    public static DemoHXSDKHelper hxsdkHelper = new DemoHXSDKHelper();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes from secondary dex files can be loaded by the init calls
        // that follow.
        MultiDex.install(this);
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        FIR.init(this);
        super.onCreate();
        instance = this;
        LeakCanary.install(this);


        FlowManager.init(new FlowConfig.Builder(this)
                .build());

        BugHdUtil.initCustomizeValues();
        // Called after DBFlow is initialized and after instance is set, so the helper can use
        // both.
        hxsdkHelper.onInit(this);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
    }

    public static void ShowToast(final String msg) {
        // The main-thread check is done by thread name; any other thread takes the else branch.
        if (Thread.currentThread().getName().equals("main")) {
            if (toast == null) {
                // Built lazily with the application context and empty text; setText below supplies
                // each message.
                toast = Toast.makeText(App.getInstance(), "", Toast.LENGTH_LONG);
            }
            toast.setText(msg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Toasts must be shown on the main thread
            Observable.just(null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // By now this runs on the main thread, so the recursive call takes the
                            // first branch and shows the toast.
                            App.ShowToast(msg);
                        }
                    });
        }
    }


}
