/*
 * Inflates picture_selector_item and exposes its RelativeLayout root with five children: a dim
 * View, an image ImageView, an original_box ImageView and the TextViews serial and tag. Inflation
 * goes through the three-argument inflate, which calls bind. bind looks up the five IDs in
 * declaration order and either builds the binding or throws an exception naming the first ID it
 * could not find.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.miaow.picture.R;

public final class PictureSelectorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dim;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView originalBox;

  @NonNull
  public final TextView serial;

  @NonNull
  public final TextView tag;

  private PictureSelectorItemBinding(@NonNull RelativeLayout rootView, @NonNull View dim,
      @NonNull ImageView image, @NonNull ImageView originalBox, @NonNull TextView serial,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.dim = dim;
    this.image = image;
    this.originalBox = originalBox;
    this.serial = serial;
    this.tag = tag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is left to the explicit addView below, so
    // it happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.picture_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every null check share one exit: break skips the return, and id still
    // holds the ID of the failed lookup. If dim and tag are both missing, the message names dim
    // because dim is checked first.
    missingId: {
      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.original_box;
      ImageView originalBox = ViewBindings.findChildViewById(rootView, id);
      if (originalBox == null) {
        break missingId;
      }

      id = R.id.serial;
      TextView serial = ViewBindings.findChildViewById(rootView, id);
      if (serial == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException.
      return new PictureSelectorItemBinding((RelativeLayout) rootView, dim, image, originalBox,
          serial, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
