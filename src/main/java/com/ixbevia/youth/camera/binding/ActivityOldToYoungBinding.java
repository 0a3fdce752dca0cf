/*
 * Binds the root RelativeLayout of activity_old_to_young and its nine required children to final
 * fields. inflate inflates and optionally attaches the layout, then calls bind. bind checks every
 * id in sequence and either builds the binding or throws a NullPointerException naming the first
 * missing id.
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

public final class ActivityOldToYoungBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addAge;

  @NonNull
  public final ImageView btnBlack;

  @NonNull
  public final ImageView imgDemo;

  /**
   * Typed TextView, so the view under the ivAge id must be a TextView or a subclass.
   */
  @NonNull
  public final TextView ivAge;

  @NonNull
  public final TextView reduceAge;

  @NonNull
  public final TextView selectPic;

  @NonNull
  public final LinearLayout tabBar;

  /**
   * Here title is an ImageView, so it has no setText; the layout entry under title must be an
   * ImageView or a subclass.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final View topView;

  private ActivityOldToYoungBinding(@NonNull RelativeLayout rootView, @NonNull TextView addAge,
      @NonNull ImageView btnBlack, @NonNull ImageView imgDemo, @NonNull TextView ivAge,
      @NonNull TextView reduceAge, @NonNull TextView selectPic, @NonNull LinearLayout tabBar,
      @NonNull ImageView title, @NonNull View topView) {
    this.rootView = rootView;
    this.addAge = addAge;
    this.btnBlack = btnBlack;
    this.imgDemo = imgDemo;
    this.ivAge = ivAge;
    this.reduceAge = reduceAge;
    this.selectPic = selectPic;
    this.tabBar = tabBar;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldToYoungBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must place getRoot() in the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldToYoungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; a non-null parent supplies the
    // type of layout params built for that root.
    View root = inflater.inflate(R.layout.activity_old_to_young, parent, false);
    // A true flag requires a non-null parent, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldToYoungBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run from addAge first to topView last; with imgDemo and title both missing, the
    // reported id is imgDemo.
    missingId: {
      id = R.id.addAge;
      TextView addAge = rootView.findViewById(id);
      if (addAge == null) {
        break missingId;
      }

      id = R.id.btnBlack;
      ImageView btnBlack = rootView.findViewById(id);
      if (btnBlack == null) {
        break missingId;
      }

      id = R.id.imgDemo;
      ImageView imgDemo = rootView.findViewById(id);
      if (imgDemo == null) {
        break missingId;
      }

      id = R.id.ivAge;
      TextView ivAge = rootView.findViewById(id);
      if (ivAge == null) {
        break missingId;
      }

      id = R.id.reduceAge;
      TextView reduceAge = rootView.findViewById(id);
      if (reduceAge == null) {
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

      // The result is assigned to ImageView, so a view of another type under that id throws
      // ClassCastException.
      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, and the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityOldToYoungBinding((RelativeLayout) rootView, addAge, btnBlack, imgDemo,
          ivAge, reduceAge, selectPic, tabBar, title, topView);
    }
    // The message is "Missing required view with ID: " plus the package:type/entry name, for
    // example one ending in id/selectPic when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
