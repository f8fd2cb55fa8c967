/*
 * Shows the PDF named by R.string.pdf_name as a swiped pager, one page per item, with a "Page:
 * x/N" title, previous/next buttons and toolbar zoom actions that scale the whole pager. Page and
 * zoom are read from shared preferences in onCreate before the pager is set up, and written back
 * in onPause. An interstitial ad is loaded up front, reloaded whenever it closes, and shown on
 * every twentieth page index.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.dorvatra.pdfviewpager.adapter.BasePDFPagerAdapter
import com.dorvatra.pdfviewpager.adapter.PDFPagerAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import kotlinx.android.synthetic.main.activity_horizontal.*

class HorizontalActivity : AppCompatActivity() {

    // Zero-based index of the shown page: restored in onCreate, updated by the page listener,
    // saved in onPause.
    private  var pageNumber:Int = 0
    private var adapter: BasePDFPagerAdapter? = null
    private var totalPageCount:Int = 0
    private lateinit var interstitialAd: InterstitialAd

    private  val SHARED_PREF_HORIZONTAL_ACTIVITY = "Shared Pref HorizontalActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_horizontal)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        loadInterstitialAd()

        initPageNumber()

        initZoomNumber()

        // initPageNumber and initZoomNumber have already run, so the restored page and scale can
        // be applied right after the adapter is set.
        adapter = PDFPagerAdapter(this, getString(R.string.pdf_name))
        pdfViewPager.adapter = adapter
        pdfViewPager.currentItem = pageNumber
        setDefaultZoomPage(zoomNumber)

        // Example: with 120 pages and a restored index of 4, the title reads "Page: 5/120".
        totalPageCount = pdfViewPager.adapter!!.count
        title = "Page: " + (pdfViewPager.currentItem + 1) + "/" + totalPageCount

        previous.setOnClickListener {
            pdfViewPager.currentItem = pdfViewPager.currentItem - 1
        }
        next.setOnClickListener {
            pdfViewPager.currentItem = pdfViewPager.currentItem + 1
        }

    // Added after the restored page is set, so restoring does not fire onPageSelected; only later
    // moves do.
    pdfViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                pageNumber = position
                title = "Page: " + (position + 1) + "/" + totalPageCount
                // Indexes 0, 20, 40 and so on, shown as pages 1, 21, 41, trigger the interstitial.
                if (pageNumber %20 == 0){
                    showAd() }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun loadInterstitialAd(){
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitialAdID2)
        interstitialAd.loadAd(AdRequest.Builder().build())
        // Closing an ad starts loading the next one, so each later trigger has a fresh load behind
        // it.
        interstitialAd.adListener = object : AdListener(){
            override fun onAdClosed() {
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    private fun showAd(){
        interstitialAd.show()
    }

    override fun onPause() {
        savePageNumber()
        saveZoomNumber()
        super.onPause()
    }





    // Bounds are checked before each step is applied, so the zoom can end up to one step past a
    // bound.
    private  val ZOOM_IN_LIMIT = 2f
    private val ZOOM_OUT_LIMIT = 0.5f
    private var zoomNumber = 1f

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.zoom_menu, menu)
        return true
    }
    private fun setDefaultZoomPage(zoomNumber:Float) {
        pdfViewPager.scaleX = zoomNumber
        pdfViewPager.scaleY = zoomNumber
    }
    private fun zoomInPage(increaseNumber:Float) {

        // From the default 1.3, each tap adds 0.05 (1.35, 1.40, ...) until the value is no longer
        // below 2, after which a toast shows instead.
        if (zoomNumber<ZOOM_IN_LIMIT) {
            zoomNumber +=increaseNumber
            pdfViewPager.scaleX = zoomNumber
            pdfViewPager.scaleY = zoomNumber
        } else {
            Toast.makeText(this, getString(R.string.zoom_in_limit), Toast.LENGTH_LONG).show()}
    }

    private fun zoomOutPage(decreaseNumber:Float) {

        if (zoomNumber> ZOOM_OUT_LIMIT) {
            zoomNumber -=decreaseNumber
            pdfViewPager.scaleX = zoomNumber
            pdfViewPager.scaleY = zoomNumber
        } else {
            Toast.makeText(this, getString(R.string.zoom_out_limit), Toast.LENGTH_LONG).show()}
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            // Zoom items fall through to the trailing true; the inner return exits early for any
            // other item.
            if (item.itemId == R.id.zoomIn) {
                zoomInPage(0.05f)
            } else {
                if (item.itemId == R.id.zoomOut)
                    zoomOutPage(0.05f)
                else {
                    return super.onOptionsItemSelected(item)
                }
            }
            true
        }
    }

    private fun initZoomNumber() {
        // 1.3 is used when nothing has been saved yet, so a first launch opens slightly enlarged.
        zoomNumber = getSharedPreferences(SHARED_PREF_HORIZONTAL_ACTIVITY, Context.MODE_PRIVATE).getFloat(getString(
            R.string.zoomNumber),1.3f)
    }
    private fun saveZoomNumber() {
        val editor = getSharedPreferences(SHARED_PREF_HORIZONTAL_ACTIVITY, Context.MODE_PRIVATE).edit()
        editor.putFloat(getString(R.string.zoomNumber),zoomNumber)
        editor.apply()
    }
    private fun initPageNumber(){
        // The page is stored in the preferences file named by shared_pref_vertical_activity, not
        // SHARED_PREF_HORIZONTAL_ACTIVITY; it defaults to 0, the first page.
        pageNumber = getSharedPreferences(getString(R.string.shared_pref_vertical_activity), Context.MODE_PRIVATE).getInt(getString(R.string.pageNumber),
            0
        )
    }
    private fun savePageNumber(){
        val editor = getSharedPreferences(getString(R.string.shared_pref_vertical_activity), Context.MODE_PRIVATE).edit()
        editor.putInt(getString(R.string.pageNumber),pageNumber)
        editor.apply()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (adapter != null) {
            adapter!!.close()
            adapter = null
        }
    }

}
