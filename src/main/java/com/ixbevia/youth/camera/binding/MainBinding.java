/*
 * Holds typed references to the three required views of activity_main and its RelativeLayout root.
 * inflate builds the layout unattached, optionally adds it to the parent, and passes the root to
 * bind. bind looks the views up in nested checks and throws NullPointerException naming the first
 * missing id.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixbevia.years.camera.R;
import com.ixbevia.youth.camera.widget.MainTabLayout;

/**
 * Typed handles to the views of activity_main: the tab pager, the bottom tab bar and the
 * customer-service button.
 */
public final class MainBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final TextView btnKf;
    public final MainTabLayout mainTabLayout;
    public final ViewPager2 mainVpContainer;

    private MainBinding(RelativeLayout rootView, TextView btnKf, MainTabLayout mainTabLayout, ViewPager2 mainVpContainer) {
        this.rootView = rootView;
        this.btnKf = btnKf;
        this.mainTabLayout = mainTabLayout;
        this.mainVpContainer = mainVpContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static MainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating unattached returns the layout's root, which bind needs. The parent is joined
        // by hand below.
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent set to true throws NullPointerException here.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View view) {
        // id tracks the current lookup, so the exception names the view that was not found.
        int id = R.id.btnKf;
        TextView btnKf = view.findViewById(id);
        if (btnKf != null) {
            id = R.id.mainTabLayout;
            MainTabLayout mainTabLayout = view.findViewById(id);
            if (mainTabLayout != null) {
                id = R.id.mainVpContainer;
                ViewPager2 mainVpContainer = view.findViewById(id);
                if (mainVpContainer != null) {
                    // Reached only when all three views were found. A root that is not a
                    // RelativeLayout throws ClassCastException.
                    return new MainBinding((RelativeLayout) view, btnKf, mainTabLayout, mainVpContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
