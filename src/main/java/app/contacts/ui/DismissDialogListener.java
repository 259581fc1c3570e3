/*
 * Dialog button handler that passes the custom dialog view to DialogUtils.cleanUpDialogView and
 * then dismisses the dialog.
 */
package app.contacts.ui;

import android.content.DialogInterface;
import android.view.View;

import app.ads.DialogUtils;

import runtime.NullChecks;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public final View dialogView;

    public DismissDialogListener(View view) {
        this.dialogView = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        View view = this.dialogView;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkValue(view, "customDialogView");
        // Cleanup runs before dismiss. SaveContactClickListener performs the same cleanup step on
        // Save.
        DialogUtils.cleanUpDialogView(view);
        dialogInterface.dismiss();
    }
}
