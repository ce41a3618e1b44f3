// Stand-in for the Mobile Ads LoadAdError (the stand-in's loads fail without detail).
package ads;

public final class LoadFailure {
}
