/*
 * Subscribes to the Interactor stream on an io thread and hands each SingleApp to the view on the
 * main thread. It keeps the Disposable so that rxUnsubscribe can stop delivery.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.main

import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.data.SingleApp

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * If the view is null, items are still fetched but dropped.
 */
class Presenter(private val ourActivityView: OurActivityView?) {

    private val model: Interactor = Interactor()
    private var subscription: Disposable? = null

    fun startNetworkRequest() {
        subscription = model.result()
                // Run on a background thread
                .subscribeOn(Schedulers.io())
                // Be notified on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<SingleApp>() {
                    override fun onComplete() {

                    }

                    override fun onNext(singleApp: SingleApp) {
                        ourActivityView?.updateData(singleApp)
                    }

                    // The error is only printed. The stream ends there, and the view keeps
                    // whatever items already arrived.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })

    }

    /**
     * Calling this before startNetworkRequest, or more than once, does nothing further.
     */
    fun rxUnsubscribe() {
        subscription?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }
}
