// Stand-in for the Mobile Ads AdLoadCallback, the base of InterstitialAdLoadCallback.
package ads;

public abstract class AdLoadCallback {

    public abstract void onSuccess(Object ad);

    public abstract void onFailure(LoadFailure error);
}
