package com.valdelio.ebooksystem.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares through Android's share sheet: the title as subject, the text, the link and the image
 * address in the body.
 */
public class ShareManager {
    private Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void share(String title, String content, String imageUrl, String url) {
        share(title, content, imageUrl, url, null, null, null);
    }

    /**
     * The success callback names a page script that the share sheet can't report back to, so it is
     * not run; when no app takes the share, the failure title and text are shown.
     */
    public void share(String title, String content, String imageUrl, String url,
                      String successInvoke, String failTitle, String failContent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The share is plain text only: the image goes in the body as an address, never as an
        // attachment.
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title))
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // A null content starts an empty body, so with no content the body begins with a newline
        // before the link.
        StringBuilder text = new StringBuilder(content == null ? "" : content);
        if (!TextUtils.isEmpty(url))
            text.append("\n").append(url);
        if (!TextUtils.isEmpty(imageUrl))
            text.append("\n").append(imageUrl);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            // The alert shows only when failTitle or failContent is non-empty; with both empty a
            // missing share app goes unreported.
            if (!TextUtils.isEmpty(failTitle) || !TextUtils.isEmpty(failContent))
                AlertDialogUtil.showAlert(activity, failContent, failTitle, null);
        }
    }

    /**
     * Puts the link on the clipboard for a browser, then offers it to the share sheet.
     */
    public void shareBrowserCopyLink(String title, String content, String imageUrl, String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever was on the clipboard, with the title as the clip's label, before
        // the share sheet opens.
        clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
        share(title, content, imageUrl, url);
    }
}
