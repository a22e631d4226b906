/*
 * Two null-safe string checks.
 */
package launcher.mcpe.manager.helpers;

public class StringHelper {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Also false for whitespace-only text such as "  ", which trims to empty.
     */
    public static boolean hasChars(String value) {
        return !isNullOrEmpty(value) && !value.trim().isEmpty();
    }
}
