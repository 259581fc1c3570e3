package theme;

import android.view.View;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

public final class ThemeAttrs {
    public static final int[] RADIO_BUTTON = R.styleable.MaterialRadioButton;

    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** The color at the alpha over the surface color. */
    public static int blend(float alpha, int surfaceColor, int color) {
        return MaterialColors.layer(surfaceColor, color, alpha);
    }
}
