/*
 * Implements the dialer's backspace key on the phone input. With a range selected, it rebuilds the
 * text without the selected characters and puts the cursor at the start of the range. With a plain
 * cursor, it deletes the one character before the cursor.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.EditText;

import binding.CallerBinding;

import runtime.NullChecks;

import text.StringUtils;

public final class BackspaceListener implements View.OnClickListener {

    public final CallerBinding binding;

    public BackspaceListener(CallerBinding callerBinding) {
        this.binding = callerBinding;
    }

    @Override
    public final void onClick(View view) {
        String updated;
        CallerBinding callerBinding = this.binding;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(callerBinding, "$this_apply");
        int selectionStart = callerBinding.phoneInput.getSelectionStart();
        int selectionEnd = callerBinding.phoneInput.getSelectionEnd();
        // With a range selected, only that range is removed, not other occurrences of its text.
        // Example: "12312" with "12" selected at 0..2 becomes "312", and
        // the cursor moves to 0.
        if (selectionStart != selectionEnd) {
            String selected = callerBinding.phoneInput.getText().toString().substring(selectionStart, selectionEnd);
            NullChecks.checkValue(selected, "this as java.lang.String…ing(startIndex, endIndex)");
            EditText editText = callerBinding.phoneInput;
            String text = editText.getText().toString();
            NullChecks.checkParameter(text, "<this>");
            // Removes the selected occurrence of the text from the input.
            int index = StringUtils.indexOf(text, selected, selectionStart, false);
            if (index >= 0) {
                int length = selected.length();
                // step keeps each later search moving forward by at least one character.
                int step = length < 1 ? 1 : length;
                int capacity = text.length() - length;
                if (capacity >= 0) {
                    StringBuilder sb = new StringBuilder(capacity + 0);
                    int copyFrom = 0;
                    // Each pass copies the text up to the match and skips the match, and the loop
                    // continues only for further matches that start before selectionEnd. Example:
                    // "5555" with 1..3 selected finds index 1 and keeps "5". The next search from
                    // 3 finds nothing, so the tail "5" is appended, giving "55".
                    do {
                        sb.append((CharSequence) text, copyFrom, index);
                        sb.append((CharSequence) "");
                        copyFrom = index + length;
                        if (index >= text.length()) {
                            break;
                        }
                        index = StringUtils.indexOf(text, selected, index + step, false);
                    } while (index > 0 && index < selectionEnd);
                    sb.append((CharSequence) text, copyFrom, text.length());
                    updated = sb.toString();
                    NullChecks.checkValue(updated, "stringBuilder.append(this, i, length).toString()");
                } else {
                    throw new OutOfMemoryError();
                }
            } else {
                updated = text;
            }
            editText.setText(updated);
            // setText replaces the content, so the cursor is placed again at the point where the
            // removed range began.
            callerBinding.phoneInput.setSelection(selectionStart);
        } else if (selectionStart > 0) {
            callerBinding.phoneInput.getText().delete(selectionStart - 1, selectionStart).toString();
        }
    }
}
