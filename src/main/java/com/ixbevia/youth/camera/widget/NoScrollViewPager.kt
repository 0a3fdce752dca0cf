/*
 * Both touch handlers return false, so the pager never claims a gesture: swipes cannot change the
 * page, and its children still receive touches.
 */
package com.ixbevia.youth.camera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager that pages only through setCurrentItem, never by swiping. */
class NoScrollViewPager constructor(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent) = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent) = false
}
