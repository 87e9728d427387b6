/*
 * Click handler that passes the stored activity, and whatever its getSkuDetails returns, to
 * launchBillingFlow on the activity's billingClient. Any result is ignored here.
 */
package app.premium;

import android.view.View;

import com.bririlor.weatherlive.free.FreeMainActivity;

/**
 * "Go to premium": starts the store's purchase flow for the premium item.
 */
public final class PremiumButtonClickListener implements View.OnClickListener {
    public final FreeMainActivity activity;

    public PremiumButtonClickListener(FreeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.billingClient.launchBillingFlow(activity, activity.getSkuDetails());
    }
}
