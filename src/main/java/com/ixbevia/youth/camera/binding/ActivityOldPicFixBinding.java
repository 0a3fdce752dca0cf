/*
 * Binds the five required children of activity_old_pic_fix to final fields, with a RelativeLayout
 * as root. inflate inflates the layout, optionally adds it to a parent, then passes it to bind.
 * bind checks each id in turn and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;

public final class ActivityOldPicFixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBlack;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView selectPic;

  @NonNull
  public final LinearLayout tabBar;

  /**
   * Typed as plain View, so any kind of view under the topView id is accepted.
   */
  @NonNull
  public final View topView;

  private ActivityOldPicFixBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBlack,
      @NonNull ImageView ivImage, @NonNull TextView selectPic, @NonNull LinearLayout tabBar,
      @NonNull View topView) {
    this.rootView = rootView;
    this.btnBlack = btnBlack;
    this.ivImage = ivImage;
    this.selectPic = selectPic;
    this.tabBar = tabBar;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPicFixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPicFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root itself; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_old_pic_fix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPicFixBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the order btnBlack, ivImage, selectPic, tabBar, topView; if ivImage and
    // tabBar are both absent, the message names ivImage.
    missingId: {
      id = R.id.btnBlack;
      ImageView btnBlack = rootView.findViewById(id);
      if (btnBlack == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.selectPic;
      TextView selectPic = rootView.findViewById(id);
      if (selectPic == null) {
        break missingId;
      }

      id = R.id.tabBar;
      LinearLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The cast needs the view passed to bind to be a RelativeLayout or a subclass, otherwise
      // ClassCastException is thrown before construction.
      return new ActivityOldPicFixBinding((RelativeLayout) rootView, btnBlack, ivImage, selectPic,
          tabBar, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
