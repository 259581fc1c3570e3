/*
 * Click handler that has the caller fragment place a call with createCall(false).
 * EnableOnClickListener does the same but passes true.
 */
package app.contacts.ui;

import android.view.View;

import runtime.NullChecks;

public final class DisableOnClickListener implements View.OnClickListener {

    public final CallerFragment fragment;

    public DisableOnClickListener(CallerFragment contactFragment) {
        this.fragment = contactFragment;
    }

    @Override
    public final void onClick(View view) {
        CallerFragment contactFragment = this.fragment;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(contactFragment, "this$0");
        contactFragment.createCall(false);
    }
}
