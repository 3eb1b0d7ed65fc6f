/*
 * Turns a URL and an optional UrlOperation into an Activity launch. getType resolves the route
 * type lazily: first from an explicit setType, then from the operation's tn string, then from a
 * default type, then from the URL scheme, with DEFAULT as the last fallback. The result is cached
 * in a field. getTargetUrl prefixes DOMAIN onto relative URLs for web types, and action switches
 * on the type to start the matching screen with its extras. The title-bar mode comes from the
 * URL's own parameters unless an explicit UrlOperation overrides it.
 */
package com.valdelio.ebooksystem.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.ui.category.CategoryActivity;
import com.valdelio.ebooksystem.ui.coupon.CouponMangerActivity;
import com.valdelio.ebooksystem.ui.course.CouponRecommendDetailsActivity;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.ui.home.BlockPageActivity;
import com.valdelio.ebooksystem.ui.order.ShowOrderActivity;
import com.valdelio.ebooksystem.ui.search.SearchActivity;
import com.valdelio.ebooksystem.ui.web.CommonWebPageActivity;

import java.util.ArrayList;

public class Router {
    public static final String DATA_URL = "data_url";

    /**
     * Each constant pairs with the string found in a UrlOperation's tn value, and fromString maps
     * that string back to the constant.
     */
    public enum Type {
        DEFAULT("default"),
        NATIVE_SEARCH("search_result_page"),
        NATIVE_FRAGMENT("native_fragment"),
        COURSE_PAGE("course_page"),
        SYSTEM_BROWSER("system_browser"),
        WEB_FULL("web_full"),
        WEBVIEW_FULL("webview_full"),
        WEBVIEW("webview"),
        MANAGE_CARD_PAGE("manage_card_page"),
        WEBVIEW_HALF_SCREEN("webview_half_screen"),
        COURSE_GROUP("course_group_page"),
        BLOCK_PAGE("block_page"),
        ORDER_PAGE("user_order_page"),
        CATEGORY("tag_level_page"),
        ASYNC("async");

        private String type;

        Type(String type) {
            this.type = type;
        }

        /**
         * Case-insensitive linear search over the constants, e.g. "WebView" gives WEBVIEW. Null or
         * an unknown string gives null, which getType treats as still unresolved.
         */
        public static Type fromString(String type) {
            if (type != null) {
                for (Type t : Type.values()) {
                    if (type.equalsIgnoreCase(t.type)) {
                        return t;
                    }
                }
            }
            return null;
        }
    }

    private UrlOperation urlOperation;
    private Type type;
    /**
     * Fallback set through setDefaultType, consulted only when the UrlOperation yields no type.
     */
    private Type defaultType;
    private String originUrl;
    /**
     * Starts equal to originUrl; getTargetUrl may rewrite it with DOMAIN prepended.
     */
    private String targetUrl;
    /* 参考UrlOperation的is_show_head，默认为显示 */
    private UrlOperation.ShowHeadType titleBar = UrlOperation.ShowHeadType.SHOW_ALL;
    private String title;
    /**
     * Course list passed to BlockPageActivity as a Serializable extra; may be null.
     */
    private ArrayList<Course> mData;


    public Router(String originUrl, UrlOperation urlOperation) {
        this(originUrl, urlOperation, null, null);
    }

    public Router(String originUrl, UrlOperation urlOperation, @Nullable String title, @Nullable ArrayList<Course> data) {
        this.originUrl = originUrl;
        this.targetUrl = originUrl;
        this.title = title;
        this.mData = data;

        // Title-bar mode taken from the URL's own parameters. An explicit urlOperation below takes
        // precedence, and SHOW_ALL stays when neither one is present.
        UrlOperation params = UrlHelper.getParams(this.originUrl);
        if (params != null) {
            this.titleBar = params.getIs_show_head();
        }
        if (urlOperation != null) {
            this.titleBar = urlOperation.getIs_show_head();
        }

        this.urlOperation = urlOperation;
    }

    /**
     * 返回true意思是这个地址被处理了，不需要再处理了
     */
    public boolean action(Activity context) {
        // Starts true and is cleared only in the default branch, so DEFAULT, NATIVE_FRAGMENT and
        // ASYNC return false. Every handled type returns true, even when a null URL meant nothing
        // was launched.
        boolean actioned = true;
        switch (this.getType()) {
            case MANAGE_CARD_PAGE:
                if (targetUrl != null) {
                    Intent managerCardIntent = new Intent(context, CouponMangerActivity.class);
                    managerCardIntent.putExtra("manger_card", this.getTargetUrl());
                    context.startActivity(managerCardIntent);
                }
                break;

            case COURSE_GROUP:
                if (targetUrl != null) {
                    Intent couponIntent = new Intent(context, CouponRecommendDetailsActivity.class);
                    couponIntent.putExtra("urlId", this.getTargetUrl());
                    context.startActivity(couponIntent);
                }
                break;

            // All four web types open the same page activity; apart from the URL, the title-bar
            // mode is the only setting passed along.
            case WEBVIEW_FULL:
            case WEBVIEW_HALF_SCREEN:
            case WEB_FULL:
            case WEBVIEW:
                if (targetUrl != null) {
                    Intent intent = new Intent(context, CommonWebPageActivity.class);
                    intent.putExtra("url", this.getTargetUrl());
                    intent.putExtra("need_titlebar", titleBar);
                    context.startActivity(intent);
                }
                break;

            // Checks for a null URL, like the other cases, before calling
            // getTargetUrl.
            case SYSTEM_BROWSER:
                if (targetUrl != null) {
                    Uri content_url = Uri.parse(this.getTargetUrl());
                    context.startActivity(new Intent(Intent.ACTION_VIEW, content_url));
                }
                break;

            case COURSE_PAGE:
                if (targetUrl != null) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra(DATA_URL, this.getTargetUrl());
                    context.startActivity(intent);
                }
                break;

            case NATIVE_SEARCH:
                if (targetUrl != null) {
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("query_url", this.getTargetUrl());
                    intent.putExtra("query_word", title);
                    context.startActivity(intent);
                }
                break;
            // Unlike the URL-based cases, this uses originUrl directly and launches even when the
            // URL or the data list is null.
            case BLOCK_PAGE:
                Intent intent = new Intent(context, BlockPageActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("data", mData);
                b.putString("url", originUrl);
                b.putString("title", title);
                intent.putExtras(b);
                context.startActivity(intent);
                break;
            case ORDER_PAGE:
                Intent orderIntent = new Intent(context, ShowOrderActivity.class);
                // getTargetUrl returns targetUrl unchanged here because ORDER_PAGE isn't a web
                // type.
                orderIntent.putExtra("url", this.getTargetUrl());
                context.startActivity(orderIntent);
                break;
            case CATEGORY:
                // Opens the category screen without passing the URL or any extras.
                Intent categoryIntent = new Intent(context, CategoryActivity.class);
                context.startActivity(categoryIntent);
                break;
            default:
                actioned = false;
                break;
        }
        return actioned;
    }

    /**
     * Resolves the type in priority order: a value set by setType, the UrlOperation's tn, the
     * default type, the URL scheme, then DEFAULT. The result is stored in type, so once it is
     * resolved setDefaultType has no effect unless setType(null) clears it. E.g. with no operation
     * and no default, "course/12" has no scheme and becomes WEB_FULL, while "tel:123" falls
     * through to DEFAULT.
     */
    public Type getType() {
        if (type == null && urlOperation != null) {
            type = Type.fromString(urlOperation.getTn());
        }

        if (type == null) {
            type = defaultType;
        }

        if (type == null && !TextUtils.isEmpty(originUrl)) {
            Uri uri = Uri.parse(originUrl);
            // A missing scheme counts as web, because getTargetUrl later prefixes relative web
            // URLs with DOMAIN.
            if (uri.getScheme() == null
                    || uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                type = Type.WEB_FULL;
            }
        }

        if (type == null) {
            type = Type.DEFAULT;
        }

        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTargetUrl() {
        switch (this.getType()) {
            case WEBVIEW_FULL:
            case WEBVIEW_HALF_SCREEN:
            case WEB_FULL:
            case WEBVIEW:
            case SYSTEM_BROWSER:
                if (!originUrl.contains("http://") && !originUrl.contains("https://")) {
                    targetUrl = Def.DOMAIN + originUrl;
                }
                break;

            default:
                break;
        }
        return targetUrl;
    }

    /**
     * For web types with a relative originUrl, the next getTargetUrl call replaces this value.
     */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public Router setDefaultType(Type defaultType) {
        this.defaultType = defaultType;
        return this;
    }
}
