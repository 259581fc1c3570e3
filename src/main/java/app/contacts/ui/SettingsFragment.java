package app.contacts.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.jaldator.apps.whatcaller.dialer.R;

import app.ads.PrivacyPolicyPreferenceListener;

import prefs.PreferenceXmlInflater;

import runtime.NullChecks;

import strings.Concat;

public final class SettingsFragment extends androidx.preference.b_2 {
    public static final int REQUEST_CODE = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter(layoutInflater, "inflater");
        Preference preference = this.g0.a("rate");
        if (preference != null) {
            preference.n = new RateAppPreferenceListener(this);
        }
        Preference preference2 = this.g0.a("share");
        if (preference2 != null) {
            preference2.n = new ShareAppPreferenceListener(this);
        }
        Preference preference3 = this.g0.a("bugReport");
        if (preference3 != null) {
            preference3.n = new BugReportPreferenceListener(this);
        }
        Preference preference4 = this.g0.a("privacyPolicy");
        if (preference4 != null) {
            preference4.n = new PrivacyPolicyPreferenceListener(this);
        }
        Preference preference5 = this.g0.a("about");
        if (preference5 != null) {
            // The version text is fixed here, not read from the package.
            preference5.x("Version: 1.2");
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    // Inflates the settings XML and makes it, or the screen under the given key, the root screen.
    @Override
    public final void f0(String str) {
        androidx.preference.e_2 manager = this.g0;
        // Precondition: the preference manager must already exist, which needs super.onCreate to
        // have run.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = Z();
        // The flag is set only around inflation and cleared after the pending editor is applied.
        manager.e = true;
        PreferenceXmlInflater inflater = new PreferenceXmlInflater(context, manager);
        XmlResourceParser xml = context.getResources().getXml(R.xml.main_settings);
        PreferenceGroup group;
        try {
            group = inflater.inflate(xml);
        } finally {
            xml.close();
        }
        // The cast throws if the XML root is not a PreferenceScreen.
        PreferenceScreen preferenceScreen = (PreferenceScreen) group;
        preferenceScreen.m(manager);
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        manager.e = false;
        // A null key uses the inflated root. A key that finds no screen, or a non-screen
        // preference, ends in the exception below.
        Preference preference = str != null ? preferenceScreen.A(str) : preferenceScreen;
        if (preference instanceof PreferenceScreen) {
            PreferenceScreen preferenceScreen2 = (PreferenceScreen) preference;
            boolean changed = false;
            androidx.preference.e_2 currentManager = this.g0;
            PreferenceGroup preferenceGroup = currentManager.g;
            // Setting the screen that is already current changes nothing and posts nothing.
            if (preferenceScreen2 != preferenceGroup) {
                if (preferenceGroup != null) {
                    preferenceGroup.p();
                }
                currentManager.g = preferenceScreen2;
                changed = true;
            }
            if (changed && preferenceScreen2 != null) {
                this.i0 = true;
                // At most one message 1 is queued at a time, so repeated calls before it runs post
                // once.
                if (this.j0 && !this.l0.hasMessages(1)) {
                    this.l0.obtainMessage(1).sendToTarget();
                    return;
                }
                return;
            }
            return;
        }
        throw new IllegalArgumentException(Concat.of("Preference object with key ", str, " is not a PreferenceScreen"));
    }
}
