/*
 * Serves a fixed list of fragments. titles needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT leaves only the visible page
 * resumed.
 */
package com.ixbevia.youth.camera.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of fixed fragments with their titles (same order and length). */
class ViewPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
