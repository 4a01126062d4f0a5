package strings;

/** Stand-in for the compiler's string-concatenation helper. */
public final class Concat {
    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
