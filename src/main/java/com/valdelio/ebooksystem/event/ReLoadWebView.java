/*
 * A message carrying one url string in a public, mutable field.
 */
package com.valdelio.ebooksystem.event;

public class ReLoadWebView {
    public String reLoadUrl;

    public ReLoadWebView(String reLoadUrl) {
        this.reLoadUrl = reLoadUrl;
    }
}
