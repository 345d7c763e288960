/*
 * Inflates picture_text_dialog and exposes its RelativeLayout root with eleven children: an
 * EditText, a back ImageView, a finish TextView, a LinearLayout color bar, and seven
 * RelativeLayouts named for black, blue, green, purple, red, white and yellow. Both inflate
 * overloads reach bind. bind checks each child by ID in field order and constructs the binding
 * only when every lookup succeeds; a missing view ends in a NullPointerException naming it.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.miaow.picture.R;

public final class PictureTextDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView textBack;

  @NonNull
  public final RelativeLayout textBlack;

  @NonNull
  public final RelativeLayout textBlue;

  @NonNull
  public final LinearLayout textColorBar;

  @NonNull
  public final TextView textFinish;

  @NonNull
  public final RelativeLayout textGreen;

  @NonNull
  public final RelativeLayout textPurple;

  @NonNull
  public final RelativeLayout textRed;

  @NonNull
  public final RelativeLayout textWhite;

  @NonNull
  public final RelativeLayout textYellow;

  /**
   * Takes the root and each child in the same order as the public fields; it only stores
   * references and is reached solely from bind, after all null checks.
   */
  private PictureTextDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull ImageView textBack, @NonNull RelativeLayout textBlack,
      @NonNull RelativeLayout textBlue, @NonNull LinearLayout textColorBar,
      @NonNull TextView textFinish, @NonNull RelativeLayout textGreen,
      @NonNull RelativeLayout textPurple, @NonNull RelativeLayout textRed,
      @NonNull RelativeLayout textWhite, @NonNull RelativeLayout textYellow) {
    this.rootView = rootView;
    this.editText = editText;
    this.textBack = textBack;
    this.textBlack = textBlack;
    this.textBlue = textBlue;
    this.textColorBar = textColorBar;
    this.textFinish = textFinish;
    this.textGreen = textGreen;
    this.textPurple = textPurple;
    this.textRed = textRed;
    this.textWhite = textWhite;
    this.textYellow = textYellow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated from a parent and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done separately below, so the
    // caller's flag decides it.
    View root = inflater.inflate(R.layout.picture_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureTextDialogBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run in field order from edit_text to text_yellow, and a null result
    // breaks out with id set to that lookup's ID. For instance, if text_green is absent, the six
    // lookups before it succeed, id is R.id.text_green, and the exception message ends with that
    // resource's full name.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.text_back;
      ImageView textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.text_black;
      RelativeLayout textBlack = ViewBindings.findChildViewById(rootView, id);
      if (textBlack == null) {
        break missingId;
      }

      id = R.id.text_blue;
      RelativeLayout textBlue = ViewBindings.findChildViewById(rootView, id);
      if (textBlue == null) {
        break missingId;
      }

      id = R.id.text_color_bar;
      LinearLayout textColorBar = ViewBindings.findChildViewById(rootView, id);
      if (textColorBar == null) {
        break missingId;
      }

      id = R.id.text_finish;
      TextView textFinish = ViewBindings.findChildViewById(rootView, id);
      if (textFinish == null) {
        break missingId;
      }

      id = R.id.text_green;
      RelativeLayout textGreen = ViewBindings.findChildViewById(rootView, id);
      if (textGreen == null) {
        break missingId;
      }

      id = R.id.text_purple;
      RelativeLayout textPurple = ViewBindings.findChildViewById(rootView, id);
      if (textPurple == null) {
        break missingId;
      }

      id = R.id.text_red;
      RelativeLayout textRed = ViewBindings.findChildViewById(rootView, id);
      if (textRed == null) {
        break missingId;
      }

      id = R.id.text_white;
      RelativeLayout textWhite = ViewBindings.findChildViewById(rootView, id);
      if (textWhite == null) {
        break missingId;
      }

      id = R.id.text_yellow;
      RelativeLayout textYellow = ViewBindings.findChildViewById(rootView, id);
      if (textYellow == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; a layout with another root type fails here with
      // ClassCastException, after all lookups have succeeded.
      return new PictureTextDialogBinding((RelativeLayout) rootView, editText, textBack, textBlack,
          textBlue, textColorBar, textFinish, textGreen, textPurple, textRed, textWhite,
          textYellow);
    }
    // The numeric ID is turned back into its resource name, and the message is built by appending
    // it to a fixed prefix with concat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
