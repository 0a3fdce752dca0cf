// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project: a plain container
// that reports a refresh when its content, scrolled to the top, is pulled down far enough (no header is drawn).
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), RefreshLayout {

    private var listener: OnRefreshListener? = null
    private var refreshing = false
    private var downY = 0f
    private var pulling = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    override fun finishRefresh() {
        refreshing = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        track(ev)
        return pulling
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        track(ev)
        return true
    }

    private fun track(ev: MotionEvent) {
        val dy = ev.y - downY
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> pulling = pulling || (dy > touchSlop && !scrolled(this))
            MotionEvent.ACTION_UP -> if (pulling && !refreshing && dy > PULL_DP * resources.displayMetrics.density) {
                refreshing = true
                listener?.onRefresh(this)
            }
        }
    }

    /** True when [view] or a view inside it is scrolled away from its top. */
    private fun scrolled(view: View): Boolean =
        view.canScrollVertically(-1) || (view is ViewGroup && view.children.any { scrolled(it) })

    private companion object {
        const val PULL_DP = 80
    }
}
