/*
 * Gives typed fields for fragment_portfolio: a SlidingTabLayout and a ViewPager under a
 * LinearLayout root. inflate builds the layout unattached, adds it to the parent only on request,
 * and then calls bind, which finds both views or throws naming the missing id.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixbevia.years.camera.R;
import com.ixbevia.youth.camera.widget.slidetab.SlidingTabLayout;

/**
 * Typed handles to the views of fragment_portfolio, rooted in a LinearLayout.
 */
public final class PortfolioFragmentBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    private PortfolioFragmentBinding(LinearLayout rootView, SlidingTabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PortfolioFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PortfolioFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps the parent's layout params while
        // leaving the attach under this method's control.
        View root = layoutInflater.inflate(R.layout.fragment_portfolio, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static PortfolioFragmentBinding bind(View view) {
        // The tab layout is looked up first, so when both views are missing the message names
        // tabLayout.
        int id = R.id.tabLayout;
        SlidingTabLayout tabLayout = view.findViewById(id);
        if (tabLayout != null) {
            id = R.id.viewPager;
            ViewPager viewPager = view.findViewById(id);
            if (viewPager != null) {
                // The cast needs the root to be a LinearLayout; any other root type throws
                // ClassCastException here.
                return new PortfolioFragmentBinding((LinearLayout) view, tabLayout, viewPager);
            }
        }
        // id is the last id tried, which is the one whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
