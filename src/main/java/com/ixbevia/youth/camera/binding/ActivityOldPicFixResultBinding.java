/*
 * Maps the views of activity_old_pic_fix_result onto final fields, so callers work with typed
 * references. inflate creates the layout and passes it to bind. bind finds the twelve required
 * children under the root one id at a time and builds the object only when none is null; otherwise
 * it throws a NullPointerException naming the first id not found. The root is exposed through
 * getRoot as a RelativeLayout.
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

public final class ActivityOldPicFixResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAfter;

  @NonNull
  public final TextView btnBefore;

  @NonNull
  public final ImageView btnBlack;

  @NonNull
  public final TextView btnChangePic;

  @NonNull
  public final TextView btnHome;

  /**
   * btnLayout is a RelativeLayout, while btnSave and comparedLayout are LinearLayouts; if the
   * layout changes any of these types, the field, the constructor parameter and the local in bind
   * must change together.
   */
  @NonNull
  public final RelativeLayout btnLayout;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout comparedLayout;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final View topView;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Stores references only; because the constructor is private, every instance has passed the null
   * checks in bind.
   */
  private ActivityOldPicFixResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAfter, @NonNull TextView btnBefore, @NonNull ImageView btnBlack,
      @NonNull TextView btnChangePic, @NonNull TextView btnHome,
      @NonNull RelativeLayout btnLayout, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout comparedLayout, @NonNull ImageView resultImage,
      @NonNull LinearLayout tabBar, @NonNull View topView, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.btnAfter = btnAfter;
    this.btnBefore = btnBefore;
    this.btnBlack = btnBlack;
    this.btnChangePic = btnChangePic;
    this.btnHome = btnHome;
    this.btnLayout = btnLayout;
    this.btnSave = btnSave;
    this.comparedLayout = comparedLayout;
    this.resultImage = resultImage;
    this.tabBar = tabBar;
    this.topView = topView;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPicFixResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPicFixResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout params here; attachment is left to
    // the addView below so that bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_old_pic_fix_result, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent is accepted as
    // long as that flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPicFixResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order matters for error reporting: if btnHome and vipIcon are both missing, id still
    // holds btnHome when the block is left.
    missingId: {
      id = R.id.btnAfter;
      TextView btnAfter = rootView.findViewById(id);
      if (btnAfter == null) {
        break missingId;
      }

      id = R.id.btnBefore;
      TextView btnBefore = rootView.findViewById(id);
      if (btnBefore == null) {
        break missingId;
      }

      id = R.id.btnBlack;
      ImageView btnBlack = rootView.findViewById(id);
      if (btnBlack == null) {
        break missingId;
      }

      id = R.id.btnChangePic;
      TextView btnChangePic = rootView.findViewById(id);
      if (btnChangePic == null) {
        break missingId;
      }

      id = R.id.btnHome;
      TextView btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      RelativeLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LinearLayout btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.comparedLayout;
      LinearLayout comparedLayout = rootView.findViewById(id);
      if (comparedLayout == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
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

      // The last lookup; if only vipIcon is missing, every earlier id was found before the block
      // is left here.
      id = R.id.vipIcon;
      ImageView vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      return new ActivityOldPicFixResultBinding((RelativeLayout) rootView, btnAfter, btnBefore,
          btnBlack, btnChangePic, btnHome, btnLayout, btnSave, comparedLayout, resultImage, tabBar,
          topView, vipIcon);
    }
    // The resource name is looked up only on failure, so a successful bind makes no resource-name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
