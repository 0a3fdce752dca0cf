/*
 * Holds typed references to the fragment_browser views: a frame container, a SmartRefreshLayout, a
 * ProgressBar and the root itself. Both inflate overloads end in bind, which looks up each
 * required view and either builds the holder or throws, naming the first id it failed to find.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class BrowserBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final FrameLayout activityFlH5Container;
    /**
     * Same object as rootView, because bind fills it with the cast root rather than with a child
     * lookup.
     */
    public final RelativeLayout activityRlParent;
    public final SmartRefreshLayout activitySmRefresh;
    public final ProgressBar browserProgressbar;

    private BrowserBinding(RelativeLayout rootView, FrameLayout activityFlH5Container, RelativeLayout activityRlParent, SmartRefreshLayout activitySmRefresh, ProgressBar browserProgressbar) {
        this.rootView = rootView;
        this.activityFlH5Container = activityFlH5Container;
        this.activityRlParent = activityRlParent;
        this.activitySmRefresh = activitySmRefresh;
        this.browserProgressbar = browserProgressbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static BrowserBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passes attachToRoot false so the inflater returns the new root rather than the parent, then
     * adds that root by hand; attachToParent true with a null viewGroup throws
     * NullPointerException at addView.
     */
    public static BrowserBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_browser, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BrowserBinding bind(View view) {
        int id = R.id.activity_fl_h5_container;
        FrameLayout activityFlH5Container = view.findViewById(id);
        if (activityFlH5Container != null) {
            // The cast comes after only the first lookup, so a root that is not a RelativeLayout
            // throws ClassCastException before the refresh and progress bar checks run.
            RelativeLayout activityRlParent = (RelativeLayout) view;
            id = R.id.activity_sm_refresh;
            SmartRefreshLayout activitySmRefresh = view.findViewById(id);
            if (activitySmRefresh != null) {
                id = R.id.browser_progressbar;
                ProgressBar browserProgressbar = view.findViewById(id);
                if (browserProgressbar != null) {
                    return new BrowserBinding((RelativeLayout) view, activityFlH5Container, activityRlParent, activitySmRefresh, browserProgressbar);
                }
            }
        }
        // id still holds the last id tried, which is the one whose lookup came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
