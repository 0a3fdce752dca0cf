/*
 * Installs a FragmentStateAdapter on the pager that builds one fragment per tab entry, chosen by
 * the entry's tabId, and turns off swipe gestures so pages change only when code selects them.
 */
package com.ixbevia.youth.camera.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixbevia.youth.camera.bean.MainTabBean
import com.ixbevia.youth.camera.mvp.main.IndexFragment
import com.ixbevia.youth.camera.mvp.main.MeFragment
import com.ixbevia.youth.camera.mvp.main.PortfolioFragment

/** Fills the main pager with one page per tab: "portfolio" and "me" get their fragments, other ids the home page. */
object TabPagerBinder {
    /**
     * A null tabs list is treated as empty, giving a pager with no pages.
     */
    fun bind(activity: FragmentActivity, pager: ViewPager2, tabs: List<MainTabBean?>?) {
        val list = tabs ?: emptyList()
        pager.isUserInputEnabled = false
        pager.adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount() = list.size

            // A null entry or a null or unknown tabId falls through to IndexFragment.
            override fun createFragment(position: Int): Fragment = when (list[position]?.tabId) {
                "portfolio" -> PortfolioFragment()
                "me" -> MeFragment()
                else -> IndexFragment()
            }
        }
    }
}
