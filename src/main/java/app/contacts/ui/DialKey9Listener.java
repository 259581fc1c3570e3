/*
 * Dialer key handler that inserts the digit 9 into the phone input at the start of the current
 * selection.
 */
package app.contacts.ui;

import android.view.View;

import binding.CallerBinding;

import runtime.NullChecks;

public final class DialKey9Listener implements View.OnClickListener {

    public final CallerBinding binding;

    public DialKey9Listener(CallerBinding callerBinding) {
        this.binding = callerBinding;
    }

    @Override
    public final void onClick(View view) {
        CallerBinding callerBinding = this.binding;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(callerBinding, "$this_apply");
        int selectionStart = callerBinding.phoneInput.getSelectionStart();
        // Inserting at the selection start puts the digit before any selected text and leaves that
        // text in place.
        callerBinding.phoneInput.getText().insert(selectionStart, "9");
    }
}
