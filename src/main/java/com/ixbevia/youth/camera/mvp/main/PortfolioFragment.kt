/*
 * Hosts the portfolio pager: a single titled tab backed by one PortfolioTabFragment, with the tab
 * strip bound to the ViewPager through a shared adapter.
 */
package com.ixbevia.youth.camera.mvp.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixbevia.youth.camera.base.BindingFragment
import com.ixbevia.youth.camera.base.ViewPagerAdapter
import com.ixbevia.youth.camera.binding.PortfolioFragmentBinding

class PortfolioFragment : BindingFragment<PortfolioFragmentBinding>() {

    /**
     * Kept across setups and cleared before refilling, so a repeated setupViewPager call does not
     * duplicate pages.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PortfolioFragmentBinding {
        return PortfolioFragmentBinding.inflate(inflater,container,false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupViewPager()
    }

    private fun setupViewPager() {

        val tabList: MutableList<String> = ArrayList()
        tabList.add("换背景")

        fragments.clear()
        // fragments and tabList must keep the same length and order, because the adapter receives
        // them together as parallel lists.
        fragments.add(PortfolioTabFragment.newInstance(2))
        // childFragmentManager keeps the pages scoped to this fragment rather than to the
        // activity.
        binding.viewPager.setAdapter(ViewPagerAdapter(childFragmentManager, fragments, tabList))
        binding.viewPager.addOnPageChangeListener(PortfolioPageChangeListener())
        binding.tabLayout.setViewPager(binding.viewPager)
    }

}
