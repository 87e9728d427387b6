/*
 * Click handler that sets the activity's overlayView to GONE, which also removes it from layout.
 * Nothing here shows the overlay again or changes the pager.
 */
package app.premium;

import android.view.View;

import com.bririlor.weatherlive.free.FreeMainActivity;
import com.caldetra.R;

/**
 * Hides the premium overlay; the locked page behind it stays locked.
 */
public final class CloseButtonClickListener implements View.OnClickListener {
    public final FreeMainActivity activity;

    public CloseButtonClickListener(FreeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.overlayView).setVisibility(View.GONE);
    }
}
