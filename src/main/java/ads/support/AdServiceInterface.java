/*
 * Binder-style contract for a remote ad service: callers attach listener callbacks, set the ad
 * unit, request options and mediation extras, then load, show, pause, resume or destroy the ad and
 * query its state. Extending IInterface lets an implementation be handed across process boundaries
 * as a binder object. Most setters come paired with a getter for the same listener or handle.
 */
package ads.support;

import android.os.Bundle;
import android.os.IInterface;

public interface AdServiceInterface extends IInterface {
    void setVideoControllerListener(VideoControllerListener listener);

    void pause();

    void setAdListener(AdCallback callback);

    void setAppEventListener(AppEventCallback callback);

    void setInterstitialListener(InterstitialCallback callback);

    AdCallback getFullScreenListener();

    /**
     * Takes the request as a parcel-backed object so it can travel over the binder call.
     */
    boolean loadAd(AdRequestParcel request);

    void setVideoListener(VideoCallback callback);

    void setDebugListener(DebugCallback callback);

    void setAdUnitId(String adUnitId);

    void setMuted(boolean muted);

    void setImmersiveMode(boolean enabled);

    AdInfo getAdInfo();

    void setSettingsListener(SettingsCallback callback);

    void setCorrelator(CorrelatorHandle correlator);

    void setOnPaidEventListener(PaidEventCallback callback);

    Bundle getExtras();

    String getMediationAdapterClassName();

    void setFullScreenCallback(FullScreenCallback callback);

    objects.WrappedObject getAdContainer();

    void resume();

    void destroy();

    CorrelatorHandle getCorrelator();

    void setOnAdMetadataChangedListener(AdMetadataCallback callback);

    void setMediationExtras(String extras);

    String getMediationExtras();

    VideoControllerHandle getVideoController();

    void setContentUrlListener(ContentUrlCallback callback);

    void resumeAds();

    boolean isReady();

    void setVideoDelegate(VideoDelegate delegate);

    void initializeWithContext(ContextHandle handle, String value);

    void stopAds();

    String getAdVersion();

    InterstitialCallback getInterstitialListenerValue();

    void showInterstitial();

    boolean isInterstitialLoaded();

    void setAdOptions(AdOptionsParcel options);
}
