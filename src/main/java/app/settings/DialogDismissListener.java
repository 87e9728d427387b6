package app.settings;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener {
    public final RateDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        DialogFragment owner = this.dialog;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Both click handling and the dismiss() call go through the captured
        // RateDialogFragment.
        owner.dismiss();
    }

    public DialogDismissListener(RateDialogFragment dialog) {
        this.dialog = dialog;
    }
}
