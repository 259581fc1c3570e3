/*
 * Handles a choice from a list dialog for a call-log entry. Index 0 calls createCall with the
 * entry's number and false, and index 1 calls it with true. Any other index dismisses the dialog
 * and shows an error toast.
 */
package app.contacts.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import model.CallLog;

import functions.BinaryFunction;

import results.EmptyResult;

import runtime.LambdaBase;
import runtime.NullChecks;

public final class ChoiceClickHandler extends LambdaBase implements BinaryFunction {

    public final RecentFragment fragment;

    public final CallLog callLog;

    public ChoiceClickHandler(RecentFragment recentFragment, CallLog callLog) {
        // The arity passed to the superclass is two, matching the dialog and index arguments of
        // invoke.
        super(2);
        this.fragment = recentFragment;
        this.callLog = callLog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DialogInterface dialogInterface = (DialogInterface) obj;
        int intValue = ((Number) obj2).intValue();
        NullChecks.checkParameter(dialogInterface, "dialogInterface");
        RecentFragment recentFragment = this.fragment;
        CallLog callLog = this.callLog;
        if (intValue == 0) {
            recentFragment.createCall(callLog.number, false);
        } else if (intValue != 1) {
            dialogInterface.dismiss();
            Toast.makeText(recentFragment.requireContext(), "Something Wen Wrong !!", Toast.LENGTH_SHORT).show();
        } else {
            recentFragment.createCall(callLog.number, true);
        }
        // Returns the shared empty result, which carries no data.
        return EmptyResult.INSTANCE;
    }
}
