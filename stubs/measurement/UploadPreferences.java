// Stand-in for Firebase Analytics measurement's preferences (compile-only: library-internal code only).
package measurement;

public final class UploadPreferences {
    public LongPreference firstRunTime;
    public BooleanPreference backgrounded;

    public UploadPreferences(UploadService service) {
    }

    public final void initialize() {
    }
}
