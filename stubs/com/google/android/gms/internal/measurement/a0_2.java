// Stand-in for Firebase Analytics measurement's bundle receiver (compile-only: library-internal code only).
package com.google.android.gms.internal.measurement;

public interface a0_2 {
}
