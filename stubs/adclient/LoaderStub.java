// Stand-in for the Mobile Ads no-op AdLoader builder (compile-only).
package adclient;

public final class LoaderStub {
    public Loader loader;

    /** The no-op AdLoader it builds. */
    public static final class Loader {
        public AdListenerProxy listener;
    }
}
