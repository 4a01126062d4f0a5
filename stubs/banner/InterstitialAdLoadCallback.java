package banner;

/** Stand-in for the ads SDK's interstitial load callback. */
public abstract class InterstitialAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError loadError);

    public abstract void onAdLoaded(InterstitialAd ad);
}
