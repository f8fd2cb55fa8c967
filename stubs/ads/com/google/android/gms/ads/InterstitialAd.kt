// Stand-in for the ad service's interstitial: it reaches no network and logs each load and show.
// A shown ad counts as shown and closes at once, so the code that follows it runs.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

class InterstitialAd(@Suppress("UNUSED_PARAMETER") context: Context) {
    var adUnitId = ""
    var adListener: AdListener? = null
    private var loaded = false

    fun loadAd(request: AdRequest) {
        loaded = true
        Log.i(TAG, "interstitial loaded: $adUnitId")
    }

    fun show() {
        if (!loaded) return
        loaded = false
        Log.i(TAG, "interstitial shown: $adUnitId")
        adListener?.onAdClosed()
    }

    companion object {
        const val TAG = "Ads"
    }
}
