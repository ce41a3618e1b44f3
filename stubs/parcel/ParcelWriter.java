// Stand-in for the AIDL typed-parcel helper (compile-only: library-internal code only).
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    public static void writeTyped(Parcel parcel, Parcelable value) {
    }
}
