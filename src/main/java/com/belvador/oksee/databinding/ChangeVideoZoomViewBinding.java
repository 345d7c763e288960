/*
 * Binds the views of the change_video_zoom_view layout resource to typed final fields, including a
 * VideoZoomProgressBar from the com.belvador.oksee.video.ui.zoom package. Inflation always funnels
 * into bind, which looks up ten child IDs in a fixed order and builds the binding only if all are
 * present. Otherwise it throws a NullPointerException naming the first missing ID. getRoot returns
 * the top ConstraintLayout that the root view is cast to.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;
import com.belvador.oksee.video.ui.zoom.VideoZoomProgressBar;

public final class ChangeVideoZoomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addVideoZoomBtn;

  @NonNull
  public final ImageView changeVideoZoomCenterIcon;

  @NonNull
  public final FrameLayout changeVideoZoomControlFrame;

  /**
   * A ConstraintLayout Group is a helper whose visibility changes are applied to the views it
   * references, so it is bound like any other child even though it draws nothing itself.
   */
  @NonNull
  public final Group changeVideoZoomControlGroup;

  /**
   * Declared as plain View, as is changeVideoZoomControlTop, so any view class with these IDs
   * satisfies the lookup.
   */
  @NonNull
  public final View changeVideoZoomControlRoot;

  @NonNull
  public final View changeVideoZoomControlTop;

  /**
   * Resolved the same way as the platform widgets; a view with this ID that is not a
   * VideoZoomProgressBar throws ClassCastException in bind rather than being reported missing.
   */
  @NonNull
  public final VideoZoomProgressBar changeVideoZoomControlView;

  @NonNull
  public final TextView changeVideoZoomTitle;

  @NonNull
  public final TextView currentVideoZoomTv;

  @NonNull
  public final ImageView minusVideoZoomBtn;

  /**
   * Private, so only bind creates instances, after every argument has been found non-null.
   */
  private ChangeVideoZoomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addVideoZoomBtn, @NonNull ImageView changeVideoZoomCenterIcon,
      @NonNull FrameLayout changeVideoZoomControlFrame, @NonNull Group changeVideoZoomControlGroup,
      @NonNull View changeVideoZoomControlRoot, @NonNull View changeVideoZoomControlTop,
      @NonNull VideoZoomProgressBar changeVideoZoomControlView,
      @NonNull TextView changeVideoZoomTitle, @NonNull TextView currentVideoZoomTv,
      @NonNull ImageView minusVideoZoomBtn) {
    this.rootView = rootView;
    this.addVideoZoomBtn = addVideoZoomBtn;
    this.changeVideoZoomCenterIcon = changeVideoZoomCenterIcon;
    this.changeVideoZoomControlFrame = changeVideoZoomControlFrame;
    this.changeVideoZoomControlGroup = changeVideoZoomControlGroup;
    this.changeVideoZoomControlRoot = changeVideoZoomControlRoot;
    this.changeVideoZoomControlTop = changeVideoZoomControlTop;
    this.changeVideoZoomControlView = changeVideoZoomControlView;
    this.changeVideoZoomTitle = changeVideoZoomTitle;
    this.currentVideoZoomTv = currentVideoZoomTv;
    this.minusVideoZoomBtn = minusVideoZoomBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeVideoZoomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout root, with parent used only for
   * LayoutParams; attachToParent true then adds the root manually and needs a non-null parent.
   */
  @NonNull
  public static ChangeVideoZoomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_video_zoom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeVideoZoomViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the view that was not found.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if
    // change_video_zoom_control_frame is absent, the remaining seven IDs are never searched and
    // that ID is the one reported.
    missingId: {
      id = R.id.add_video_zoom_btn;
      ImageView addVideoZoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (addVideoZoomBtn == null) {
        break missingId;
      }

      id = R.id.change_video_zoom_center_icon;
      ImageView changeVideoZoomCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeVideoZoomCenterIcon == null) {
        break missingId;
      }

      id = R.id.change_video_zoom_control_frame;
      FrameLayout changeVideoZoomControlFrame = ViewBindings.findChildViewById(rootView, id);
      if (changeVideoZoomControlFrame == null) {
        break missingId;
      }

      id = R.id.change_video_zoom_control_group;
      Group changeVideoZoomControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeVideoZoomControlGroup == null) {
        break missingId;
      }

      id = R.id.change_video_zoom_control_root;
      View changeVideoZoomControlRoot = ViewBindings.findChildViewById(rootView, id);
      if (changeVideoZoomControlRoot == null) {
        break missingId;
      }

      id = R.id.change_video_zoom_control_top;
      View changeVideoZoomControlTop = ViewBindings.findChildViewById(rootView, id);
      if (changeVideoZoomControlTop == null) {
        break missingId;
      }

      id = R.id.change_video_zoom_control_view;
      VideoZoomProgressBar changeVideoZoomControlView = ViewBindings.findChildViewById(rootView, id);
      if (changeVideoZoomControlView == null) {
        break missingId;
      }

      id = R.id.change_video_zoom_title;
      TextView changeVideoZoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeVideoZoomTitle == null) {
        break missingId;
      }

      id = R.id.current_video_zoom_tv;
      TextView currentVideoZoomTv = ViewBindings.findChildViewById(rootView, id);
      if (currentVideoZoomTv == null) {
        break missingId;
      }

      id = R.id.minus_video_zoom_btn;
      ImageView minusVideoZoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (minusVideoZoomBtn == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast fails with ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ChangeVideoZoomViewBinding((ConstraintLayout) rootView, addVideoZoomBtn,
          changeVideoZoomCenterIcon, changeVideoZoomControlFrame, changeVideoZoomControlGroup,
          changeVideoZoomControlRoot, changeVideoZoomControlTop, changeVideoZoomControlView,
          changeVideoZoomTitle, currentVideoZoomTv, minusVideoZoomBtn);
    }
    // Turns the integer ID left in id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
