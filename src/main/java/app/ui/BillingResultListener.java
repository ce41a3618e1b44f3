package app.ui;

public final class BillingResultListener implements h1.c_2 {

    public final VideoExportTask activity;

    public BillingResultListener(VideoExportTask activity) {
        this.activity = activity;
    }

    @Override
    public void a(session.CommandSession request) {
        VideoExportTask activity = this.activity;
        activity.getClass();
        // Reports "success" only when request.j_2 is non-null and its B is 0. Every other outcome
        // reports "failure". The result is posted to the UI thread.
        activity.activity.runOnUiThread(
                request.j_2 == null || request.j_2.B != 0
                ? new ExportStatusTask(activity, "failure", 1)
                : new ExportStatusTask(activity, "success", 1));
    }
}
