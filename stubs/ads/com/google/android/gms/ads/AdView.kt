// Stand-in for the ad service's banner: an empty view that layouts hold; it logs each load.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {
        Log.i(InterstitialAd.TAG, "banner loaded: ${resources.getResourceEntryName(id)}")
    }
}
