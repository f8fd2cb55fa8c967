// Stand-in for the host's PdfRenderer, which Robolectric lacks: shadows of PdfRenderer and its Page
// that hand the page count, the page sizes and the rendering to PDFBox.
package stubs

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

import java.io.FileInputStream

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    private lateinit var document: PDDocument

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    fun getPageCount() = document.numberOfPages

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        val page = Shadow.newInstanceOf(PdfRenderer.Page::class.java)
        val shadow = Shadow.extract<ShadowPdfPage>(page)
        shadow.document = document
        shadow.index = index
        return page
    }

    @Implementation
    fun close() = document.close()
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    lateinit var document: PDDocument
    var index = 0
    private val box get() = document.getPage(index).mediaBox

    @Implementation
    fun getWidth() = box.width.toInt()

    @Implementation
    fun getHeight() = box.height.toInt()

    /** Renders the whole page scaled to the bitmap's width; clip and transform are not used here. */
    @Implementation
    fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {
        val image = PDFRenderer(document).renderImage(index, bitmap.width / box.width)
        val width = minOf(image.width, bitmap.width)
        val height = minOf(image.height, bitmap.height)
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height)
    }

    @Implementation
    fun close() {}
}
