/*
 * When the dialog is shown, disables its positive button and paints it gray. This is the same
 * state ToggleEnableListener sets when its switch is unchecked.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.jaldator.apps.whatcaller.dialer.R;

import compat.ContextColors;

import runtime.NullChecks;

public final class DisabledButtonOnShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public final CallerFragment fragment;

    public DisabledButtonOnShowListener(AlertDialog materialDialog, CallerFragment contactFragment) {
        this.dialog = materialDialog;
        this.fragment = contactFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog materialDialog = this.dialog;
        CallerFragment contactFragment = this.fragment;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(materialDialog, "$materialDialog");
        NullChecks.checkParameter(contactFragment, "this$0");
        // This runs in onShow because an AlertDialog's buttons are only available once the dialog
        // has been created and shown.
        materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        // The color is resolved from the fragment's context, which must be attached or
        // requireContext throws.
        materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(ContextColors.getColor(contactFragment.requireContext(), R.color.gray));
    }
}
