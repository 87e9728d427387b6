package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final MainActivity host;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity activity = this.host;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    public DismissFinishListener(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
