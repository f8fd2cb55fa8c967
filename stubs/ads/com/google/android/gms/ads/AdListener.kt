// Stand-in for the ad service's AdListener: the app overrides onAdClosed.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdClosed() {}
}
