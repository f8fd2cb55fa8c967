/*
 * Builds a Retrofit RestItem service and turns each fetched AllApps into a stream of single
 * SingleApp items for Presenter.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.main

import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.data.SingleApp
import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.network.RestItem
import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.network.RetrofitInstance

import io.reactivex.Observable

class Interactor {

    private val restItem = RetrofitInstance()
            .getRxRetrofit("https://raw.githubusercontent.com/")
            .create(RestItem::class.java)

    fun result(): Observable<SingleApp> {

        // concatMap emits each list's entries in order, so cells are added in the same order as
        // the fetched list.
        return restItem.getItemMain()
                .concatMap { allApps ->
                    Observable.fromIterable(allApps.allApps)
                }
    }

}
