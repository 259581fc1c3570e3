package strings;

public final class Concat {
    public static String of(String... parts) {
        return String.join("", parts);
    }
}
