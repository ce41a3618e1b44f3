// Stand-in for androidx.core ViewCompat's static view map (compile-only: library-internal code only).
package viewsupport;

import java.util.WeakHashMap;

public class VersionInfo {
    public static WeakHashMap viewRegistry;
}
