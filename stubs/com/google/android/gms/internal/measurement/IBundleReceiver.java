// Stand-in for Firebase Analytics measurement's bundle receiver, the IBundleReceiver binder interface (compile-only: library-internal code only).
package com.google.android.gms.internal.measurement;

public interface IBundleReceiver {
}
