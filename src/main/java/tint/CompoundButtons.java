package tint;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

public final class CompoundButtons {
    public static final class TintAccess {
        public static void setButtonTint(CompoundButton button, ColorStateList tint) {
            CompoundButtonCompat.setButtonTintList(button, tint);
        }

        public static ColorStateList getButtonTint(CompoundButton button) {
            return CompoundButtonCompat.getButtonTintList(button);
        }
    }
}
