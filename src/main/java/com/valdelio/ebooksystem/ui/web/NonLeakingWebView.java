package com.valdelio.ebooksystem.ui.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView that CommonWebPageFragment creates. It is built on the application context, so a
 * page kept alive by the WebView does not hold on to the activity that showed it.
 */
public class NonLeakingWebView extends WebView {

    public NonLeakingWebView(Context context) {
        // Whatever context is passed in, only its application context reaches WebView.
        super(context.getApplicationContext());
    }
}
