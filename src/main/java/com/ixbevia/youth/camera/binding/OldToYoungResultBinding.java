/*
 * Binds activity_old_to_young_result to ten typed fields under a RelativeLayout root; among them
 * are a RecyclerView, an RCRelativeLayout, two ImageViews and a bare View. inflate turns the
 * layout into views and passes the root to bind. bind checks the ids one after another in field
 * order, nesting each check inside the last, and builds the holder only when all ten are found.
 * Otherwise it throws NullPointerException with the missing view's resource name.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;
import com.ixbevia.youth.camera.widget.rclayout.RCRelativeLayout;

public final class OldToYoungResultBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final RecyclerView ageChangeRecycleView;
    public final RCRelativeLayout ageSelectLayout;
    public final LinearLayout blockView;
    public final ImageView btnBlack;
    public final TextView btnHome;
    public final LinearLayout btnLoadAd;
    public final ImageView resultImage;
    public final LinearLayout tabBar;
    public final TextView title;
    /**
     * Typed as plain View, so a widget of any class that carries this id satisfies bind.
     */
    public final View topView;

    /**
     * Reached only through bind, so every field of a built instance refers to a view that was
     * found.
     */
    private OldToYoungResultBinding(RelativeLayout rootView, RecyclerView ageChangeRecycleView, RCRelativeLayout ageSelectLayout, LinearLayout blockView, ImageView btnBlack, TextView btnHome, LinearLayout btnLoadAd, ImageView resultImage, LinearLayout tabBar, TextView title, View topView) {
        this.rootView = rootView;
        this.ageChangeRecycleView = ageChangeRecycleView;
        this.ageSelectLayout = ageSelectLayout;
        this.blockView = blockView;
        this.btnBlack = btnBlack;
        this.btnHome = btnHome;
        this.btnLoadAd = btnLoadAd;
        this.resultImage = resultImage;
        this.tabBar = tabBar;
        this.title = title;
        this.topView = topView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses no parent, so the layout_ attributes on the layout's root element are ignored.
     */
    public static OldToYoungResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation passes attachToRoot false, so the call returns the layout's own root. When
     * attachToParent is true that root is added to viewGroup here, so viewGroup must then be
     * non-null.
     */
    public static OldToYoungResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_old_to_young_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static OldToYoungResultBinding bind(View view) {
        int id = R.id.ageChangeRecycleView;
        RecyclerView ageChangeRecycleView = view.findViewById(id);
        if (ageChangeRecycleView != null) {
            id = R.id.ageSelectLayout;
            // A view of any other class under this id makes the assignment throw
            // ClassCastException before the null check is reached.
            RCRelativeLayout ageSelectLayout = view.findViewById(id);
            if (ageSelectLayout != null) {
                id = R.id.blockView;
                LinearLayout blockView = view.findViewById(id);
                if (blockView != null) {
                    id = R.id.btnBlack;
                    ImageView btnBlack = view.findViewById(id);
                    if (btnBlack != null) {
                        id = R.id.btnHome;
                        TextView btnHome = view.findViewById(id);
                        if (btnHome != null) {
                            id = R.id.btnLoadAd;
                            LinearLayout btnLoadAd = view.findViewById(id);
                            if (btnLoadAd != null) {
                                id = R.id.resultImage;
                                ImageView resultImage = view.findViewById(id);
                                if (resultImage != null) {
                                    id = R.id.tabBar;
                                    LinearLayout tabBar = view.findViewById(id);
                                    if (tabBar != null) {
                                        id = R.id.title;
                                        TextView title = view.findViewById(id);
                                        if (title != null) {
                                            id = R.id.topView;
                                            View topView = view.findViewById(id);
                                            if (topView != null) {
                                                // The root cast comes last, so a layout that has all
                                                // ten ids under a root that is not a RelativeLayout
                                                // throws ClassCastException here.
                                                return new OldToYoungResultBinding((RelativeLayout) view, ageChangeRecycleView, ageSelectLayout, blockView, btnBlack, btnHome, btnLoadAd, resultImage, tabBar, title, topView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if blockView and title are both absent, the first two checks pass and the third
        // fails with id set to blockView, so only blockView is named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
