package app.contacts.ui;

import android.widget.CompoundButton;

import com.jaldator.apps.whatcaller.dialer.R;

import compat.ContextColors;

import runtime.NullChecks;

public final class ToggleEnableListener implements CompoundButton.OnCheckedChangeListener {

    public final androidx.appcompat.app.d_2 dialog;

    public final ContactFragment fragment;

    public ToggleEnableListener(androidx.appcompat.app.d_2 materialDialog, ContactFragment contactFragment) {
        this.dialog = materialDialog;
        this.fragment = contactFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        androidx.appcompat.app.d_2 materialDialog = this.dialog;
        ContactFragment contactFragment = this.fragment;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(materialDialog, "$materialDialog");
        NullChecks.checkParameter(contactFragment, "this$0");
        if (isChecked) {
            materialDialog.n.k.setEnabled(true);
            materialDialog.n.k.setBackgroundColor(ContextColors.getColor(contactFragment.Z(), R.color.green));
            return;
        }
        materialDialog.n.k.setEnabled(false);
        materialDialog.n.k.setBackgroundColor(ContextColors.getColor(contactFragment.Z(), R.color.gray));
    }
}
