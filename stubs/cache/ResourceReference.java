// Stand-in for Glide's ActiveResources.ResourceWeakReference (compile-only: library-internal code only).
package cache;

import java.lang.ref.WeakReference;

public final class ResourceReference extends WeakReference<Object> {

    public ResourceReference() {
        // Refers to nothing; Glide's weakly holds an active resource.
        super(null);
    }
}
