/*
 * Deprecated holder of request flags, a mediation configuration and an extras bundle that starts
 * empty; attachView does nothing.
 */
package app.mediation;

import android.os.Bundle;
import android.view.View;

import app.ads.MediationConfig;

@Deprecated
public class AdRequestOptions {
    public boolean testMode;
    public MediationConfig mediationConfig;
    public boolean debugEnabled;
    public Bundle extras = new Bundle();

    @Deprecated
    public void attachView(View view) {

    }
}
