// Stand-in for AppCompat SearchView (compile-only: library-internal code only).
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class SearchView {
    public static class SearchAutoComplete extends View {
        public boolean mHasPendingShowSoftInputRequest;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
