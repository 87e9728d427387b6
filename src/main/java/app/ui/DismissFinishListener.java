/*
 * Closes the main activity whenever the dialog it is attached to is dismissed, by any means.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final MainActivity host;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.finish();
    }

    public DismissFinishListener(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
