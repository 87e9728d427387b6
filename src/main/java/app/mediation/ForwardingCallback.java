/*
 * Adapts an asynchronous result to another callback, releasing a pending request first when one
 * was supplied.
 */
package app.mediation;

import android.os.Bundle;

import ads.support.AsyncCallback;
import ads.support.PendingRequest;
import ads.support.ServiceResult;

import app.ads.AdCallback;

/**
 * both constructors fill target and cleanup; the callbacks release cleanup only when it is a
 * PendingRequest and cast target to AsyncCallback
 */
public class ForwardingCallback implements AsyncCallback {
    /**
     * Must be an AsyncCallback by the time either callback runs, or the cast throws
     * ClassCastException.
     */
    public final Object target;
    public final Object cleanup;

    public ForwardingCallback(AdCallback callback, Bundle options) {
        this.target = callback;
        this.cleanup = options;
    }

    public ForwardingCallback(PendingRequest future, AsyncCallback callback) {
        this.cleanup = future;
        this.target = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // Release comes before forwarding, so the request is freed even if the target throws; the
        // result must be a ServiceResult.
        if (cleanup instanceof PendingRequest) PendingRequest.release((PendingRequest) cleanup);
        ((AsyncCallback) target).onSuccess((ServiceResult) result);
    }

    @Override
    public void onFailure(Throwable cause) {
        if (cleanup instanceof PendingRequest) PendingRequest.release((PendingRequest) cleanup);
        ((AsyncCallback) target).onFailure(cause);
    }
}
