package shared.util.text.builders;

/**
 * String building helpers: each builder starts with the given text, so callers append the rest.
 */
public class LogUtil {

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * Starts with the qualifier followed by the separator, e.g. ("user", ".") gives "user.".
     */
    public static StringBuilder qualifiedBuilder(String qualifier, String separator) {
        return new StringBuilder(qualifier).append(separator);
    }

    /**
     * A null part is written as "null", as string concatenation does.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
