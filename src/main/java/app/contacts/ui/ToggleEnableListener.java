/*
 * Links a compound button to a dialog's positive button. Checking it enables the button and paints
 * it green; unchecking it disables the button and paints it gray. The unchecked state matches what
 * DisabledButtonOnShowListener sets when the dialog opens.
 */
package app.contacts.ui;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.jaldator.apps.whatcaller.dialer.R;

import compat.ContextColors;

import runtime.NullChecks;

public final class ToggleEnableListener implements CompoundButton.OnCheckedChangeListener {

    public final AlertDialog dialog;

    public final CallerFragment fragment;

    public ToggleEnableListener(AlertDialog materialDialog, CallerFragment contactFragment) {
        this.dialog = materialDialog;
        this.fragment = contactFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AlertDialog materialDialog = this.dialog;
        CallerFragment contactFragment = this.fragment;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(materialDialog, "$materialDialog");
        NullChecks.checkParameter(contactFragment, "this$0");
        // Both branches set the enabled state and the color together, so the button's look always
        // matches whether it responds.
        if (isChecked) {
            materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            // Assumes the dialog has already been shown, since getButton has no button to return
            // before that.
            materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(ContextColors.getColor(contactFragment.requireContext(), R.color.green));
            return;
        }
        materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(ContextColors.getColor(contactFragment.requireContext(), R.color.gray));
    }
}
