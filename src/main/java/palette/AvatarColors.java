package palette;

import java.util.Arrays;
import java.util.List;

/** The colours of the letter avatars. */
public final class AvatarColors {
    public static final AvatarColors DEFAULT = new AvatarColors(Arrays.asList(
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D,
            0xFFBA68C8, 0xFF4DB6AC, 0xFFF06292, 0xFF7986CB));

    public final List<Integer> colors;

    public AvatarColors(List<Integer> colors) {
        this.colors = colors;
    }
}
