/*
 * Opens an email chooser for a bug report. The body is prefilled with the Android version-code
 * name and the device model. If no app can handle the intent, it shows a toast instead.
 */
package app.contacts.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.preference.Preference;

import runtime.NullChecks;

public final class BugReportPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public BugReportPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        int requestCode = SettingsFragment.REQUEST_CODE;
        NullChecks.checkParameter(settingsFragment, "this$0");
        NullChecks.checkParameter(preference, "it");
        String osName = "";
        String phoneName = osName;
        try {
            // Indexes the declared fields of VERSION_CODES by the SDK level to get a name. Any
            // exception from the lookup is caught below, and both values then keep their initial
            // value so the email is still composed.
            String name = Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
            NullChecks.checkValue(name, "Build.VERSION_CODES::cla…ild.VERSION.SDK_INT].name");
            osName = name;
            String model = Build.MODEL;
            NullChecks.checkValue(model, "MODEL");
            phoneName = model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built as a SEND intent with recipient, subject and body extras, then offered through a
        // chooser.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setDataAndType(Uri.parse("mailto:"), "text/plain");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "Hello There");
        intent.putExtra("android.intent.extra.TEXT", "Android OS Name: " + osName + "\nPhone Name: " + phoneName + "\nPlease Add Your Problem here\n");
        intent.setType("message/rfc822");
        try {
            settingsFragment.startActivity(Intent.createChooser(intent, "Send email using..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(settingsFragment.requireContext(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the click as handled.
        return true;
    }
}
