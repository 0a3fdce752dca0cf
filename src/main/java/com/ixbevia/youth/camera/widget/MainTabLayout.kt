/*
 * Builds one equal-width TextView per tab from TabData and keeps the highlight and the pager in
 * step both ways. A tap moves the pager without animation, and each page change recolours the
 * tabs.
 */
package com.ixbevia.youth.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.bean.MainTabBean
import com.ixbevia.youth.camera.bean.TabData

/** Bottom tab bar of the main screen: one text tab per MainTabBean, kept in step with the pager. */
class MainTabLayout constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private var tabs: List<MainTabBean?> = emptyList()
    private var pager: ViewPager2? = null

    fun setup(tabData: TabData, pager: ViewPager2) {
        this.pager = pager
        // A null tab list gives an empty bar.
        tabs = tabData.tabs ?: emptyList()
        // Clears earlier tabs so repeated setup calls don't stack views.
        removeAllViews()
        tabs.forEachIndexed { index, tab ->
            addView(TextView(context).apply {
                text = tab?.title
                gravity = Gravity.CENTER
                textSize = 15f
                setOnClickListener { pager.setCurrentItem(index, false) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // Colours the tab of the page already shown.
        select(pager.currentItem)
    }

    fun setCurrentItem(tabId: String) {
        // Unknown ids and null entries give -1, so the call does nothing.
        val index = tabs.indexOfFirst { it?.tabId == tabId }
        if (index >= 0) pager?.setCurrentItem(index, false)
    }

    private fun select(position: Int) {
        // Child i is tab i because setup adds exactly one view per list entry.
        for (i in 0 until childCount) {
            val color = if (i == position) R.color.main_tab_selected else R.color.main_tab_normal
            (getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(context, color))
        }
    }
}
