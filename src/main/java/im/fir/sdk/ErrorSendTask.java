/*
 * Runs one error-report upload on TaskExecutor, queued by BugHDClient.sendReport; run executes the
 * sender once, with no retry.
 */
package im.fir.sdk;

import android.util.Log;

/**
 * A task that sends errors.
 */
final class ErrorSendTask implements Runnable {

    final BugHDClient owner;
    final ErrorReportSender task;
    final ErrorReport report;

    ErrorSendTask(BugHDClient client, ErrorReportSender task, ErrorReport report) {
        this.owner = client;
        this.task = task;
        this.report = report;
    }

    @Override public final void run() {
        try {
            task.execute();
        } catch (SaveLaterException e) {
            Log.w("FIR", "Could not send error(s) to BugHD, saving to disk to send later");
            // Only a SaveLaterException keeps the report, by handing it to the owner's error
            // storage; bad responses and other failures are just logged.
            owner.errorStorage.storeError(report);
        } catch (BadResponseException e) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception e) {
            SdkLogger.error("Problem sending error to BugHD", e);
        }
    }
}
