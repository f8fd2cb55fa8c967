/*
 * Shows a two-column grid of apps fetched over the network and opens the store page for the tapped
 * one, sometimes after an interstitial ad. onCreate attaches the adapter to appsList before
 * Presenter starts the request, because every arriving SingleApp is appended to that list and
 * announced with notifyItemInserted. A tap saves its package in appClickedPackageName.
 * openPlayStore reads it there, either right away or from the ad's onAdClosed callback. onDestroy
 * disposes the subscription so that no item arrives after teardown.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvatra.ThePowerOfYourSubconsciousMind.R
import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.adapter.ItemAdapter
import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.data.SingleApp
import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.utils.SpacesItemDecoration
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class OurAppsActivity : AppCompatActivity(), OurActivityView {

    private lateinit var itemAdapter: ItemAdapter
    private val appsList = ArrayList<SingleApp>()
    lateinit var presenter: Presenter
    private var appClickedPackageName = ""

    private lateinit var interstitialAd: InterstitialAd
    var counter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_our_apps)

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        itemAdapter = ItemAdapter(appsList, this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = itemAdapter

        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecoration(this, R.dimen.dp15))

        presenter = Presenter(this)
        presenter.startNetworkRequest()

        addBanners()
        loadInterstitialAd()
    }

    override fun itemViewClickListener(packageName: String) {
        appClickedPackageName = packageName
        // shouldShowAd runs first, so every tap advances the counter, even when no ad is loaded.
        // In that case the store opens directly.
        if (shouldShowAd() && interstitialAd.isLoaded) {
            showAd()
        } else {
            openPlayStore()
        }
    }

    fun openPlayStore() {
        try {
            // The market scheme opens the store app. If no activity handles it, startActivity
            // throws, and the web page for the same package is opened instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appClickedPackageName")))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appClickedPackageName")))
        }
    }

    override fun onDestroy() {
        presenter.rxUnsubscribe()
        appsList.clear()
        itemAdapter.notifyDataSetChanged()
        super.onDestroy()
    }

    override fun updateData(singleApp: SingleApp) {
        // Skips the entry for this app's own package, so the grid never lists itself.
        if (singleApp.packageName != this.packageName) {
            appsList.add(singleApp)
            // After add, size - 1 is the index of the new last item.
            itemAdapter.notifyItemInserted(appsList.size - 1)
        }
    }

    private fun addBanners() {
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
        findViewById<AdView>(R.id.adView2).loadAd(adRequest)
    }

    private fun loadInterstitialAd() {
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitialAdID3)
        interstitialAd.loadAd(AdRequest.Builder().build())

        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // The next ad is requested before the store opens, so a later tap can show one.
                interstitialAd.loadAd(AdRequest.Builder().build())
                openPlayStore()
            }
        }
    }

    private fun showAd() {
        interstitialAd.show()
    }

    /**
     * Tap counts 1 to 5 return false, true, false, false, true, and the fifth resets the counter
     * to 0. Ads are therefore due on the 2nd, 5th, 7th and 10th taps.
     */
    private fun shouldShowAd(): Boolean {
        counter += 1
        return when (counter) {
            2 -> true
            5 -> {
                counter = 0
                true
            }
            else -> false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
