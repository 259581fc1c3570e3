package com.jaldator.apps.whatcaller.dialer.databinding;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaldator.apps.whatcaller.dialer.R;

/** The ad slot's views (layout_native_ad, included by activity_main). */
public final class NativeAdLayoutBinding {
    public final NativeAdView nativeAdView;
    public final View titlePlaceholder;
    public final View bodyPlaceholder;

    private NativeAdLayoutBinding(View root) {
        nativeAdView = (NativeAdView) root;
        titlePlaceholder = root.findViewById(R.id.titlePlaceholder);
        bodyPlaceholder = root.findViewById(R.id.bodyPlaceholder);
    }

    public static NativeAdLayoutBinding bind(View root) {
        return new NativeAdLayoutBinding(root);
    }
}
