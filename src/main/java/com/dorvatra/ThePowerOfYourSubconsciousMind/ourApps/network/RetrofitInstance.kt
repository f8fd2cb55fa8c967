package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.network

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInstance {

    /**
     * The system property ourApps.baseUrl, where set, points the apps list at another server.
     */
    fun getRxRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("ourApps.baseUrl", baseUrl))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
}
