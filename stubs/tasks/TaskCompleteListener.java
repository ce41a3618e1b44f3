// Stand-in for Play services Tasks' OnCompleteListener (run-time: called when a TokenTask completes).
package tasks;

public interface TaskCompleteListener {
    void onComplete(TokenTask task);
}
