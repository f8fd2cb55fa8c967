package com.dorvatra.pdfviewpager.asset

import android.content.Context
import android.os.Handler

import java.io.File

/**
 * Copies a bundled asset to a file. The copy runs on the calling thread, so the file is in place
 * when copy returns and no screen can open it before.
 */
class CopyAssetThreadImpl(private val context: Context, @Suppress("UNUSED_PARAMETER") handler: Handler) {

    fun copy(assetName: String, destPath: String) {
        context.assets.open(assetName).use { input ->
            File(destPath).outputStream().use { input.copyTo(it) }
        }
    }
}
