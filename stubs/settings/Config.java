// Stand-in for an unidentified library's config values (compile-only: library-internal code only).
package settings;

import java.util.Map;

public final class Config {
    public Map<String, Object> values;
}
