/*
 * Dialog button handler that opens the system accessibility settings through the fragment's
 * overlayPermissionLauncher, with extras pointing at this app's service entry. If building or
 * launching that intent throws, it launches a plain accessibility-settings intent instead.
 */
package app.contacts.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.jaldator.apps.whatcaller.dialer.MyAccessibilityService;

import runtime.NullChecks;

public final class OpenAccessibilitySettingsListener implements DialogInterface.OnClickListener {

    public final CallerFragment fragment;

    public OpenAccessibilitySettingsListener(CallerFragment contactFragment) {
        this.fragment = contactFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CallerFragment contactFragment = this.fragment;
        int defaultState = ContactFragment.DEFAULT_STATE;
        NullChecks.checkParameter(contactFragment, "this$0");
        try {
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent.setFlags(268435456);
            // Asks the settings screen to highlight this app's accessibility service.
            Bundle bundle = new Bundle();
            // The key has the form package name, slash, service class name. It is sent both as a
            // direct extra and inside the args bundle.
            String str = contactFragment.requireContext().getPackageName() + "/" + MyAccessibilityService.class.getName();
            bundle.putString(":settings:fragment_args_key", str);
            intent.putExtra(":settings:fragment_args_key", str);
            intent.putExtra(":settings:show_fragment_args", bundle);
            contactFragment.overlayPermissionLauncher.launch(intent);
        } catch (Exception e) {
            // The fallback launch sits outside the try, so an exception from it propagates to the
            // caller.
            Intent intent2 = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent2.setFlags(268435456);
            contactFragment.overlayPermissionLauncher.launch(intent2);
            e.printStackTrace();
        }
    }
}
