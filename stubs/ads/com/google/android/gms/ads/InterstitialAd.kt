// Stand-in for the ad service's interstitial: it reaches no network and logs each load and show.
// A shown ad counts as shown and closes at once, so the code that follows it runs. A test may set
// fill to false to stand for an ad that did not load.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

class InterstitialAd(@Suppress("UNUSED_PARAMETER") context: Context) {
    var adUnitId = ""
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = fill
        Log.i(TAG, "interstitial " + (if (fill) "loaded" else "failed to load") + ": $adUnitId")
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        Log.i(TAG, "interstitial shown: $adUnitId")
        adListener?.onAdClosed()
    }

    companion object {
        const val TAG = "Ads"
        var fill = true
    }
}
