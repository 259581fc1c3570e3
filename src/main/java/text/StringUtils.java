package text;

import kotlin.text.StringsKt;

/** Kotlin's string searches, for the Java adapters and listeners. */
public final class StringUtils {
    public static boolean containsAtSign(CharSequence text) {
        return StringsKt.contains(text, "@", false);
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    /** The form with the default-argument mask of the Kotlin call; every argument is given. */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(text, string, startIndex, ignoreCase);
    }
}
