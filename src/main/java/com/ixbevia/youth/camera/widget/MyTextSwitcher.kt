/*
 * Cycles through a list of strings by reposting a runnable on the view. setDataList shows the
 * first line without animation, start waits one interval before each change, and stop removes the
 * pending post.
 */
package com.ixbevia.youth.camera.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixbevia.years.camera.R

/** Shows the lines of [setDataList] in turn, one every interval given to [start]. */
class MyTextSwitcher(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs) {
    private var dataList: List<String> = emptyList()
    private var index = 0
    private var intervalMs = 0L

    private val next = object : Runnable {
        override fun run() {
            // An empty list ends the loop, since nothing reposts.
            if (dataList.isEmpty()) return
            // Wraps around: with 3 lines the index goes 0, 1, 2, 0.
            index = (index + 1) % dataList.size
            setText(dataList[index])
            postDelayed(this, intervalMs)
        }
    }

    init {
        // TextSwitcher flips between two views made by this factory, so both get the same style.
        setFactory {
            TextView(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(ContextCompat.getColor(context, R.color.member_marquee_text))
            }
        }
    }

    fun setDataList(list: List<String>) {
        dataList = list
        index = 0
        setCurrentText(list.firstOrNull())
    }

    fun start(intervalMs: Long) {
        this.intervalMs = intervalMs
        // Removing the callback first keeps repeated start calls from running two loops.
        removeCallbacks(next)
        postDelayed(next, intervalMs)
    }

    fun stop() {
        removeCallbacks(next)
    }
}
