/*
 * Radio button with Material styling. The constructor wraps the context in a theme overlay and
 * reads an optional button tint and the useMaterialThemeColors flag from the styled attributes.
 * onAttachedToWindow later applies a tint derived from the theme, but only if the flag is set and
 * no tint was given. That theme tint list is built once from the current theme colors and cached
 * in tintList.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.jaldator.apps.whatcaller.dialer.R;

import overlay.ThemeOverlay;

import com.google.android.material.resources.MaterialResources;

import styles.StyledAttributes;

import theme.ThemeAttrs;

import tint.CompoundButtons;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Rows pair by index with the colors built in getMaterialThemeColorsTintList: enabled checked,
     * enabled unchecked, disabled checked, disabled unchecked. All states in a row must match for
     * its color to apply, and the first matching row wins.
     */
    public static final int[][] CHECKED_STATES =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    public ColorStateList tintList;

    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(ThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
        // Uses the overlay-wrapped context from the view, so the attributes below resolve against
        // the overlay theme rather than the caller's.
        context = getContext();

        TypedArray a = StyledAttributes.obtain(context, attrs, ThemeAttrs.RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtons.TintAccess.setButtonTint(this, MaterialResources.getColorStateList(context, a, R.styleable.MaterialRadioButton_buttonTint));
        }
        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Recycling returns the TypedArray to its pool, so it must not be read after this.
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built lazily because the theme attributes are resolved from this view. Once cached it is
        // never rebuilt, so later theme changes keep the first colors.
        if (tintList == null) {
            int colorControlActivated = ThemeAttrs.resolveColor(this, R.attr.colorControlActivated);
            int colorOnSurface = ThemeAttrs.resolveColor(this, R.attr.colorOnSurface);
            int colorSurface = ThemeAttrs.resolveColor(this, R.attr.colorSurface);
            int[][] states = CHECKED_STATES;
            int[] colors =
                    new int[] {
                            ThemeAttrs.blend(1.0F, colorSurface, colorControlActivated),
                            ThemeAttrs.blend(0.54F, colorSurface, colorOnSurface),
                            ThemeAttrs.blend(0.38F, colorSurface, colorOnSurface),
                            ThemeAttrs.blend(0.38F, colorSurface, colorOnSurface)
                    };
            tintList = new ColorStateList(states, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit buttonTint from XML takes precedence; the theme tint is applied only when
        // none is set.
        if (useMaterialThemeColors
                && CompoundButtons.TintAccess.getButtonTint(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * If true, tints the radio button using colorControlActivated from the current theme when
     * checked and colorOnSurface when unchecked; if false, clears the tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtons.TintAccess.setButtonTint(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtons.TintAccess.setButtonTint(this, null);
        }
    }
}
