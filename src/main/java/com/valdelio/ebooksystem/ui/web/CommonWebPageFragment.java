/*
 * Shows one web page inside a WebView that is created in code and placed in a container, under a
 * title bar whose back, close and title views are switched by a ShowHeadType. The ShowHeadType is
 * either passed in at creation or read from each URL's parameters. The factory saves the header
 * type and URL in the arguments, and onCreateView builds the view and the WebView from them. While
 * the fragment is started, webViewClient decides for each link whether it loads here, opens in the
 * system browser or goes to Router, and ReLoadWebView events swap in a forced URL that every later
 * onResume loads again. Back presses walk the WebView history and restore the header from the
 * previous entry's URL, and onDestroy tears the WebView down.
 */
package com.valdelio.ebooksystem.ui.web;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.common.UrlHelper;
import com.valdelio.ebooksystem.event.ReLoadWebView;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.model.UrlOperation.ShowHeadType;
import com.valdelio.ebooksystem.utils.NetStatusUtil;
import com.valdelio.ebooksystem.utils.WebUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonWebPageFragment extends Fragment {

    @Bind(R.id.titleBar)
    RelativeLayout titleBar;
    @Bind(R.id.webview_container)
    FrameLayout webViewContainer;
    @Bind(R.id.include_top_back_true)
    ImageView back;
    @Bind(R.id.top_center_tv)
    TextView titleTv;
    @Bind(R.id.close_all)
    ImageView closeAll;
    /**
     * TAG_CH is the page name passed to MobclickAgent.onPageEnd in onPause.
     */
    protected String TAG = CommonWebPageFragment.class.getSimpleName();
    protected String TAG_CH = "common_web_page_fragment";
    /**
     * Stays null until initView runs and is set back to null in onDestroy; the click handlers and
     * event handlers assume it exists.
     */
    protected NonLeakingWebView mWebView = null;
    /**
     * Set by the factory or restored from the arguments. currentUrl is also overwritten by every
     * intercepted link, so a view rebuilt on this same instance loads the last intercepted URL
     * rather than the first one.
     */
    private ShowHeadType currentShowTitleBar;
    private String currentUrl;

    /**
     * The argument keys "need_titlebar" and "url" must match the ones onCreateView reads back
     * after the system recreates the fragment.
     */
    public static CommonWebPageFragment getInstance(ShowHeadType shouldShowTitleBar, String url) {
        CommonWebPageFragment fragment = new CommonWebPageFragment();
        fragment.currentShowTitleBar = shouldShowTitleBar;
        fragment.currentUrl=url;
        Bundle args = new Bundle();
        args.putSerializable("need_titlebar", shouldShowTitleBar);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (currentUrl == null && getArguments() != null) {
            // Recreated by the system, which keeps the arguments but not the fields.
            currentShowTitleBar = (ShowHeadType) getArguments().getSerializable("need_titlebar");
            currentUrl = getArguments().getString("url");
        }
        View rootView = inflater.inflate(R.layout.common_web_page_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Has to run after ButterKnife.bind, because initHeaderView and the container lookup use
        // the bound views.
        initView(currentUrl,currentShowTitleBar);
        return rootView;
    }

    private void initView(String url, ShowHeadType shouldBar) {
        initHeaderView(shouldBar);
        // Built on the application context, not the activity. This fragment owns it until
        // onDestroy detaches and destroys it.
        mWebView = new NonLeakingWebView(App.getInstance());
        webViewContainer.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();

        //初始化设置
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        // The check runs once, against the starting URL only. If the first page is not an app
        // page, no later page in this WebView gets the bridge.
        if (isAppPage(url))
            mWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "bridgeAndroid");  //实现web调用native
        // Sets the cache mode from connectivity at creation time only; it is not changed later if
        // the network state changes.
        saveData(webSettings);
        newWindow(webSettings);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        // The page is loaded last so that both clients are already in place for the first request.
        mWebView.loadUrl(url);
    }

    /** The app's own pages: its assets and its web host's domain. Only these get the bridge. */
    private static boolean isAppPage(String url) {
        if (url == null)
            return false;
        // Pages bundled in the app's assets count as app pages without any host check.
        if (url.startsWith("file:///android_asset/"))
            return true;
        // A URL without a scheme parses to a null host and is not an app page. The leading dot in
        // the suffix test matters: with a domain of example.com, m.example.com matches but
        // badexample.com does not.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(Def.DOMAIN).getHost())
                || host.equals(Def.DOMAIN_COOKIE) || host.endsWith("." + Def.DOMAIN_COOKIE));
    }

    /** Leaves an app page in this WebView; any other page opens in the system browser. */
    private boolean openOtherPageOutside(String url) {
        if (isAppPage(url))
            return false;
        // Returns true even when no activity can handle the URL, so the caller still cancels the
        // load and nothing is shown.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void initHeaderView(ShowHeadType shouldBar) {
        // goBack, ReLoadWebView and webViewClient pass null when a URL carries no parameters,
        // which gives the full header.
        if (shouldBar == null)
            shouldBar = ShowHeadType.SHOW_ALL;
        // Each case sets all four views, so the result does not depend on which header was shown
        // before.
        switch (shouldBar) {

            case HIDE:
                titleBar.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                closeAll.setVisibility(View.GONE);
                titleTv.setVisibility(View.GONE);
                break;
            case SHOW_ALL:
                titleBar.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                closeAll.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                break;
            case SHOW_BACK_AND_TITLE:
                titleBar.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                closeAll.setVisibility(View.GONE);
                titleTv.setVisibility(View.VISIBLE);
                break;
            case SHOW_TITLE_AND_CLOSE:
                titleBar.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
                closeAll.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                break;
            case SHOW_TITLE:
                titleBar.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
                closeAll.setVisibility(View.GONE);
                titleTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置开窗
     *
     * @param webSettings
     */
    private void newWindow(WebSettings webSettings) {
        // With multiple windows off, window.open requests load into the current view instead of
        // opening a new one.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void saveData(WebSettings webSettings) {
        if (NetStatusUtil.isConnected(getActivity().getApplicationContext())) {
            //LOAD_DEFAULT: 根据cache-control决定是否从网络上取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // Replaces the whole default user agent with the string from WebUtil.
        webSettings.setUserAgentString(WebUtil.getUserAgent());
        // The Application Cache files go under the app's cache directory.
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        //设置  Application Caches 缓存目录
        webSettings.setAppCachePath(appCachePath);
    }


    @OnClick(R.id.include_top_back_true)
    public void setFinish() {
        if (mWebView.canGoBack()) {
            goBack();
        } else {
            getActivity().finish();
        }
    }


    // 回退到上一页，并按上一页的参数恢复标题栏
    private void goBack() {
        // The previous entry sits at currentIndex - 1. For history [A, B, C] at index 2, the
        // header and title are taken from B before the WebView moves to B.
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        if (webBackForwardList.getCurrentIndex() > 0) {
            String historyUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
            String historyTitle = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getTitle();
            UrlOperation params = UrlHelper.getParams(historyUrl);
            if (params == null)
                initHeaderView(null);
            else
                initHeaderView(params.getIs_show_head());
            // Shows an empty title when the entry has none; onReceivedTitle may replace it once
            // the page reloads.
            titleTv.setText(TextUtils.isEmpty(historyTitle)? "":historyTitle);
            mWebView.goBack();
        }

    }

    @OnClick(R.id.close_all)
    public void setCloseAll() {
        // Finishes the activity at once, whatever the history holds.
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void ReLoadWebView(ReLoadWebView reLoadWebView) {
        forceUrl=reLoadWebView.reLoadUrl;
        UrlOperation params = UrlHelper.getParams(forceUrl);
        if (params == null)
            initHeaderView(null);
        else
            initHeaderView(params.getIs_show_head());
        // Below API 18 clearView blanks the page; newer versions load about:blank instead. Either
        // way the old content disappears before the new URL loads.
        if (Build.VERSION.SDK_INT < 18) {
            //这种方式已经被废弃
            mWebView.clearView();
        } else {
            //加载空白页以清除当前页面内容
            mWebView.loadUrl("about:blank");
        }
        mWebView.loadUrl(reLoadWebView.reLoadUrl);
    }

    /**
     * Null until the first ReLoadWebView event; after that it is never cleared.
     */
    private String forceUrl;

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events sent while the fragment is
        // stopped are missed; the subscriber is not sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the forced URL, which drops any navigation the user made after the
        // event.
        if (!TextUtils.isEmpty(forceUrl))
            mWebView.loadUrl(forceUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.TAG_CH);
    }

    public void myOnKeyDown(int keyCode) {
        // Only the back key is handled; the host activity forwards key codes here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinish();
        }
    }


    /**
     * A link with no parameters stays here with the full header if it is an app page, and
     * otherwise opens outside. A link whose target is set and whose tn is "webview" goes through
     * the same outside check but takes its header from is_show_head. Any other link is stripped by
     * getPureUrl and passed with its parameters to Router, and this WebView does not load it.
     * Returning the super result lets the WebView load the URL itself.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UrlOperation params = UrlHelper.getParams(url);
            currentUrl=url;
            if (params == null) {
                if (openOtherPageOutside(url))
                    return true;
                initHeaderView(null);
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                if (params != null && params.getTarget() && "webview".equals(params.getTn())) {
                    if (openOtherPageOutside(url))
                        return true;
                    initHeaderView(params.getIs_show_head());
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    String mUrl = UrlHelper.getPureUrl(url);
                    new Router(mUrl, params).action(getActivity());
                    return true;
                }
            }
        }


    };

    WebChromeClient webChromeClient=new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title replaces whatever goBack put in the title bar.
            titleTv.setText(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Shows the origin in a dialog. OK grants access, while Cancel or dismissing the
            // dialog denies it. The retain flag is false, so the page asks again next time.
            final String promptOrigin = origin;
            final GeolocationPermissions.Callback promptCallback = callback;
            new AlertDialog.Builder(getActivity())
                    .setMessage(promptOrigin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            promptCallback.invoke(promptOrigin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            promptCallback.invoke(promptOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            promptCallback.invoke(promptOrigin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Hands back the existing WebView, so content for a new window loads into this same
            // view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Blanks the content and clears the history first. The view is then removed from the
            // container before destroy, because a WebView must not be destroyed while it is still
            // attached.
            mWebView. loadDataWithBaseURL(null,"","text/html","utf-8",null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases only the bound views; the WebView itself is released in onDestroy.
        ButterKnife.unbind(this);
    }
}
