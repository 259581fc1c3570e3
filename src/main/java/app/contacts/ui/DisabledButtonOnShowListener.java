package app.contacts.ui;

import android.content.DialogInterface;

import com.jaldator.apps.whatcaller.dialer.R;

import compat.ContextColors;

import runtime.NullChecks;

public final class DisabledButtonOnShowListener implements DialogInterface.OnShowListener {

    public final androidx.appcompat.app.d_2 dialog;

    public final ContactFragment fragment;

    public DisabledButtonOnShowListener(androidx.appcompat.app.d_2 materialDialog, ContactFragment contactFragment) {
        this.dialog = materialDialog;
        this.fragment = contactFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.d_2 materialDialog = this.dialog;
        ContactFragment contactFragment = this.fragment;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(materialDialog, "$materialDialog");
        NullChecks.checkParameter(contactFragment, "this$0");
        materialDialog.n.k.setEnabled(false);
        materialDialog.n.k.setBackgroundColor(ContextColors.getColor(contactFragment.Z(), R.color.gray));
    }
}
