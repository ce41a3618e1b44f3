// Stand-in for play-services-appset's app set id store (compile-only: library-internal code only).
package appset;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSetIdStore {
    public Context context;

    public static SharedPreferences getPreferences(Context context) {
        return null;
    }
}
