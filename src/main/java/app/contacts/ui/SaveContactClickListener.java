/*
 * Handles the Save button of the add-contact dialog. It reads the typed name and shows a toast if
 * the name is empty or blank. Otherwise it launches CallerFragment.SaveContactCoroutine with the
 * fragment, the name, the name field and the binding. The dialog view is cleaned up through
 * DialogUtils in both branches.
 */
package app.contacts.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;

import app.ads.DialogUtils;

import binding.CallerBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import runtime.NullChecks;

import kotlin.text.StringsKt;

public final class SaveContactClickListener implements DialogInterface.OnClickListener {

    /**
     * The name field inside the dialog. Its text becomes the contact name, and the field itself is
     * also handed to the coroutine.
     */
    public final TextInputEditText nameInput;

    public final CallerFragment fragment;

    public final View dialogView;

    public final CallerBinding binding;

    public SaveContactClickListener(TextInputEditText textInputEditText, CallerFragment contactFragment, View view, CallerBinding callerBinding) {
        this.nameInput = textInputEditText;
        this.fragment = contactFragment;
        this.dialogView = view;
        this.binding = callerBinding;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TextInputEditText textInputEditText = this.nameInput;
        CallerFragment contactFragment = this.fragment;
        View view = this.dialogView;
        CallerBinding callerBinding = this.binding;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(contactFragment, "this$0");
        NullChecks.checkParameter(callerBinding, "$this_apply");
        String name = String.valueOf(textInputEditText.getText());
        // Example: "   " has length 3 but is blank, so it is rejected, while "Ann" goes on to be
        // saved.
        if (!(name.length() > 0) || StringsKt.isBlank(name)) {
            Toast.makeText(contactFragment.requireContext(), "Cannot save, Contact name cannot be empty Bro :)", Toast.LENGTH_SHORT).show();
        } else {
            // Saving runs as a coroutine on the IO dispatcher, in the scope of the fragment's view
            // lifecycle.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(contactFragment.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CallerFragment.SaveContactCoroutine(contactFragment, name, textInputEditText, callerBinding));
        }
        // This runs after either branch, so the view is cleaned even when the name is rejected.
        // The coroutine launched above may still be running at this point.
        NullChecks.checkValue(view, "customDialogView");
        DialogUtils.cleanUpDialogView(view);
    }
}
