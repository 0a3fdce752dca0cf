/*
 * A page-change listener that overrides nothing, so every ViewPager callback does nothing.
 */
package com.ixbevia.youth.camera.mvp.main

import androidx.viewpager.widget.ViewPager

class PortfolioPageChangeListener : ViewPager.SimpleOnPageChangeListener()
