/*
 * Copies, at process start, the asset named by R.string.pdf_name into a same-named file in the
 * cache directory, handing each copy to CopyAssetThreadImpl.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind

import android.app.Application
import android.os.Handler

import com.dorvatra.pdfviewpager.asset.CopyAssetThreadImpl

import java.io.File

class App : Application() {

    lateinit var assets: Array<String>
    override fun onCreate() {
        super.onCreate()
        // Filled before initSampleAssets runs, because that method iterates it.
        assets = arrayOf(getString(R.string.pdf_name))
        initSampleAssets()
    }

    private fun initSampleAssets() {
        val copyAssetThread = CopyAssetThreadImpl(this, Handler())
        assets
            .asSequence()
            .forEach {
                copyAssetThread.copy(it, File(cacheDir, it).absolutePath)
            }
    }
}
