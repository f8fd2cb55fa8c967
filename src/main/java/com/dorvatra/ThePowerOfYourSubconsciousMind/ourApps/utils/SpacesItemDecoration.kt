/*
 * Gives every RecyclerView item the same pixel margin on all four sides, read once from a
 * dimension resource.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.utils

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the given dimension around each item.
 */
class SpacesItemDecoration(context: Context, @DimenRes space: Int) : RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimensionPixelSize(space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring offsets add up, so items sit two spaces apart but only one space from the
        // list edge.
        outRect.set(space, space, space, space)
    }
}
