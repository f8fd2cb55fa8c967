/*
 * Presenter calls updateData once for each fetched app, and ItemAdapter calls
 * itemViewClickListener with the tapped app's packageName.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.main

import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.data.SingleApp

interface OurActivityView {

    fun updateData(singleApp: SingleApp)
    fun itemViewClickListener(packageName: String)
}
