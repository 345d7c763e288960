/*
 * Binds the hm_save_file_dialog layout: a close icon, a title text and a view-file text under a
 * ConstraintLayout root. Every inflate call leads into bind, which returns a binding only when all
 * three children exist and otherwise throws naming the first one missing.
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

public final class HmSaveFileDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView saveFileTitle;

  @NonNull
  public final TextView viewFileBtn;

  private HmSaveFileDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView saveFileTitle,
      @NonNull TextView viewFileBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.saveFileTitle = saveFileTitle;
    this.viewFileBtn = viewFileBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmSaveFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmSaveFileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is a separate addView, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hm_save_file_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmSaveFileDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run in the order closeBtn, saveFileTitle, viewFileBtn. If only closeBtn is present,
    // id is left at R.id.saveFileTitle, viewFileBtn is never searched, and the message names
    // saveFileTitle.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.saveFileTitle;
      TextView saveFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveFileTitle == null) {
        break missingId;
      }

      id = R.id.viewFileBtn;
      TextView viewFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewFileBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws a ClassCastException.
      return new HmSaveFileDialogBinding((ConstraintLayout) rootView, closeBtn, saveFileTitle,
          viewFileBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
