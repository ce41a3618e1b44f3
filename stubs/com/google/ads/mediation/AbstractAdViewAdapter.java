// Stand-in for the Mobile Ads AbstractAdViewAdapter (compile-only).
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
