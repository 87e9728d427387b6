/*
 * Click handler that opens or closes the main activity's bottom sheet.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleSheetListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Throws if the listener was built with a null activity, before the sheet is touched.
        Intrinsics.checkNotNullParameter(host, "this$0");
        // toggles between expanded and collapsed; any state other than expanded moves to expanded
        host.getBottomSheetBehavior().setState(host.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Activity whose bottom sheet behavior is read and then set on every click.
     */
    public final MainActivity host;
    public ToggleSheetListener(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
