/*
 * Gives typed access to the hm_video_collect_position_dialog layout: a title text, a close icon,
 * cancel, confirm and edit texts, and a RecyclerView for presets, all under a ConstraintLayout
 * root. Inflation always ends in bind, which looks up the six children in a fixed order. bind
 * throws with the first missing id, so a returned binding has every field set. The object keeps no
 * other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

public final class HmVideoCollectPositionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final ImageView dialogCloseIv;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final TextView editBtn;

  /**
   * bind only locates this list; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView presetRv;

  private HmVideoCollectPositionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView confirmBtn,
      @NonNull ImageView dialogCloseIv, @NonNull TextView dialogTitleTv,
      @NonNull TextView editBtn, @NonNull RecyclerView presetRv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.dialogCloseIv = dialogCloseIv;
    this.dialogTitleTv = dialogTitleTv;
    this.editBtn = editBtn;
    this.presetRv = presetRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmVideoCollectPositionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmVideoCollectPositionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to resolve the root's layout params. Attaching is a separate addView,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.hm_video_collect_position_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmVideoCollectPositionDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Suppose cancelBtn and confirmBtn are found but dialogCloseIv is not. Then id is left at
    // R.id.dialogCloseIv, the title, edit and list lookups never run, and the exception names
    // dialogCloseIv.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.dialogCloseIv;
      ImageView dialogCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseIv == null) {
        break missingId;
      }

      id = R.id.dialogTitleTv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.editBtn;
      TextView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.presetRv;
      RecyclerView presetRv = ViewBindings.findChildViewById(rootView, id);
      if (presetRv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
      return new HmVideoCollectPositionDialogBinding((ConstraintLayout) rootView, cancelBtn,
          confirmBtn, dialogCloseIv, dialogTitleTv, editBtn, presetRv);
    }
    // getResourceName gives the id's full package:type/entry name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
