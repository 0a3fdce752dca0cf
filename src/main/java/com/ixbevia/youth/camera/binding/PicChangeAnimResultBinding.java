/*
 * Resolves the views of activity_pic_change_anim_result into ten public fields under a
 * RelativeLayout root; among them are an RCImageView, an RCRelativeLayout, a RecyclerView and
 * three LinearLayouts. The one-argument inflate delegates to the three-argument form, which
 * inflates the layout and passes its root to bind. bind is the sole route to the private
 * constructor, so any instance holds only views that were found.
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
import com.ixbevia.youth.camera.widget.rclayout.RCImageView;
import com.ixbevia.youth.camera.widget.rclayout.RCRelativeLayout;

public final class PicChangeAnimResultBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot typed as RelativeLayout; it is the same View that bind
     * received.
     */
    private final RelativeLayout rootView;
    public final LinearLayout blockView;
    public final ImageView btnBlack;
    public final LinearLayout btnLoadAd;
    public final TextView btnSave;
    public final RCImageView ivResultImage;
    public final RecyclerView recycleView;
    /**
     * Must be an RCRelativeLayout; a view of another class under this id makes bind throw
     * ClassCastException rather than the missing-view NullPointerException.
     */
    public final RCRelativeLayout styleSelectLayout;
    public final LinearLayout tabBar;
    public final TextView title;
    /**
     * Any View type satisfies this field.
     */
    public final View topView;

    private PicChangeAnimResultBinding(RelativeLayout rootView, LinearLayout blockView, ImageView btnBlack, LinearLayout btnLoadAd, TextView btnSave, RCImageView ivResultImage, RecyclerView recycleView, RCRelativeLayout styleSelectLayout, LinearLayout tabBar, TextView title, View topView) {
        this.rootView = rootView;
        this.blockView = blockView;
        this.btnBlack = btnBlack;
        this.btnLoadAd = btnLoadAd;
        this.btnSave = btnSave;
        this.ivResultImage = ivResultImage;
        this.recycleView = recycleView;
        this.styleSelectLayout = styleSelectLayout;
        this.tabBar = tabBar;
        this.title = title;
        this.topView = topView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): there is no parent to supply layout params, so
     * the root's layout_ attributes are ignored and nothing is attached.
     */
    public static PicChangeAnimResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the layout root itself. Attaching is done
     * here with addView when attachToParent is true, and a null viewGroup in that case throws
     * NullPointerException.
     */
    public static PicChangeAnimResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_pic_change_anim_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs ten lookups in field order and stops at the first one that is missing. For example, a
     * layout lacking both btnSave and topView reports btnSave alone. The root cast to
     * RelativeLayout happens only after every lookup succeeds.
     */
    public static PicChangeAnimResultBinding bind(View view) {
        int id = R.id.blockView;
        LinearLayout blockView = view.findViewById(id);
        if (blockView != null) {
            id = R.id.btnBlack;
            ImageView btnBlack = view.findViewById(id);
            if (btnBlack != null) {
                id = R.id.btnLoadAd;
                LinearLayout btnLoadAd = view.findViewById(id);
                if (btnLoadAd != null) {
                    id = R.id.btnSave;
                    // btnSave must be a TextView or a subclass of it, because the generic
                    // findViewById casts at this assignment.
                    TextView btnSave = view.findViewById(id);
                    if (btnSave != null) {
                        id = R.id.ivResultImage;
                        RCImageView ivResultImage = view.findViewById(id);
                        if (ivResultImage != null) {
                            id = R.id.recycleView;
                            RecyclerView recycleView = view.findViewById(id);
                            if (recycleView != null) {
                                id = R.id.styleSelectLayout;
                                RCRelativeLayout styleSelectLayout = view.findViewById(id);
                                if (styleSelectLayout != null) {
                                    id = R.id.tabBar;
                                    LinearLayout tabBar = view.findViewById(id);
                                    if (tabBar != null) {
                                        id = R.id.title;
                                        TextView title = view.findViewById(id);
                                        if (title != null) {
                                            id = R.id.topView;
                                            View topView = view.findViewById(id);
                                            if (topView != null) {
                                                // The arguments follow the constructor's parameter
                                                // order, which matches the field order. Swapping two
                                                // of the same type, such as blockView and btnLoadAd,
                                                // would still compile but bind the wrong views.
                                                return new PicChangeAnimResultBinding((RelativeLayout) view, blockView, btnBlack, btnLoadAd, btnSave, ivResultImage, recycleView, styleSelectLayout, tabBar, title, topView);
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
        // id is reassigned before each lookup, so it names the view whose check failed, for
        // example one ending in id/ivResultImage when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
