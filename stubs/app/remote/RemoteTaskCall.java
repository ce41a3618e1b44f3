// Stand-in for play-services-base's TaskApiCall-based call (compile-only: library-internal code only).
package app.remote;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import features.Feature;

/**
 * The constructor ignores its type argument, and toStatus always returns null in this stub.
 */
public abstract class RemoteTaskCall {
    public RemoteTaskCall(int type) {
    }

    public abstract boolean shouldExecute(ClientCall clientCall);

    public abstract Feature[] getRequiredFeatures(ClientCall clientCall);

    public abstract void setFailedResult(Status status);

    public abstract void onRuntimeFailure(RuntimeException runtimeException);

    public abstract void runSafely(ClientCall clientCall) throws DeadObjectException;

    public abstract void onFinished(TaskResult taskResult, boolean flag);

    public static Status toStatus(RemoteException exception) {
        return null;
    }
}
