/*
 * Opens a share chooser with a plain-text message that includes a store link built from this app's
 * package name. If building or starting the intent throws, it shows a toast instead.
 */
package app.contacts.ui;

import android.content.Intent;
import android.widget.Toast;

import androidx.preference.Preference;

import runtime.NullChecks;

public final class ShareAppPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public ShareAppPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        int requestCode = SettingsFragment.REQUEST_CODE;
        NullChecks.checkParameter(settingsFragment, "this$0");
        NullChecks.checkParameter(preference, "it");
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "WA Caller & Dialer");
            intent.putExtra("android.intent.extra.TEXT", "WA Caller & Dialer is the best app to call any number without saving them.\n\nhttps://play.google.com/store/apps/details?id=" + settingsFragment.requireContext().getPackageName());
            // createChooser always shows the picker rather than letting a default app take the
            // intent.
            settingsFragment.startActivity(Intent.createChooser(intent, "Choose One"));
        } catch (Exception e) {
            Toast.makeText(settingsFragment.requireContext(), "Something Went Wrong, Please Try Again later", Toast.LENGTH_SHORT).show();
        }
        // Returns true whether or not sharing succeeded, so the click is always treated as
        // handled.
        return true;
    }
}
