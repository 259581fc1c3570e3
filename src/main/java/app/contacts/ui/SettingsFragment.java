/*
 * Settings screen built from the main_settings XML. onCreatePreferences inflates it and sets the
 * root screen. onCreateView then looks up the rate, share, bugReport and privacyPolicy entries by
 * key and attaches their click listeners, and it sets the version summary on the about entry. Any
 * key missing from the XML is skipped.
 */
package app.contacts.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.jaldator.apps.whatcaller.dialer.R;

import app.ads.PrivacyPolicyPreferenceListener;

import runtime.NullChecks;

public final class SettingsFragment extends PreferenceFragmentCompat {
    public static final int REQUEST_CODE = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter(layoutInflater, "inflater");
        // The lookups work here because PreferenceFragmentCompat calls onCreatePreferences from
        // onCreate, which runs before onCreateView.
        Preference preference = findPreference("rate");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new RateAppPreferenceListener(this));
        }
        Preference preference2 = findPreference("share");
        if (preference2 != null) {
            preference2.setOnPreferenceClickListener(new ShareAppPreferenceListener(this));
        }
        Preference preference3 = findPreference("bugReport");
        if (preference3 != null) {
            preference3.setOnPreferenceClickListener(new BugReportPreferenceListener(this));
        }
        Preference preference4 = findPreference("privacyPolicy");
        if (preference4 != null) {
            preference4.setOnPreferenceClickListener(new PrivacyPolicyPreferenceListener(this));
        }
        Preference preference5 = findPreference("about");
        if (preference5 != null) {
            preference5.setSummary("Version: 1.2");
        }
        // The listeners are attached before the superclass builds the list view, which shows these
        // same preference objects.
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    // Inflates the settings XML and makes it, or the screen under the given key, the root screen.
    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        PreferenceManager manager = getPreferenceManager();
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = requireContext();
        PreferenceGroup group;
        // Inflates with a null root so a fresh hierarchy is created. The cast below assumes the
        // root element of the XML is a PreferenceScreen.
        group = manager.inflateFromResource(context, R.xml.main_settings, null);
        PreferenceScreen preferenceScreen = (PreferenceScreen) group;
        // With a null rootKey the whole inflated screen is used; otherwise the nested screen with
        // that key is used. A missing key gives null, which fails the instanceof check below and
        // leads to the exception.
        Preference preference = rootKey != null ? preferenceScreen.findPreference(rootKey) : preferenceScreen;
        if (preference instanceof PreferenceScreen) {
            PreferenceScreen preferenceScreen2 = (PreferenceScreen) preference;
            setPreferenceScreen(preferenceScreen2);
            return;
        }
        throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
    }
}
