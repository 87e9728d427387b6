package app.settings;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import util.Checks;

public final class DialogDismissListener implements View.OnClickListener {
    public final SimpleDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        DialogFragment owner = this.dialog;
        String tag = SimpleDialogFragment.TAG;
        Checks.checkParameter(owner, "this$0");
        // Both click handling and the q0(false, false) call go through the captured
        // SimpleDialogFragment.
        owner.q0(false, false);
    }

    public DialogDismissListener(SimpleDialogFragment dialog) {
        this.dialog = dialog;
    }
}
