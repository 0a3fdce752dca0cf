/*
 * Gives typed fields for the views of the fragment_me layout. Both inflate overloads build the
 * layout unattached, optionally add it to the given parent, and then hand the root to bind. bind
 * looks up each required id in a fixed order. It either builds the instance or throws, naming the
 * first id it could not find. The root must be a ScrollView, because bind casts the view it
 * receives.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;

/**
 * Typed handles to the views of fragment_me, rooted in a ScrollView.
 */
public final class MeFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the view passed to bind, cast to ScrollView.
     */
    private final ScrollView rootView;
    public final FrameLayout adContainer;
    public final ImageView avatarView;
    public final TextView memberNameText;
    public final TextView memberStatusText;
    public final TextView nameText;
    public final ConstraintLayout openMemberLayout;
    public final LinearLayout operationContainer;
    public final LinearLayout userInfoLayout;
    /**
     * Declared only as View, so callers get no widget-specific methods from this field.
     */
    public final View vipIcon;

    /**
     * Private, so instances come only from bind, which passes every field non-null.
     */
    private MeFragmentBinding(ScrollView rootView, FrameLayout adContainer, ImageView avatarView, TextView memberNameText, TextView memberStatusText, TextView nameText, ConstraintLayout openMemberLayout, LinearLayout operationContainer, LinearLayout userInfoLayout, View vipIcon) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.avatarView = avatarView;
        this.memberNameText = memberNameText;
        this.memberStatusText = memberStatusText;
        this.nameText = nameText;
        this.openMemberLayout = openMemberLayout;
        this.operationContainer = operationContainer;
        this.userInfoLayout = userInfoLayout;
        this.vipIcon = vipIcon;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Uses a null parent and no attach, so the root gets no layout params from a parent.
     */
    public static MeFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it.
     */
    public static MeFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false still uses viewGroup to build the root's layout
        // params; the add is then done by hand below, so the returned binding's root is always the
        // inflated view.
        View root = layoutInflater.inflate(R.layout.fragment_me, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * The given view is cast to ScrollView when the binding is built, so passing any other root
     * type throws ClassCastException after all lookups succeed.
     */
    public static MeFragmentBinding bind(View view) {
        // id always holds the last id tried, so the throw names the missing one. For example, if
        // memberNameText is absent, adContainer and avatarView pass, and the message names
        // memberNameText.
        int id = R.id.adContainer;
        FrameLayout adContainer = view.findViewById(id);
        if (adContainer != null) {
            id = R.id.avatarView;
            ImageView avatarView = view.findViewById(id);
            if (avatarView != null) {
                id = R.id.memberNameText;
                TextView memberNameText = view.findViewById(id);
                if (memberNameText != null) {
                    id = R.id.memberStatusText;
                    TextView memberStatusText = view.findViewById(id);
                    if (memberStatusText != null) {
                        id = R.id.nameText;
                        TextView nameText = view.findViewById(id);
                        if (nameText != null) {
                            id = R.id.openMemberLayout;
                            ConstraintLayout openMemberLayout = view.findViewById(id);
                            if (openMemberLayout != null) {
                                id = R.id.operationContainer;
                                LinearLayout operationContainer = view.findViewById(id);
                                if (operationContainer != null) {
                                    id = R.id.userInfoLayout;
                                    LinearLayout userInfoLayout = view.findViewById(id);
                                    if (userInfoLayout != null) {
                                        id = R.id.vipIcon;
                                        View vipIcon = view.findViewById(id);
                                        if (vipIcon != null) {
                                            return new MeFragmentBinding((ScrollView) view, adContainer, avatarView, memberNameText, memberStatusText, nameText, openMemberLayout, operationContainer, userInfoLayout, vipIcon);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns the numeric id into
        // its package:type/name text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
