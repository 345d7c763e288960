/*
 * Wraps the view_slide_photo layout, whose root is itself the PhotoView, so the binding holds one
 * view under two names.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.miaow.picture.R;
import com.example.miaow.picture.selector.view.PhotoView;

public final class ViewSlidePhotoBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView photo;

  private ViewSlidePhotoBinding(@NonNull PhotoView rootView, @NonNull PhotoView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlidePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSlidePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_slide_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSlidePhotoBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the message "rootView" before
    // any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the root is cast directly, so photo and getRoot return the same
    // object. A root that is not a PhotoView throws ClassCastException here.
    PhotoView photo = (PhotoView) rootView;

    return new ViewSlidePhotoBinding((PhotoView) rootView, photo);
  }
}
