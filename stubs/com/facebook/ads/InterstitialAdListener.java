// Stand-in for Facebook Audience Network's interstitial listener: no ad network can be reached here.
package com.facebook.ads;

/**
 * Only the dismissed callback here. The real listener declares more, such as
 * onInterstitialDisplayed.
 */
public interface InterstitialAdListener {
    void onInterstitialDismissed(Ad ad);
}
