// Stand-in for Glide's ActiveResources reference cleaner (compile-only: library-internal code only).
package support;

import cache.ResourceReference;

import java.lang.ref.ReferenceQueue;

public final class ReferenceCleaner {
    public ReferenceQueue<Object> referenceQueue;

    public final void clear(ResourceReference reference) {
    }
}
