/*
 * Inflates activity_pic_change_anim and resolves its seven required views into public fields. Both
 * inflate overloads route through bind. bind fetches the ids in field order, stops at the first
 * absent one and throws a NullPointerException naming it. When all are found it returns a new
 * instance that holds them.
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

/**
 * Typed handles to the views of activity_pic_change_anim, rooted in a RelativeLayout. Here title
 * is an ImageView, as in activity_old_to_young; the other screens bind it as a TextView.
 */
public final class PicChangeAnimBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final ImageView btnBlack;
    /**
     * An RCImageView rather than a plain ImageView; bind requires a view of this type, or a
     * subclass of it, under ivImage.
     */
    public final RCImageView ivImage;
    public final RecyclerView recycleView;
    public final TextView selectPic;
    public final LinearLayout tabBar;
    public final ImageView title;
    /**
     * Declared as View, so bind accepts any widget that has the topView id.
     */
    public final View topView;

    /**
     * Private; bind is the single place that creates an instance, and it does so only after every
     * lookup has returned a view.
     */
    private PicChangeAnimBinding(RelativeLayout rootView, ImageView btnBlack, RCImageView ivImage, RecyclerView recycleView, TextView selectPic, LinearLayout tabBar, ImageView title, View topView) {
        this.rootView = rootView;
        this.btnBlack = btnBlack;
        this.ivImage = ivImage;
        this.recycleView = recycleView;
        this.selectPic = selectPic;
        this.tabBar = tabBar;
        this.title = title;
        this.topView = topView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PicChangeAnimBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach (its third argument is false), so the returned View is
     * the layout root. A true attachToParent adds that root to viewGroup, which must not be null.
     */
    public static PicChangeAnimBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_pic_change_anim, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static PicChangeAnimBinding bind(View view) {
        int id = R.id.btnBlack;
        ImageView btnBlack = view.findViewById(id);
        if (btnBlack != null) {
            id = R.id.ivImage;
            RCImageView ivImage = view.findViewById(id);
            if (ivImage != null) {
                id = R.id.recycleView;
                RecyclerView recycleView = view.findViewById(id);
                if (recycleView != null) {
                    id = R.id.selectPic;
                    TextView selectPic = view.findViewById(id);
                    if (selectPic != null) {
                        id = R.id.tabBar;
                        LinearLayout tabBar = view.findViewById(id);
                        if (tabBar != null) {
                            // The layout's title must be an ImageView.
                            id = R.id.title;
                            // A TextView under this id fails here with ClassCastException, because
                            // the generic findViewById casts at the assignment.
                            ImageView title = view.findViewById(id);
                            if (title != null) {
                                id = R.id.topView;
                                View topView = view.findViewById(id);
                                if (topView != null) {
                                    // The root is cast last, so a root that is not a
                                    // RelativeLayout is detected only once all seven lookups pass.
                                    return new PicChangeAnimBinding((RelativeLayout) view, btnBlack, ivImage, recycleView, selectPic, tabBar, title, topView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the id that failed, for
        // example one ending in id/selectPic when selectPic is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
