/*
 * Screen with two image buttons that each open a fixed web address through a view intent, plus a
 * banner ad and a toolbar up arrow that acts as back.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

@Suppress("SameParameterValue")
class FollowUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_us)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        addBanners()

       // Each listener builds an ACTION_VIEW intent from its own address, so whichever installed
       // app handles that address opens it; startActivity is not wrapped in any catch here.
       findViewById<ImageView>(R.id.facebook).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val url = "https://www.facebook.com/example.page"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        })
        findViewById<ImageView>(R.id.instagram).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val url = "https://www.instagram.com/example.account"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        })
    }

    /**
     * Loads one default ad request into the banner adView2, so it must run after setContentView
     * has inflated the layout.
     */
    private fun addBanners() {
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView2).loadAd(adRequest)
    }

    /**
     * The toolbar up arrow arrives as android.R.id.home and is treated as a back press; any other
     * item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


}
