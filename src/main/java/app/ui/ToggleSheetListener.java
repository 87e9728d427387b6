package app.ui;

import android.view.View;

import ads.support.NullChecks;

public final class ToggleSheetListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        NullChecks.checkParameter(host, "this$0");
        // toggles between states 3 and 4; any state other than 3 moves to 3
        host.getBottomSheetBehavior().B(host.getBottomSheetBehavior().G == 3 ? 4 : 3);
    }

    public final MainActivity host;
    public ToggleSheetListener(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
