package app.ui;

public final class BillingResultListener implements com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback {

    public final VideoExportTask activity;

    public BillingResultListener(VideoExportTask activity) {
        this.activity = activity;
    }

    @Override
    public void apply(session.CommandSession request) {
        VideoExportTask activity = this.activity;
        activity.getClass();
        // Reports "success" only when request.returnCode is non-null and its value is 0. Every other outcome
        // reports "failure". The result is posted to the UI thread.
        activity.activity.runOnUiThread(
                request.returnCode == null || request.returnCode.value != 0
                ? new ExportStatusTask(activity, "failure", 1)
                : new ExportStatusTask(activity, "success", 1));
    }
}
