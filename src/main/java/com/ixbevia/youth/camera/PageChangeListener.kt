/*
 * Keeps MainActivity's btnKf button in step with login state whenever a pager page is selected,
 * whatever the position.
 */
package com.ixbevia.youth.camera

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ixbevia.youth.camera.login.UserManager

class PageChangeListener(private val activity: MainActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.binding.btnKf.visibility = if (UserManager.getInstance().isLogin())
            View.VISIBLE
        else View.GONE
    }
}
