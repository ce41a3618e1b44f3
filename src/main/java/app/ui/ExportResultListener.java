/*
 * Receives the FFmpegKit session-complete callback for a VideoExportTask and hands a success or
 * failure ExportStatusTask (kind 1) to the export's activity.
 */
package app.ui;

public final class ExportResultListener implements com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback {

    /**
     * Supplies the activity whose UI thread gets the status, and is passed on into the
     * ExportStatusTask.
     */
    public final VideoExportTask exportTask;

    public ExportResultListener(VideoExportTask exportTask) {
        this.exportTask = exportTask;
    }

    @Override
    public void apply(session.CommandSession request) {
        VideoExportTask exportTask = this.exportTask;
        // Reports "success" only when request.returnCode is non-null and its value is 0. Every other outcome
        // reports "failure". The result is posted to the UI thread.
        exportTask.activity.runOnUiThread(
                request.returnCode == null || request.returnCode.value != 0
                ? new ExportStatusTask(exportTask, "failure", 1)
                : new ExportStatusTask(exportTask, "success", 1));
    }
}
