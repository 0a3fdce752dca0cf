/*
 * Holds typed references to the views of activity_login. inflate builds the layout without
 * attaching it, optionally adds it to the parent, and hands the root to bind. bind looks up six
 * required views one after another in nested checks, so a view is looked up only if all earlier
 * ones were found. If one is missing, bind throws NullPointerException naming its id. The root is
 * cast to LinearLayout.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;

/**
 * Typed handles to the views of activity_login: phone, image captcha, SMS code and the two buttons.
 */
public final class LoginBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView btnGetCode;
    public final TextView btnLogin;
    public final EditText etCode;
    public final EditText etImgCode;
    public final EditText etPhone;
    public final ImageView ivCaptcha;

    private LoginBinding(LinearLayout rootView, TextView btnGetCode, TextView btnLogin, EditText etCode, EditText etImgCode, EditText etPhone, ImageView ivCaptcha) {
        this.rootView = rootView;
        this.btnGetCode = btnGetCode;
        this.btnLogin = btnLogin;
        this.etCode = etCode;
        this.etImgCode = etImgCode;
        this.etPhone = etPhone;
        this.ivCaptcha = ivCaptcha;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LoginBinding inflate(LayoutInflater layoutInflater) {
        // A null parent and no attaching leave the root's layout params unresolved.
        return inflate(layoutInflater, null, false);
    }

    public static LoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that the layout's root, not the parent, reaches bind.
        View root = layoutInflater.inflate(R.layout.activity_login, viewGroup, false);
        if (attachToParent) {
            // Passing true with a null viewGroup throws NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static LoginBinding bind(View view) {
        // id is updated before each lookup, so the throw below reports the first view that was
        // missing.
        int id = R.id.btnGetCode;
        TextView btnGetCode = view.findViewById(id);
        if (btnGetCode != null) {
            id = R.id.btnLogin;
            TextView btnLogin = view.findViewById(id);
            if (btnLogin != null) {
                id = R.id.etCode;
                EditText etCode = view.findViewById(id);
                if (etCode != null) {
                    id = R.id.etImgCode;
                    EditText etImgCode = view.findViewById(id);
                    if (etImgCode != null) {
                        id = R.id.etPhone;
                        EditText etPhone = view.findViewById(id);
                        if (etPhone != null) {
                            id = R.id.ivCaptcha;
                            ImageView ivCaptcha = view.findViewById(id);
                            if (ivCaptcha != null) {
                                // Reached only when all six views exist. The cast throws
                                // ClassCastException if the root is not a LinearLayout.
                                return new LoginBinding((LinearLayout) view, btnGetCode, btnLogin, etCode, etImgCode, etPhone, ivCaptcha);
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name, for example one ending in "id/etPhone", rather than
        // the numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
