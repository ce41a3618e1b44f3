// Stand-in for androidx.core ContentInfoCompat.BuilderCompat31Impl helpers (compile-only: library-internal code only).
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class ContentInfoHelper {
    /**
     * Gives null in this stub; androidx.core builds a platform ContentInfo.Builder here.
     */
    public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        return null;
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
    }
}
