// Stand-in for play-services-base's Status (compile-only: library-internal code only).
package com.google.android.gms.common.api;

public final class Status {
}
