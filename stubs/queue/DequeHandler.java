// Stand-in for a Mobile Ads internal deque handler (compile-only).
package queue;

import com.google.android.gms.internal.ads.Tl;

import java.util.ArrayDeque;

public final class DequeHandler {

    public final void handle(Tl item, ArrayDeque deque, String label) {
    }
}
