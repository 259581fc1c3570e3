/*
 * Handles a tap on the add-contact control. When the country picker holds a valid full number, it
 * opens a themed dialog with a name field, with Save handled by SaveContactClickListener and
 * Cancel by DismissDialogListener. Otherwise it shows a toast and opens nothing. The binding and
 * fragment captured at construction are passed on to those listeners.
 */
package app.contacts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldator.apps.whatcaller.dialer.R;

import binding.CallerBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import runtime.NullChecks;

public final class AddContactClickListener implements View.OnClickListener {

    public final CallerBinding binding;

    public final CallerFragment fragment;

    public AddContactClickListener(CallerBinding callerBinding, CallerFragment contactFragment) {
        this.binding = callerBinding;
        this.fragment = contactFragment;
    }

    @Override
    public final void onClick(View view) {
        CallerBinding callerBinding = this.binding;
        CallerFragment contactFragment = this.fragment;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(callerBinding, "$this_apply");
        NullChecks.checkParameter(contactFragment, "this$0");
        // The number is checked before any dialog is built, so an invalid or incomplete number
        // never reaches the save path.
        if (callerBinding.countryPicker.isValidFullNumber()) {
            // The layout is inflated with a null parent because the dialog, not a view group,
            // hosts it.
            View dialogView = LayoutInflater.from(contactFragment.requireActivity()).inflate(R.layout.dialog_layout, (ViewGroup) null);
            TextInputEditText textInputEditText = (TextInputEditText) dialogView.findViewById(R.id.editText);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(contactFragment.requireContext(), R.style.AlertDialogTheme);
            builder.setTitle("Add Contact");
            builder.setView(dialogView);
            // The save listener gets the name field, the dialog view and the binding, so it can
            // read the name and clean up the view afterwards.
            builder.setPositiveButton("Save", new SaveContactClickListener(textInputEditText, contactFragment, dialogView, callerBinding));
            builder.setNegativeButton("Cancel", new DismissDialogListener(dialogView));
            builder.create().show();
            return;
        }
        Toast.makeText(contactFragment.requireContext(), "Cannot save, Please enter a valid phone number", Toast.LENGTH_SHORT).show();
    }
}
