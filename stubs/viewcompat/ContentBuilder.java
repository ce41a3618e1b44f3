// Stand-in for androidx.core ContentInfoCompat.BuilderCompat (compile-only: library-internal code only).
package viewcompat;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentData build2();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setFlags(int flags);
}
