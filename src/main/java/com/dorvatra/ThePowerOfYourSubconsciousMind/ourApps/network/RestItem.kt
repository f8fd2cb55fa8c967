/*
 * Retrofit request for allApps.json, resolved against the base URL and delivered as an Observable
 * of AllApps.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.network

import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.data.AllApps

import io.reactivex.Observable
import retrofit2.http.GET

interface RestItem {

    @GET("allApps.json")
    fun getItemMain(): Observable<AllApps>
}
