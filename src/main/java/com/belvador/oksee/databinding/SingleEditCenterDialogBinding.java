/*
 * Wraps the single_edit_center_dialog view tree and exposes its title, edit field, clear, cancel
 * and save controls, along with three views typed only as View. Inflate creates the tree under an
 * optional parent and hands it to bind. Bind checks eight children by id in a fixed order and
 * builds the binding only if every one is found; the first missing one ends the search with an
 * exception naming its id. Each field is final and set once, so all fields point into the same
 * inflated tree that getRoot returns.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

/**
 * Binding class for layout R.layout.single_edit_center_dialog.
 */
public final class SingleEditCenterDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnTopLine, editRoot and tipBtnMidLine are typed as plain View, so bind accepts a view of any
   * class under those ids.
   */
  @NonNull
  public final View btnTopLine;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final View editRoot;

  /**
   * Unlike the View-typed fields, editText must be an EditText, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final View tipBtnMidLine;

  private SingleEditCenterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnTopLine, @NonNull TextView cancelBtn, @NonNull ImageView clearBtn,
      @NonNull TextView dialogTitleTv, @NonNull View editRoot, @NonNull EditText editText,
      @NonNull TextView saveBtn, @NonNull View tipBtnMidLine) {
    this.rootView = rootView;
    this.btnTopLine = btnTopLine;
    this.cancelBtn = cancelBtn;
    this.clearBtn = clearBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.editRoot = editRoot;
    this.editText = editText;
    this.saveBtn = saveBtn;
    this.tipBtnMidLine = tipBtnMidLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleEditCenterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleEditCenterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout params; attaching happens below and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.single_edit_center_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleEditCenterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btnTopLine, cancelBtn, clearBtn, dialogTitleTv, editRoot, editText, saveBtn,
    // tipBtnMidLine; if, say, clearBtn and saveBtn are both absent, the break at clearBtn leaves
    // id on clearBtn, so saveBtn is never checked or reported.
    missingId: {
      id = R.id.btnTopLine;
      View btnTopLine = ViewBindings.findChildViewById(rootView, id);
      if (btnTopLine == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.dialogTitleTv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.editRoot;
      View editRoot = ViewBindings.findChildViewById(rootView, id);
      if (editRoot == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.tipBtnMidLine;
      View tipBtnMidLine = ViewBindings.findChildViewById(rootView, id);
      if (tipBtnMidLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast requires the root view to be a
      // ConstraintLayout.
      return new SingleEditCenterDialogBinding((ConstraintLayout) rootView, btnTopLine, cancelBtn,
          clearBtn, dialogTitleTv, editRoot, editText, saveBtn, tipBtnMidLine);
    }
    // getResourceName turns the failing numeric id into its full name, and throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
