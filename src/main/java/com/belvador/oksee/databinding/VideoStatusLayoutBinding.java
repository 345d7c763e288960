/*
 * Wraps the video_status_layout view tree, exposing two ImageViews and three TextViews named for
 * loading, offline, description, reconnect and title. Inflate builds the tree and optionally
 * attaches it to a parent before passing it to bind. Bind looks up the five children by id in
 * order, returns a binding holding all of them, or throws for the first one missing. Callers reach
 * the views through the final fields and the tree through getRoot.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

/**
 * Binding class for layout R.layout.video_status_layout.
 */
public final class VideoStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * videoLoadingBar and videoStatusReConnectBtn are typed ImageView and TextView, and bind
   * requires those classes; a view of another class under either id fails with ClassCastException.
   */
  @NonNull
  public final ImageView videoLoadingBar;

  @NonNull
  public final TextView videoStatusDesc;

  @NonNull
  public final ImageView videoStatusOfflineIv;

  @NonNull
  public final TextView videoStatusReConnectBtn;

  @NonNull
  public final TextView videoStatusTitle;

  private VideoStatusLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoLoadingBar, @NonNull TextView videoStatusDesc,
      @NonNull ImageView videoStatusOfflineIv, @NonNull TextView videoStatusReConnectBtn,
      @NonNull TextView videoStatusTitle) {
    this.rootView = rootView;
    this.videoLoadingBar = videoLoadingBar;
    this.videoStatusDesc = videoStatusDesc;
    this.videoStatusOfflineIv = videoStatusOfflineIv;
    this.videoStatusReConnectBtn = videoStatusReConnectBtn;
    this.videoStatusTitle = videoStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here; addView below attaches it only for a true
    // attachToParent, and it fails if parent is null.
    View root = inflater.inflate(R.layout.video_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is videoLoadingBar, videoStatusDesc, videoStatusOfflineIv,
    // videoStatusReConnectBtn, videoStatusTitle; for example, with videoStatusOfflineIv missing,
    // two lookups pass, the third breaks, and the message names videoStatusOfflineIv.
    missingId: {
      id = R.id.videoLoadingBar;
      ImageView videoLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingBar == null) {
        break missingId;
      }

      id = R.id.videoStatusDesc;
      TextView videoStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusDesc == null) {
        break missingId;
      }

      id = R.id.videoStatusOfflineIv;
      ImageView videoStatusOfflineIv = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusOfflineIv == null) {
        break missingId;
      }

      id = R.id.videoStatusReConnectBtn;
      TextView videoStatusReConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusReConnectBtn == null) {
        break missingId;
      }

      id = R.id.videoStatusTitle;
      TextView videoStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout.
      return new VideoStatusLayoutBinding((ConstraintLayout) rootView, videoLoadingBar, videoStatusDesc,
          videoStatusOfflineIv, videoStatusReConnectBtn, videoStatusTitle);
    }
    // Because id is set before each lookup and never after a failure, it always names the first
    // required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
