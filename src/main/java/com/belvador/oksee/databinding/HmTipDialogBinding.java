/*
 * Binds the hm_tip_dialog layout: a title text, a content text, cancel and confirm texts and two
 * plain View fields, all under a ConstraintLayout root. Inflation always goes through bind, which
 * fetches the six children in declaration order and throws on the first absent one. A returned
 * binding therefore has every public field non-null. It holds no other state.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

public final class HmTipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id binds here without a type check.
   */
  @NonNull
  public final View btnTopLine;

  @NonNull
  public final View tipBtnMidLine;

  @NonNull
  public final TextView tipCancelBtn;

  @NonNull
  public final TextView tipConfirmBtn;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipTitle;

  private HmTipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View btnTopLine,
      @NonNull View tipBtnMidLine, @NonNull TextView tipCancelBtn, @NonNull TextView tipConfirmBtn,
      @NonNull TextView tipContent, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.btnTopLine = btnTopLine;
    this.tipBtnMidLine = tipBtnMidLine;
    this.tipCancelBtn = tipCancelBtn;
    this.tipConfirmBtn = tipConfirmBtn;
    this.tipContent = tipContent;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attaching is a separate addView, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.hm_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmTipDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each id is recorded before its search, so after a break id names the first gap. For example,
    // if btnTopLine and tipBtnMidLine exist but tipCancelBtn does not, the remaining three lookups
    // are skipped and the exception names tipCancelBtn.
    missingId: {
      id = R.id.btnTopLine;
      View btnTopLine = ViewBindings.findChildViewById(rootView, id);
      if (btnTopLine == null) {
        break missingId;
      }

      id = R.id.tipBtnMidLine;
      View tipBtnMidLine = ViewBindings.findChildViewById(rootView, id);
      if (tipBtnMidLine == null) {
        break missingId;
      }

      id = R.id.tipCancelBtn;
      TextView tipCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipCancelBtn == null) {
        break missingId;
      }

      id = R.id.tipConfirmBtn;
      TextView tipConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipConfirmBtn == null) {
        break missingId;
      }

      id = R.id.tipContent;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise a ClassCastException is thrown.
      return new HmTipDialogBinding((ConstraintLayout) rootView, btnTopLine, tipBtnMidLine,
          tipCancelBtn, tipConfirmBtn, tipContent, tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
