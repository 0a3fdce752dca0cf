/*
 * Gives typed, final access to the views of activity_old_pic_fix_ing, whose root is a
 * RelativeLayout. The two inflate overloads inflate the layout, optionally attach it, and pass the
 * root to bind. bind is the only way to build an instance because the constructor is private. Each
 * of the eleven child ids is looked up under the root in a fixed order, and the object is built
 * only when all are found; otherwise a NullPointerException names the first absent id.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;

public final class ActivityOldPicFixIngBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView animLine;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final ImageView btnBlack;

  @NonNull
  public final ImageView fixImg;

  /**
   * Despite its name this field is typed RelativeLayout, so the view under the frameLayout id must
   * be a RelativeLayout or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final TextView proText;

  /**
   * The view under the proView id must be a ProgressBar or a subclass; this class sets no progress
   * values on it.
   */
  @NonNull
  public final ProgressBar proView;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final View topView;

  private ActivityOldPicFixIngBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull ImageView animLine, @NonNull TextView barTitle,
      @NonNull ImageView btnBlack, @NonNull ImageView fixImg, @NonNull RelativeLayout frameLayout,
      @NonNull ImageView ivFrame, @NonNull TextView proText, @NonNull ProgressBar proView,
      @NonNull LinearLayout tabBar, @NonNull View topView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.animLine = animLine;
    this.barTitle = barTitle;
    this.btnBlack = btnBlack;
    this.fixImg = fixImg;
    this.frameLayout = frameLayout;
    this.ivFrame = ivFrame;
    this.proText = proText;
    this.proView = proView;
    this.tabBar = tabBar;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPicFixIngBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPicFixIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root, not parent, because attachToRoot is false; the later addView
    // gives the attaching behaviour without losing that root.
    View root = inflater.inflate(R.layout.activity_old_pic_fix_ing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPicFixIngBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With proText and topView both missing, the chain stops at proText, so the message names
    // proText and the later ids are not even searched.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.animLine;
      ImageView animLine = rootView.findViewById(id);
      if (animLine == null) {
        break missingId;
      }

      id = R.id.barTitle;
      TextView barTitle = rootView.findViewById(id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.btnBlack;
      ImageView btnBlack = rootView.findViewById(id);
      if (btnBlack == null) {
        break missingId;
      }

      id = R.id.fixImg;
      ImageView fixImg = rootView.findViewById(id);
      if (fixImg == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      RelativeLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ImageView ivFrame = rootView.findViewById(id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.proText;
      TextView proText = rootView.findViewById(id);
      if (proText == null) {
        break missingId;
      }

      id = R.id.proView;
      ProgressBar proView = rootView.findViewById(id);
      if (proView == null) {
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

      // The root cast is checked only here, after all child lookups, so a root of the wrong type
      // still costs every lookup before it fails.
      return new ActivityOldPicFixIngBinding((RelativeLayout) rootView, adLayout, animLine,
          barTitle, btnBlack, fixImg, frameLayout, ivFrame, proText, proView, tabBar, topView);
    }
    // getResourceName turns the int id back into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
