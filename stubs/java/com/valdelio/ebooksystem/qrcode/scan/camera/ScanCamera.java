package com.valdelio.ebooksystem.qrcode.scan.camera;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the phone's camera and its code decoder (a device, which is not rebuilt here).
 * It holds the text of the code in front of the camera, set by a run (system property
 * "qrcode.scan.text") or by a test (setCodeInFront), and hands that text to the scan activity
 * once the camera is open. No picture is taken or decoded.
 */
public final class ScanCamera {

    public interface Callback {
        void onCodeScanned(String text);
    }

    private static String codeInFront = System.getProperty("qrcode.scan.text");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Runnable pending;

    private ScanCamera() {
    }

    public static void setCodeInFront(String text) {
        codeInFront = text;
    }

    /** Opens the camera; a code in front of it is handed to the callback on the main thread. */
    public static void open(final Callback callback) {
        close();
        final String text = codeInFront;
        if (text == null || text.equals("")) {
            return;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                callback.onCodeScanned(text);
            }
        };
        mainHandler.post(pending);
    }

    public static void close() {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }
}
