/*
 * Fills one horizontal row with a padded title TextView for each adapter page, then follows the
 * pager. A tap sets the pager's current item, and each selection recolours the titles and scrolls
 * the chosen one into view.
 */
package com.ixbevia.youth.camera.widget.slidetab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** A scrollable row of the pager's page titles; a tap selects that page, the selected title is highlighted. */
class SlidingTabLayout constructor(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {
    /**
     * The only child; wrap-content width lets the row grow wider than the view so it can scroll.
     */
    private val row = LinearLayout(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)) }

    init {
        isHorizontalScrollBarEnabled = false
    }

    fun setViewPager(pager: ViewPager) {
        row.removeAllViews()
        // With no adapter the row stays empty and no listener is added.
        val adapter = pager.adapter ?: return
        // 12dp converted to pixels for this screen's density.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        for (i in 0 until adapter.count) {
            row.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                textSize = 15f
                setPadding(padding, 0, padding, 0)
                setOnClickListener { pager.currentItem = i }
            }, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until row.childCount) {
            (row.getChildAt(i) as TextView).setTextColor(if (i == position) Color.parseColor("#FF63BD") else Color.parseColor("#252220"))
        }
        // Brings the selected title's left edge to the start where scrolling allows; an
        // out-of-range position skips the scroll.
        row.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
    }
}
