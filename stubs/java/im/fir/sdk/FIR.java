package im.fir.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the fir.im (BugHD) crash-report SDK, which no reachable registry serves and whose
 * service can't be had. It keeps the custom values and, instead of uploading, appends each report
 * (time, custom values, stack trace) of an uncaught exception or a manual send to
 * files/fir-crash-reports.txt of the app.
 */
public final class FIR {

    public static final String REPORT_FILE = "fir-crash-reports.txt";

    private static final Map<String, String> customizeValues = new LinkedHashMap<>();
    private static Context context;

    private FIR() {
    }

    /** Records each uncaught exception as sendCrashManually does, then hands it on to the handler that was there before. */
    public static void init(Context appContext) {
        context = appContext;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // once a process, as on a phone, where the application is created once
        if (before instanceof CrashRecorder) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(before));
    }

    private static final class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler before;

        CrashRecorder(Thread.UncaughtExceptionHandler before) {
            this.before = before;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            sendCrashManually(throwable);
            if (before != null) {
                before.uncaughtException(thread, throwable);
            } else {
                // what the JVM prints when no handler is set
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                throwable.printStackTrace();
            }
        }
    }

    public static synchronized void addCustomizeValue(String key, String value) {
        customizeValues.put(key, value);
    }

    public static synchronized void removeAllCustomizeValue() {
        customizeValues.clear();
    }

    public static synchronized Map<String, String> getCustomizeValues() {
        return new LinkedHashMap<>(customizeValues);
    }

    public static synchronized void sendCrashManually(Throwable throwable) {
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), REPORT_FILE);
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println("time: " + new Date());
            for (Map.Entry<String, String> value : customizeValues.entrySet()) {
                writer.println(value.getKey() + ": " + value.getValue());
            }
            throwable.printStackTrace(writer);
            writer.println();
        } catch (IOException e) {
            Log.e("FIR", "cannot record crash report", e);
        }
    }
}
