// Stand-in for androidx.core ContentInfoCompat (compile-only: library-internal code only).
package viewcompat;

public class ContentData {
    /**
     * Ignores compat here.
     */
    public ContentData(ContentSource compat) {
    }
}
