/*
 * Holds typed references to the views of activity_body_segment. inflate builds the layout without
 * attaching it, adds it to the parent if asked, then passes the root to bind. bind looks up each
 * required view by id in a fixed order. The first one missing makes it throw NullPointerException
 * with that id's resource name. The root must be a RelativeLayout, or the cast in bind throws
 * ClassCastException.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;
import com.ixbevia.youth.camera.widget.sticker.StickerView;

/**
 * References to the views of activity_body_segment.
 */
public final class BodySegmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView classRecycleView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView picRecycleView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final StickerView stickerView;

  private BodySegmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView classRecycleView, @NonNull ImageView headerImage,
      @NonNull RecyclerView picRecycleView, @NonNull TextView saveButton,
      @NonNull StickerView stickerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.classRecycleView = classRecycleView;
    this.headerImage = headerImage;
    this.picRecycleView = picRecycleView;
    this.saveButton = saveButton;
    this.stickerView = stickerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodySegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodySegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind expects. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_body_segment, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodySegmentBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the missing view.
    int id;
    // Each break skips the return and falls through to the throw below the labeled block.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.classRecycleView;
      RecyclerView classRecycleView = rootView.findViewById(id);
      if (classRecycleView == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.picRecycleView;
      RecyclerView picRecycleView = rootView.findViewById(id);
      if (picRecycleView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      return new BodySegmentBinding((RelativeLayout) rootView, backButton, classRecycleView,
          headerImage, picRecycleView, saveButton, stickerView);
    }
    // getResourceName returns the "package:id/name" form, for example ending in "id/saveButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
