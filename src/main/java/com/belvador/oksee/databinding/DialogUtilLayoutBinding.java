/*
 * Holds typed references to the views of the dialog_util_layout resource: a title text, a content
 * text, left and right button texts and two divider views, all under a ConstraintLayout root.
 * Callers either inflate the layout through an inflate overload or pass an already inflated tree
 * to bind. Both paths end in bind, which looks up each child by id and throws if one is absent.
 * The resulting object never changes after construction, and getRoot returns the tree to display.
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

public final class DialogUtilLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final View line;

  @NonNull
  public final TextView rightBtn;

  private DialogUtilLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View centerLine,
      @NonNull TextView dialogContent, @NonNull TextView dialogTitle, @NonNull TextView leftBtn,
      @NonNull View line, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.leftBtn = leftBtn;
    this.line = line;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUtilLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUtilLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_util_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUtilLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view. For example, if center_line and dialog_content are found but dialog_title is not, the
    // checks for left_btn onward are skipped and the message names dialog_title.
    missingId: {
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type ends in
      // a ClassCastException.
      return new DialogUtilLayoutBinding((ConstraintLayout) rootView, centerLine, dialogContent,
          dialogTitle, leftBtn, line, rightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
