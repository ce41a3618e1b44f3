// Stand-in for play-services-base's API client call holder (compile-only: library-internal code only).
package app.remote;

import java.util.Map;

public final class ClientCall {
    public Map<Object, Object> registrations;
}
