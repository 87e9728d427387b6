package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.weather.viewmodel.RateViewModel;

/**
 * Rate button: stops future prompts, opens the store page for this app's package, then calls
 * dismiss().
 */
public final class RateClickListener implements View.OnClickListener
{
    public final RateDialogFragment fragment;

    public RateClickListener(RateDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        RateDialogFragment dialog = fragment;
        RateViewModel value = (RateViewModel) dialog.rateViewModel.getValue();
        // The flag is saved before leaving for the store, so it holds whatever happens next.
        value.rateStop = true;
        value.preferences.edit().putBoolean("rate_stop", true).apply();
        String s = Intrinsics.stringPlus("market://details?id=", dialog.requireActivity().getPackageName());
        Uri parse = Uri.parse(s);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // Any Throwable thrown here is only logged, so the dismiss call below still runs.
        try {
            dialog.startActivity(intent);
        } catch (Throwable th) {
            Log.e(RateDialogFragment.TAG, "no market", th);
        }
        dialog.dismiss();
    }

}
