/*
 * Opens this app's store page through a market URI. If no activity handles that scheme, it falls
 * back to the web store address for the same package id.
 */
package app.contacts.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import runtime.NullChecks;

public final class RateAppPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public RateAppPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        int requestCode = SettingsFragment.REQUEST_CODE;
        NullChecks.checkParameter(settingsFragment, "this$0");
        NullChecks.checkParameter(preference, "it");
        // The package id comes from the hosting activity, so the fragment must be attached at this
        // point.
        Uri uri = Uri.parse("market://details?id=" + settingsFragment.requireActivity().getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(1208483840);
        try {
            settingsFragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This fallback start is not guarded, so a second ActivityNotFoundException would
            // propagate.
            settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + settingsFragment.requireActivity().getPackageName())));
        }
        return true;
    }
}
