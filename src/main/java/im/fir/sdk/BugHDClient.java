package im.fir.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Entry point into the BugHD API.
 */
public final class BugHDClient {

    /**
     * The context for the host app
     */
    private final Context context;

    /**
     * The app settings
     */
    final BugHDConfig settings;

    /**
     * Keep track of the app session
     */
    final SessionInfo sessionInfo;

    /**
     * Keep track of the device
     */
    private final DeviceInfo deviceInfo;

    /**
     * Handle storage of errors to disk
     */
    final ErrorStorage errorStorage;

    BugHDClient(Context context) {
        this(context, null, true);
    }

    BugHDClient(Context context, String publishableKey) {
        this(context, publishableKey, true);
    }

    BugHDClient(Context context, String packageApiToken, boolean assocCurrentThread) {
        if (context == null) throw new NullPointerException("You must set a non-null context");

        // The application context is kept so the client does not hold on to an activity passed in
        // by the caller.
        this.context = context.getApplicationContext();

        // With no key passed in, falls back to the BUG_HD_SDK_GENERAL_KEY entry in the manifest
        // meta-data; any lookup failure is only printed, leaving the key null.
        if (TextUtils.isEmpty(packageApiToken)) {
            try {
                PackageManager packageManager = this.context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                packageApiToken = info.metaData.getString("BUG_HD_SDK_GENERAL_KEY");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A key of null is rejected here, but an empty key passed in without a manifest entry
        // fails too, since the fallback then leaves null.
        if (packageApiToken == null) throw new NullPointerException("You must provide a BugHD General key");

        this.settings = new BugHDConfig(packageApiToken);

        // initialize session info
        this.sessionInfo = new SessionInfo(this.context, settings);

        // device info tracker
        this.deviceInfo = new DeviceInfo(this.context);

        // error storage, used to store errors that could not be sent
        this.errorStorage = new ErrorStorage(this.settings, this.context);

        // register this client when requested
        if (assocCurrentThread)
            AutoRegistrar.register(this);

        // check for any stored errors
        this.errorStorage.checkStoredErrors();

        // send install info
        InstallInfoSender sender = new InstallInfoSender(this.context, this.settings);
        // Install info carries both device and session data; the job runs on TaskExecutor, so the
        // constructor returns before it is sent.
        sender.add(deviceInfo);
        sender.add(sessionInfo);
        InstallInfoTask installInfoTask = new InstallInfoTask(this.settings);
        installInfoTask.setPayload(sender);
        TaskExecutor.execute(new InstallInfoJob(this, installInfoTask));

        // send crash info
        CrashInfoCollector crashCollector = new CrashInfoCollector(this.settings);
        // The crash-info job is queued separately and gets the same device and session data as
        // install info.
        crashCollector.add(deviceInfo);
        crashCollector.add(sessionInfo);
        CrashInfoTask crashInfoTask = new CrashInfoTask(this.settings);
        crashInfoTask.setPayload(crashCollector);
        TaskExecutor.execute(new CrashInfoJob(this, crashInfoTask));

        // check update
        UpdateChecker uc = new UpdateChecker(this.context);
        uc.setOptions(this.settings.updateOptions);
        uc.setMode(this.settings.updateMode);
        // The update job is queued only when the checker, set up with the configured options and
        // mode, says a check is due.
        if (uc.shouldCheck()) {
            UpdateTask ut = new UpdateTask(this.context, this.settings);
            ut.setPayload(uc);
            TaskExecutor.execute(new UpdateJob(this, ut));
        }
    }

    /**
     * Adds a crash report for the given throwable and immediately sends it asynchronously.
     *
     * @param throwable         The throwable to send.
     * @param callback The callback attached to the report.
     */
    public final void reportError(Throwable throwable, ErrorCallback callback) {
        ErrorReport errorReport = new ErrorReport(this.settings, throwable);
        errorReport.setCallback(callback);
        sendReport(errorReport);
    }

    /**
     * Sends the report to BugHD.
     *
     * @param report The report to send.
     */
    private void sendReport(ErrorReport report) {
        // Device, session and application info are attached right before sending, so every error
        // and crash report carries them.
        report.add(this.deviceInfo);
        report.add(this.sessionInfo);
        report.add(new ApplicationInfo2(this.context));

        ErrorReportSender t = new ErrorReportSender(this.settings);
        t.setPayload(report);
        TaskExecutor.execute(new ErrorSendTask(this, t, report));
    }

    public final void checkVersion(final String apiToken,
                                   final int versionCode, final VersionCheckCallback callback) {
        // onStart runs on the calling thread before the job is queued; a null callback throws
        // here, although later steps check for null.
        callback.onStart();
        TaskExecutor.execute(new VersionCheckJob(BugHDClient.this, apiToken, versionCode, callback));
    }

    /**
     * Adds a crash report for the given throwable and immediately sends it asynchronously.
     *
     * @param throwable         The throwable to send.
     */
    public final void reportCrash(Throwable throwable) {
        ErrorReport errorReport = new ErrorReport(this.settings, throwable);
        errorReport.markAsCrash();
        sendReport(errorReport);
    }

    /**
     * Every failure is logged and swallowed, so a null result means either no response or a failed
     * request.
     */
    static String performRequest(final ApiRequest req) {
        String rsp = null;
        try {
            rsp = req.execute();
        }
        catch (SaveLaterException e) {
            Log.w("FIR", "Could not send install info to BugHD, saving to disk to send later");
        } catch (BadResponseException e) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception e) {
            SdkLogger.error("Problem sending error to BugHD", e);
        }
        return rsp;
    }

    public final UpdateListener getListener() {
        return this.settings.updateListener;
    }

    public final void setListener(UpdateListener listener) {
        this.settings.updateListener = listener;
    }

    private void notifyVersionCheckFailure(final Exception ex,
                                           final VersionCheckCallback callback) {
        if (null == callback) return;
        // Failure callbacks are posted to the main looper so the callback runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(
            new VersionCheckFailureJob(this, callback, ex));
    }

    /**
     * Runs the version check request and posts the result or failure to the main thread.
     */
    static void performVersionCheck(BugHDClient client, String apiToken, int versionCode,
                                    VersionCheckCallback callback) {
        try {
            String result = VersionInfoParser.parse(new VersionCheckRequest(client.settings,
                    client.sessionInfo.getSessionData(), apiToken, versionCode).send());
            // A null parse result produces neither a success nor a failure callback.
            if (result != null && callback != null) {
                new Handler(Looper.getMainLooper()).post(
                    new VersionCheckSuccessJob(client, callback, result));
            }
        } catch (Exception e) {
            // Any exception from sending or parsing is routed to the failure callback on the main
            // thread.
            client.notifyVersionCheckFailure(e, callback);
        }
    }
}
