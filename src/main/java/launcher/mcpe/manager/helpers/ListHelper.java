/*
 * Null-safe emptiness check: true only for a non-null list holding at least one element.
 */
package launcher.mcpe.manager.helpers;

import java.util.List;

public class ListHelper {
    public static boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
