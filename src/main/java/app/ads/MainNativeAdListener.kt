/*
 * Binds a loaded native ad into the main screen's ad container. The container's icon, title, body
 * and button views are registered on the ad view and filled from the ad. A missing headline or
 * body shows a placeholder in its place. The ad is destroyed unused if the activity has already
 * been destroyed.
 */
package app.ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jaldator.apps.whatcaller.dialer.MainActivity
import com.jaldator.apps.whatcaller.dialer.R
import com.google.android.gms.ads.nativead.NativeAd

class MainNativeAdListener(private val activity: MainActivity) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(unifiedNativeAd: NativeAd) {
        if (activity.isDestroyed) {
            // The activity is gone, so the ad is released instead of shown.
            unifiedNativeAd.destroy()
            return
        }
        // Both values come from the nested container binding, and !! throws if the activity's
        // binding is null.
        val adView = activity.binding!!.adViewContainer.nativeAdView
        val binding = activity.binding!!.adViewContainer

        adView.iconView = adView.findViewById(R.id.ad_icon)
        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_title)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_button)

        // A null headline leaves the title view unset and shows the placeholder, while a present
        // one hides the placeholder with GONE.
        if (unifiedNativeAd.headline == null) {
            binding.titlePlaceholder.visibility = View.VISIBLE
        } else {
            binding.titlePlaceholder.visibility = View.GONE
            (adView.headlineView as TextView).text = unifiedNativeAd.headline
        }
        if (unifiedNativeAd.body == null) {
            binding.bodyPlaceholder.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the body placeholder's space in layout, unlike the GONE used for the
            // title.
            binding.bodyPlaceholder.visibility = View.INVISIBLE
            (adView.bodyView as TextView).text = unifiedNativeAd.body
        }
        (adView.callToActionView as Button).text = unifiedNativeAd.callToAction
        (adView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)

        // The ad is attached only after all asset views are set, so the view registers the filled
        // slots.
        adView.setNativeAd(unifiedNativeAd)
    }
}
