/*
 * Pages a PDF already in cacheDir: a renderer opened at construction gives the page count and
 * draws each requested page into a new ImageView until close is called.
 */
package com.dorvatra.pdfviewpager.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import java.io.File

/**
 * One item per page of the PDF named fileName in cacheDir, each rendered into an ImageView.
 */
class PDFPagerAdapter(private val context: Context, fileName: String) : BasePDFPagerAdapter() {

    private val file = ParcelFileDescriptor.open(File(context.cacheDir, fileName), ParcelFileDescriptor.MODE_READ_ONLY)
    private val renderer = PdfRenderer(file)

    override fun getCount() = renderer.pageCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // PdfRenderer allows only one open page at a time, so each page is closed before the next
        // openPage.
        val page = renderer.openPage(position)
        // Twice the page's point size, e.g. 612×792 gives 1224×1584, about 7.8 MB in ARGB_8888.
        val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
        // Without this fill, unpainted areas stay transparent.
        bitmap.eraseColor(Color.WHITE)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        page.close()
        val view = ImageView(context)
        view.setImageBitmap(bitmap)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any) = view === item

    /**
     * The renderer closes before the descriptor it reads from.
     */
    override fun close() {
        renderer.close()
        file.close()
    }
}
