/*
 * Inflates activity_picture_selector and returns the views found in it as public fields. The
 * inflate overloads pass the new root to bind. bind looks up each id in field order and wraps the
 * views in an instance only if none is missing; otherwise it throws NullPointerException naming
 * the first id not found.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;
import com.ixbevia.youth.camera.widget.NoScrollViewPager;
import com.ixbevia.youth.camera.widget.slidetab.SlidingTabLayout;

/**
 * Typed handles to the views of activity_picture_selector, rooted in a LinearLayout (bind casts to
 * that type).
 */
public final class PictureSelectorBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ImageView btnBlack;
    public final ImageView btnTakePic;
    public final LinearLayout tabBar;
    public final SlidingTabLayout tabLayout;
    public final TextView titleLayout;
    public final View topView;
    public final NoScrollViewPager viewPager;

    /**
     * Only bind calls this, and only after its checks, so an instance never holds a null view.
     */
    private PictureSelectorBinding(LinearLayout rootView, ImageView btnBlack, ImageView btnTakePic, LinearLayout tabBar, SlidingTabLayout tabLayout, TextView titleLayout, View topView, NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.btnBlack = btnBlack;
        this.btnTakePic = btnTakePic;
        this.tabBar = tabBar;
        this.tabLayout = tabLayout;
        this.titleLayout = titleLayout;
        this.topView = topView;
        this.viewPager = viewPager;
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout, matching the cast in bind.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so no container supplies layout params and the root's
     * layout_ attributes are ignored.
     */
    public static PictureSelectorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the result is the root rather than viewGroup. Attachment
     * is then done by hand and needs a non-null viewGroup when attachToParent is true.
     */
    public static PictureSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_picture_selector, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Seven views are required. topView is accepted as any View, but viewPager must be a
     * NoScrollViewPager and tabLayout a SlidingTabLayout.
     */
    public static PictureSelectorBinding bind(View view) {
        int id = R.id.btnBlack;
        ImageView btnBlack = view.findViewById(id);
        if (btnBlack != null) {
            id = R.id.btnTakePic;
            ImageView btnTakePic = view.findViewById(id);
            if (btnTakePic != null) {
                id = R.id.tabBar;
                LinearLayout tabBar = view.findViewById(id);
                if (tabBar != null) {
                    id = R.id.tabLayout;
                    SlidingTabLayout tabLayout = view.findViewById(id);
                    if (tabLayout != null) {
                        id = R.id.titleLayout;
                        // A view under titleLayout that is not a TextView throws
                        // ClassCastException at this assignment instead of reaching the null
                        // check.
                        TextView titleLayout = view.findViewById(id);
                        if (titleLayout != null) {
                            id = R.id.topView;
                            View topView = view.findViewById(id);
                            if (topView != null) {
                                id = R.id.viewPager;
                                NoScrollViewPager viewPager = view.findViewById(id);
                                if (viewPager != null) {
                                    // The root cast happens last, so a layout whose root is, for
                                    // example, a RelativeLayout passes all seven lookups and then
                                    // throws ClassCastException here.
                                    return new PictureSelectorBinding((LinearLayout) view, btnBlack, btnTakePic, tabBar, tabLayout, titleLayout, topView, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id was last set just before the failing lookup, so the message names exactly that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
