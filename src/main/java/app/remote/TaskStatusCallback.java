/*
 * Completes a TaskSource from a remote call. runSafely runs executeCall, which removes the
 * null-keyed entry from the client call's registrations and then resolves the task with FALSE.
 * Failures go to the same task source: a RemoteException is turned into a Status and wrapped in a
 * StatusResult by setFailedResult, and a RuntimeException is set as the exception directly.
 */
package app.remote;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.lifecycle.v_2;

import com.google.android.gms.common.api.Status;

import features.Feature;

import api.StatusResult;

import tasks.TaskSource;

public final class TaskStatusCallback extends RemoteTaskCall {
    public final TaskSource taskSource;

    public TaskStatusCallback(TaskSource taskSource) {
        super(4);
        this.taskSource = taskSource;
    }

    @Override
    public final boolean shouldExecute(ClientCall clientCall) {
        v_2.A(clientCall.registrations.get(null));
        return false;
    }

    @Override
    public final Feature[] getRequiredFeatures(ClientCall clientCall) {
        v_2.A(clientCall.registrations.get(null));
        return null;
    }

    @Override
    public final void setFailedResult(Status status) {
        StatusResult statusResult = new StatusResult(status);
        this.taskSource.setException(statusResult);
    }

    @Override
    public final void onRuntimeFailure(RuntimeException runtimeException) {
        this.taskSource.setException(runtimeException);
    }

    @Override
    public final void runSafely(ClientCall clientCall) throws DeadObjectException {
        // DeadObjectException is a subclass of RemoteException, so it must be caught first; it
        // fails the task and is then rethrown so the caller still sees the dead binder.
        try {
            executeCall(clientCall);
        } catch (DeadObjectException e) {
            setFailedResult(RemoteTaskCall.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            setFailedResult(RemoteTaskCall.toStatus(e));
        } catch (RuntimeException e) {
            this.taskSource.setException(e);
        }
    }

    @Override
    public final void onFinished(TaskResult taskResult, boolean flag) {
    }

    public final void executeCall(ClientCall clientCall) throws RemoteException {
        v_2.A(clientCall.registrations.remove(null));
        this.taskSource.setResult(Boolean.FALSE);
    }
}
