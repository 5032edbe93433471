/*
 * Keeps one shared interstitial ad. loadintertialads creates and loads the ad. displayInterstitial
 * shows it when loaded, or else runs the caller's callback at once. Dismissing a shown ad runs the
 * stored callback and starts loading the next one, so both methods share the ad and callback
 * fields. Static helpers check connectivity and show a no-connection dialog.
 */
package com.example.admin.videoplayerapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterAd {
    private static final String PLACEMENT_ID = "interstitial_placement_id";
    private static InterAd mInstance;
    private InterstitialAd interstitialAd;
    private MyCallback myCallback;

    public interface MyCallback {
        void callbackCall();
    }

    /**
     * Created on the first call and reused on every call after that.
     */
    public static InterAd getInstance() {
        if (mInstance == null) {
            mInstance = new InterAd();
        }
        return mInstance;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void alert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("You are not connected to the internet. Please check your connection.")
                .setPositiveButton("OK", null)
                .show();
    }

    public void loadintertialads(final Context context) {
        interstitialAd = new InterstitialAd(context, PLACEMENT_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (myCallback != null) {
                    myCallback.callbackCall();
                }
                // Loads again right after dismissal, so that a later displayInterstitial call may
                // find an ad ready.
                loadintertialads(context);
            }
        });
        interstitialAd.loadAd();
    }

    // the callback always runs: when the ad is closed, or at once when none has loaded
    public void displayInterstitial(Context context, MyCallback callback) {
        // Stored before showing because the dismissal listener reads it later; each call replaces
        // the previous callback.
        myCallback = callback;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            myCallback.callbackCall();
        }
    }
}
