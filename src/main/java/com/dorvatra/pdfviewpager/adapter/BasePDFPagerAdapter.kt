package com.dorvatra.pdfviewpager.adapter

import androidx.viewpager.widget.PagerAdapter

/**
 * A pager over the pages of a PDF; close releases the file and renderer it holds.
 */
abstract class BasePDFPagerAdapter : PagerAdapter() {
    abstract fun close()
}
