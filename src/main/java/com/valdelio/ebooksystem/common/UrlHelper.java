package com.valdelio.ebooksystem.common;

import android.net.Uri;
import android.text.TextUtils;

import com.valdelio.ebooksystem.model.UrlOperation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class UrlHelper {


    /**
     * Parses the JSON carried in the "url_op" query parameter.
     *
     * @param url the url to inspect
     * @return the parsed operation, or null if the parameter is missing, empty or not valid JSON
     */
    public static UrlOperation getParams(String url) {
        // Uri.parse does not reject malformed input, so failures surface later at
        // getQueryParameter, which can throw for opaque URIs; that case is logged and treated as
        // absent.
        Uri uri = Uri.parse(url);
        String urlOp = null;
        try {
            urlOp = uri.getQueryParameter("url_op");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UrlOperation urlOperation = null;
        // Gson parses only a non-empty value, so an absent or blank url_op yields null rather than
        // an exception.
        if (!TextUtils.isEmpty(urlOp)) {
            Gson gson = new Gson();
            try {
                urlOperation = gson.fromJson(urlOp, UrlOperation.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return urlOperation;
    }
    /**
     * Rebuilds the url without its fragment; scheme and host are kept only for webview or
     * unspecified targets, otherwise the result starts at the path.
     */
    public static String getPureUrl(String url) {
        UrlOperation urlOperation = getParams(url);//解析出url_op
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();

        String query = uri.getQuery();
        query = TextUtils.isEmpty(query) ? "" : query;

        StringBuffer pureUrl = new StringBuffer();
        // A null operation or empty tn counts as the webview case, so plain links keep their full
        // origin.
        if (null == urlOperation || TextUtils.isEmpty(urlOperation.getTn()) || "webview".equalsIgnoreCase(urlOperation.getTn())) {

            if (!TextUtils.isEmpty(scheme))
                pureUrl.append(scheme);
            if (!TextUtils.isEmpty(scheme))
                pureUrl.append("://");
            if (!TextUtils.isEmpty(authority))
                pureUrl.append(authority);
        }
        // The "?" is added with a path or a query, so a path-less url still gets its query
        // separated from the authority.
        if (!TextUtils.isEmpty(path)) {
            pureUrl.append(path);
        }
        if (!TextUtils.isEmpty(path) || !TextUtils.isEmpty(query)) {
            pureUrl.append("?");
        }
        pureUrl.append(query);
        // Collapses separators left by removed parameters, e.g. "/a?&b=1&&c=2" becomes
        // "/a?b=1&c=2". Each replaceAll is a single pass, so "&&&" only shrinks to "&&".
        return pureUrl.toString().replaceAll("&&", "&").replaceAll("\\?&", "?");
    }

}
