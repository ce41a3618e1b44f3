// Stand-in for the Mobile Ads mediation interstitial listener (compile-only).
package M3;

public interface j {
}
