// Stand-in for the Mobile Ads AdFormat (compile-only).
package adrequest;

public enum AdFormat {
    BANNER
}
