/*
 * Dialog button handler that only dismisses the dialog and does nothing else.
 */
package app.contacts.ui;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultState = ContactFragment.DEFAULT_STATE;
        dialogInterface.dismiss();
    }
}
