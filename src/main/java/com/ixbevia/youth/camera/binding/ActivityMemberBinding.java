/*
 * Holds typed references to the views of the activity_member layout, so callers reach them as
 * fields instead of looking them up again. A caller gets an instance from inflate, which inflates
 * the layout and hands its root to bind, or from bind alone on a view tree inflated elsewhere.
 * bind looks up each required child by id in a fixed order and builds the object only once every
 * lookup has succeeded. The first absent id stops it with a NullPointerException naming that id.
 * All references are final and set once in the private constructor, so an instance never changes
 * which views it points to.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;
import com.ixbevia.youth.camera.widget.MyTextSwitcher;
import com.ixbevia.youth.camera.widget.video.CustomTextTureView;

public final class ActivityMemberBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind casts the view it
   * receives to FrameLayout, so the layout root must be a FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is filled by bind from the id of the same name, or from its snake-case
   * form where the names differ, such as btn_select_alipay for btnSelectAlipay and cb_agreement
   * for cbAgreement.
   */
  @NonNull
  public final CheckBox alipayCheckBox;

  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final TextView alipayTitle;

  @NonNull
  public final RelativeLayout btnBuy;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnMoney;

  @NonNull
  public final LinearLayout btnSelectAlipay;

  @NonNull
  public final LinearLayout btnSelectWechatpay;

  @NonNull
  public final TextView btnTryOut;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView defBgView;

  @NonNull
  public final RecyclerView dwRecycleView;

  @NonNull
  public final TextView hour;

  /**
   * Declared as plain View, so the view under line_org_price may be of any view type; nothing
   * narrower is required.
   */
  @NonNull
  public final View lineOrgPrice;

  @NonNull
  public final TextView memberXy;

  @NonNull
  public final TextView min;

  @NonNull
  public final LinearLayout payLayout;

  /**
   * playView and tvMarquee use the app's own widget classes, so the views under playView and
   * tv_marquee must be those classes or subclasses, otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CustomTextTureView playView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final MyTextSwitcher tvMarquee;

  @NonNull
  public final TextView tvOnTrialDesc;

  @NonNull
  public final TextView tvTagOrgPrice;

  @NonNull
  public final CheckBox weChatCheckBox;

  @NonNull
  public final ImageView weChatIcon;

  @NonNull
  public final TextView weChatTitle;

  @NonNull
  public final TextView xufeiXy;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the arguments are stored as given, with no further checks.
   */
  private ActivityMemberBinding(@NonNull FrameLayout rootView, @NonNull CheckBox alipayCheckBox,
      @NonNull ImageView alipayIcon, @NonNull TextView alipayTitle,
      @NonNull RelativeLayout btnBuy, @NonNull ImageView btnClose, @NonNull TextView btnMoney,
      @NonNull LinearLayout btnSelectAlipay, @NonNull LinearLayout btnSelectWechatpay,
      @NonNull TextView btnTryOut, @NonNull CheckBox cbAgreement, @NonNull ImageView defBgView,
      @NonNull RecyclerView dwRecycleView, @NonNull TextView hour, @NonNull View lineOrgPrice,
      @NonNull TextView memberXy, @NonNull TextView min, @NonNull LinearLayout payLayout,
      @NonNull CustomTextTureView playView, @NonNull RecyclerView recycleView,
      @NonNull TextView second, @NonNull TextView tag1, @NonNull LinearLayout tipLayout,
      @NonNull TextView title, @NonNull MyTextSwitcher tvMarquee, @NonNull TextView tvOnTrialDesc,
      @NonNull TextView tvTagOrgPrice, @NonNull CheckBox weChatCheckBox,
      @NonNull ImageView weChatIcon, @NonNull TextView weChatTitle, @NonNull TextView xufeiXy) {
    this.rootView = rootView;
    this.alipayCheckBox = alipayCheckBox;
    this.alipayIcon = alipayIcon;
    this.alipayTitle = alipayTitle;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.btnMoney = btnMoney;
    this.btnSelectAlipay = btnSelectAlipay;
    this.btnSelectWechatpay = btnSelectWechatpay;
    this.btnTryOut = btnTryOut;
    this.cbAgreement = cbAgreement;
    this.defBgView = defBgView;
    this.dwRecycleView = dwRecycleView;
    this.hour = hour;
    this.lineOrgPrice = lineOrgPrice;
    this.memberXy = memberXy;
    this.min = min;
    this.payLayout = payLayout;
    this.playView = playView;
    this.recycleView = recycleView;
    this.second = second;
    this.tag1 = tag1;
    this.tipLayout = tipLayout;
    this.title = title;
    this.tvMarquee = tvMarquee;
    this.tvOnTrialDesc = tvOnTrialDesc;
    this.tvTagOrgPrice = tvTagOrgPrice;
    this.weChatCheckBox = weChatCheckBox;
    this.weChatIcon = weChatIcon;
    this.weChatTitle = weChatTitle;
    this.xufeiXy = xufeiXy;
  }

  /**
   * Returns the same view bind received, narrowed to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the returned root is not attached
   * to anything and its layout_ attributes are not turned into layout params by a parent.
   */
  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root; passing parent still lets the inflater build layout params for the root
    // that match the parent's type.
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    // Attaching by hand after inflation gives the same tree as attachToRoot true, while root, not
    // parent, stays the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree; findViewById searches rootView and its descendants, so the
   * views may sit at any depth below the root.
   */
  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order below and stop at the first null, so with both btnMoney and hour
    // absent the exception names btnMoney, the earlier of the two; reordering these steps changes
    // which id is reported.
    missingId: {
      id = R.id.alipayCheckBox;
      // findViewById is generic, so the declared local type acts as the cast: a view under this id
      // that is not a CheckBox throws ClassCastException here instead of being reported as
      // missing.
      CheckBox alipayCheckBox = rootView.findViewById(id);
      if (alipayCheckBox == null) {
        break missingId;
      }

      id = R.id.alipayIcon;
      ImageView alipayIcon = rootView.findViewById(id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = R.id.alipayTitle;
      TextView alipayTitle = rootView.findViewById(id);
      if (alipayTitle == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      RelativeLayout btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMoney;
      TextView btnMoney = rootView.findViewById(id);
      if (btnMoney == null) {
        break missingId;
      }

      id = R.id.btn_select_alipay;
      LinearLayout btnSelectAlipay = rootView.findViewById(id);
      if (btnSelectAlipay == null) {
        break missingId;
      }

      id = R.id.btn_select_wechatpay;
      LinearLayout btnSelectWechatpay = rootView.findViewById(id);
      if (btnSelectWechatpay == null) {
        break missingId;
      }

      id = R.id.btnTryOut;
      TextView btnTryOut = rootView.findViewById(id);
      if (btnTryOut == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.defBgView;
      ImageView defBgView = rootView.findViewById(id);
      if (defBgView == null) {
        break missingId;
      }

      id = R.id.dwRecycleView;
      RecyclerView dwRecycleView = rootView.findViewById(id);
      if (dwRecycleView == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.line_org_price;
      View lineOrgPrice = rootView.findViewById(id);
      if (lineOrgPrice == null) {
        break missingId;
      }

      id = R.id.memberXy;
      TextView memberXy = rootView.findViewById(id);
      if (memberXy == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.payLayout;
      LinearLayout payLayout = rootView.findViewById(id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.playView;
      CustomTextTureView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tipLayout;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_marquee;
      MyTextSwitcher tvMarquee = rootView.findViewById(id);
      if (tvMarquee == null) {
        break missingId;
      }

      id = R.id.tv_on_trial_desc;
      TextView tvOnTrialDesc = rootView.findViewById(id);
      if (tvOnTrialDesc == null) {
        break missingId;
      }

      id = R.id.tv_tag_org_price;
      TextView tvTagOrgPrice = rootView.findViewById(id);
      if (tvTagOrgPrice == null) {
        break missingId;
      }

      id = R.id.weChatCheckBox;
      CheckBox weChatCheckBox = rootView.findViewById(id);
      if (weChatCheckBox == null) {
        break missingId;
      }

      id = R.id.weChatIcon;
      ImageView weChatIcon = rootView.findViewById(id);
      if (weChatIcon == null) {
        break missingId;
      }

      id = R.id.weChatTitle;
      TextView weChatTitle = rootView.findViewById(id);
      if (weChatTitle == null) {
        break missingId;
      }

      id = R.id.xufeiXy;
      TextView xufeiXy = rootView.findViewById(id);
      if (xufeiXy == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; the cast requires the root itself to be
      // a FrameLayout.
      return new ActivityMemberBinding((FrameLayout) rootView, alipayCheckBox, alipayIcon,
          alipayTitle, btnBuy, btnClose, btnMoney, btnSelectAlipay, btnSelectWechatpay, btnTryOut,
          cbAgreement, defBgView, dwRecycleView, hour, lineOrgPrice, memberXy, min, payLayout,
          playView, recycleView, second, tag1, tipLayout, title, tvMarquee, tvOnTrialDesc,
          tvTagOrgPrice, weChatCheckBox, weChatIcon, weChatTitle, xufeiXy);
    }
    // getResourceName gives the full package:type/entry name, so a missing cb_agreement is
    // reported as "Missing required view with ID: " followed by a name ending in id/cb_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
