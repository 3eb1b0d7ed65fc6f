/*
 * Keeps the user's settings and choices in one private SharedPreferences file, with each public
 * getter and setter tied to its own key constant. Every read and write opens the file again
 * through getPreferences, so no preferences object is held in a field. Writes go through apply,
 * and the two is-methods derive a yes/no from whether a stored string is non-empty.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valdelio.ebooksystem.common.App;

/**
 * The user's settings and choices kept across starts.
 */
public class SharedPreferenceUtil {
    /**
     * The keys below all live in this one file, opened through App.getInstance, so the application
     * object must exist before any of these methods is called.
     */
    private static final String FILE_NAME = "settings";
    private static final String FOCUS_TAG = "focus_tag";
    private static final String ONLY_WIFI_DOWNLOAD = "only_wifi_download";
    private static final String ONLY_WIFI_PLAY = "only_wifi_play";
    private static final String AUTO_PLAY = "auto_play";
    private static final String TEL_PHONE = "tel_phone";
    private static final String TOPPAGE_POP_INFO = "toppage_pop_info";

    private static SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // A key that was never written reads as the empty string, which is what isFocusTagSelected
        // and isPoppageInfo test against.
        return getPreferences().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * The ids of the tags the user picked, as sent to the server.
     */
    public static String getFocusTag() {
        return getString(FOCUS_TAG);
    }

    public static void setFocusTag(String focusTag) {
        putString(FOCUS_TAG, focusTag);
    }

    public static boolean isFocusTagSelected() {
        // Saving an empty string makes this false again.
        return !TextUtils.isEmpty(getFocusTag());
    }

    /**
     * On until the user allows mobile data in the settings.
     */
    public static boolean isOnlyWifiDownload() {
        // With nothing stored, this setting, only-Wi-Fi play and auto-play all read as true.
        return getPreferences().getBoolean(ONLY_WIFI_DOWNLOAD, true);
    }

    public static void setOnlyWifiDownload(boolean onlyWifiDownload) {
        putBoolean(ONLY_WIFI_DOWNLOAD, onlyWifiDownload);
    }

    public static boolean isOnlyWifiPlay() {
        return getPreferences().getBoolean(ONLY_WIFI_PLAY, true);
    }

    public static void setOnlyWifiPlay(boolean onlyWifiPlay) {
        putBoolean(ONLY_WIFI_PLAY, onlyWifiPlay);
    }

    public static boolean isAutoPlay() {
        return getPreferences().getBoolean(AUTO_PLAY, true);
    }

    public static void setAutoPlay(boolean autoPlay) {
        putBoolean(AUTO_PLAY, autoPlay);
    }

    /**
     * The call-centre number from the user centre.
     */
    public static String getTelPhone() {
        return getString(TEL_PHONE);
    }

    public static void setTelPhone(String telPhone) {
        putString(TEL_PHONE, telPhone);
    }

    /**
     * The id of the last home pop-up shown, so the server does not send it again.
     */
    public static String getToppagePopInfo() {
        return getString(TOPPAGE_POP_INFO);
    }

    public static void setToppagePopInfo(String popInfoId) {
        putString(TOPPAGE_POP_INFO, popInfoId);
    }

    public static boolean isPoppageInfo() {
        // False until a pop-up id has been saved with setToppagePopInfo.
        return !TextUtils.isEmpty(getToppagePopInfo());
    }
}
