package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleSheetListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(host, "this$0");
        // toggles between states 3 and 4; any state other than 3 moves to 3
        host.getBottomSheetBehavior().setState(host.getBottomSheetBehavior().getState() == 3 ? 4 : 3);
    }

    public final MainActivity host;
    public ToggleSheetListener(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
