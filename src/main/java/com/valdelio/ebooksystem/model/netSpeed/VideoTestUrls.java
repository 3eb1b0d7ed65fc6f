/*
 * Holds a reply of test video URLs nested two map levels deep and regroups every URL by host name.
 */
package com.valdelio.ebooksystem.model.netSpeed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class VideoTestUrls {

    private String status;
    /**
     * getGropedUrls ignores both the outer and the inner keys; only the inner values are used.
     */
    private HashMap<String, HashMap<String, String>> url_arr;

    public HashMap<String, HashMap<String, String>> getUrl_arr() {
        return url_arr;
    }

    /**
     * Flattens both map levels and collects each non-empty URL under its host, skipping URLs whose
     * host is empty. Two URLs on one host under different outer keys land in one set, and the
     * HashSet drops exact duplicates.
     */
    public HashMap<String, Set<String>> getGropedUrls() {
        HashMap<String, Set<String>> groupedUrls = new HashMap<String, Set<String>>();
        for (HashMap<String, String> urlKV : url_arr.values()) {
            for (String url : urlKV.values()) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(host)) {
                        if (groupedUrls.containsKey(host)) {
                            Set<String> set = groupedUrls.get(host);
                            set.add(url);
                        } else {
                            //not exist
                            Set<String> set = new HashSet<String>();
                            set.add(url);
                            groupedUrls.put(host, set);
                        }
                    }
                }
            }
        }
        return groupedUrls;
    }

}
