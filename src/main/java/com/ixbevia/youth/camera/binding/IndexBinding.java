/*
 * Binds the five views of fragment_index to public fields under a RelativeLayout root; among them
 * are a Banner and a RecyclerView. inflate builds the view tree and hands its root to bind. bind
 * checks the ids in field order and builds the holder only when every lookup returns a view.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;
import com.youth.banner.Banner;

public final class IndexBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final TextView btnCloseMember;
    public final ImageView btnOpenMember;
    public final Banner indexBanner;
    public final RelativeLayout layoutMemberEnter;
    public final RecyclerView recycleView;

    /**
     * Private and called only from bind after its checks, so no field of an instance is null.
     */
    private IndexBinding(RelativeLayout rootView, TextView btnCloseMember, ImageView btnOpenMember, Banner indexBanner, RelativeLayout layoutMemberEnter, RecyclerView recycleView) {
        this.rootView = rootView;
        this.btnCloseMember = btnCloseMember;
        this.btnOpenMember = btnOpenMember;
        this.indexBanner = indexBanner;
        this.layoutMemberEnter = layoutMemberEnter;
        this.recycleView = recycleView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the inflater has no ViewGroup to make layout params from, so layout_
     * attributes on the layout's root element are dropped.
     */
    public static IndexBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static IndexBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_index, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById is generic, so a view found under the right id but of another type fails with
     * ClassCastException at its assignment, not with the missing-view message.
     */
    public static IndexBinding bind(View view) {
        int id = R.id.btnCloseMember;
        TextView btnCloseMember = view.findViewById(id);
        if (btnCloseMember != null) {
            id = R.id.btnOpenMember;
            ImageView btnOpenMember = view.findViewById(id);
            if (btnOpenMember != null) {
                id = R.id.indexBanner;
                Banner indexBanner = view.findViewById(id);
                if (indexBanner != null) {
                    id = R.id.layoutMemberEnter;
                    RelativeLayout layoutMemberEnter = view.findViewById(id);
                    if (layoutMemberEnter != null) {
                        id = R.id.recycleView;
                        RecyclerView recycleView = view.findViewById(id);
                        if (recycleView != null) {
                            // The root is cast only here, after all five lookups pass, so a root
                            // of another type throws ClassCastException even when every id is
                            // present.
                            return new IndexBinding((RelativeLayout) view, btnCloseMember, btnOpenMember, indexBanner, layoutMemberEnter, recycleView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
