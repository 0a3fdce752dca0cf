/*
 * Gives typed fields for fragment_portfolio_tab: two RecyclerViews under a LinearLayout root.
 * inflate builds the view, attaches it only when asked, and delegates to bind. bind checks
 * listRecycleView and then tabRecycleView, and throws naming the first one not found.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;

/**
 * Typed handles to the views of fragment_portfolio_tab, rooted in a LinearLayout.
 */
public final class PortfolioTabBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final RecyclerView listRecycleView;
    public final RecyclerView tabRecycleView;

    private PortfolioTabBinding(LinearLayout rootView, RecyclerView listRecycleView, RecyclerView tabRecycleView) {
        this.rootView = rootView;
        this.listRecycleView = listRecycleView;
        this.tabRecycleView = tabRecycleView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PortfolioTabBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A null viewGroup is allowed only when attachToParent is false; otherwise addView is called
     * on null.
     */
    public static PortfolioTabBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_portfolio_tab, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static PortfolioTabBinding bind(View view) {
        // The check order decides the error text: with both views absent, the message names
        // listRecycleView.
        int id = R.id.listRecycleView;
        RecyclerView listRecycleView = view.findViewById(id);
        if (listRecycleView != null) {
            id = R.id.tabRecycleView;
            RecyclerView tabRecycleView = view.findViewById(id);
            if (tabRecycleView != null) {
                // The root must be a LinearLayout, or this cast throws after both lookups succeed.
                return new PortfolioTabBinding((LinearLayout) view, listRecycleView, tabRecycleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
