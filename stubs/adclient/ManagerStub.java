// Stand-in for the Mobile Ads no-op ad manager (compile-only).
package adclient;

public final class ManagerStub {
    public AdListenerProxy listener;
}
