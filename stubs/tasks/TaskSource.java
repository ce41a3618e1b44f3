// Stand-in for Play services Tasks' TaskCompletionSource (run-time: completes its TokenTask).
package tasks;

public final class TaskSource {
    public final TokenTask task = new TokenTask();

    public final void setResult(Object result) {
        task.finish(result, null);
    }

    public final void setException(Exception exception) {
        task.finish(null, exception);
    }
}
