/*
 * Reads the overlay switch, the overlay, accent and surface colors, and the display density once
 * in the constructor, and keeps them in final fields. A later theme or density change therefore
 * needs a new instance.
 */
package app.elevation;

import android.content.Context;

import com.jaldator.apps.whatcaller.dialer.R;

import colors.ThemeAttrs;
import themes.ThemeFlags;

/**
 * Holds the elevation overlay settings and colors read from the theme, together with the display
 * density.
 */
public final class ElevationOverlay {
	/**
	 * Math.round of 5.1 gives 5.
	 */
	public static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

	public final boolean enabled;

	public final int overlayColor;
	public final int accentColor;

	public final int surfaceColor;

	public final float density;

	public ElevationOverlay(Context context) {
		// Each theme lookup is given false or 0 as its fallback argument.
		boolean enabled = ThemeFlags.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
		int overlayColor = ThemeAttrs.resolveColor(context, R.attr.elevationOverlayColor, 0);
		int accentColor = ThemeAttrs.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
		int surfaceColor = ThemeAttrs.resolveColor(context, R.attr.colorSurface, 0);
		// density is the current display's dp-to-pixel factor.
		float density = context.getResources().getDisplayMetrics().density;

		this.enabled = enabled;
		this.overlayColor = overlayColor;
		this.accentColor = accentColor;
		this.surfaceColor = surfaceColor;
		this.density = density;
	}
}
