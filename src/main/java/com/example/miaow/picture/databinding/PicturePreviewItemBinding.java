/*
 * Inflates the picture_preview_item layout and holds typed references to its ConstraintLayout root
 * and to the PhotoView with ID pic_preview. Both inflate overloads lead to bind. bind looks the
 * PhotoView up under the root and either builds the binding or throws an exception naming the
 * missing ID, so a caller gets a complete binding or an exception.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.miaow.picture.R;
import com.example.miaow.picture.selector.view.PhotoView;

public final class PicturePreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView picPreview;

  private PicturePreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView picPreview) {
    this.rootView = rootView;
    this.picPreview = picPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicturePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicturePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view; attaching happens only when attachToParent asks for it, on the next
    // lines.
    View root = inflater.inflate(R.layout.picture_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicturePreviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pic_preview;
      PhotoView picPreview = ViewBindings.findChildViewById(rootView, id);
      if (picPreview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after the lookup has succeeded.
      return new PicturePreviewItemBinding((ConstraintLayout) rootView, picPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
