// Stand-in for Firebase Analytics measurement's logger (compile-only: library-internal code only).
package measurement;

public final class Logger {
    public Level error;
    public Level warn;
    public Level info;
    public Level debug;
    public Level verbose;

    /** One log level. */
    public static final class Level {
        public final void log(String message) {
        }

        public final void logValue(Object value, String message) {
        }

        public final void logValues(Object first, Object second, String message) {
        }
    }
}
