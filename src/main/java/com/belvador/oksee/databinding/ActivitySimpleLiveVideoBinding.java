/*
 * Binds the activity_simple_live_video layout, whose FrameLayout root holds one required
 * ZJMediaRenderView; inflate builds the tree, and bind finds that view by id and pairs it with the
 * root, throwing if it is missing.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.belvador.oksee.R;

public final class ActivitySimpleLiveVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZJMediaRenderView mediaRenderView;

  private ActivitySimpleLiveVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ZJMediaRenderView mediaRenderView) {
    this.rootView = rootView;
    this.mediaRenderView = mediaRenderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the manual addView below can attach the view, so parent may be null when attachToParent
    // is false but not when it is true.
    View root = inflater.inflate(R.layout.activity_simple_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleLiveVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.mediaRenderView;
      // A null result means no descendant carries this id; a descendant that has the id but is not
      // a ZJMediaRenderView throws ClassCastException on this assignment.
      ZJMediaRenderView mediaRenderView = ViewBindings.findChildViewById(rootView, id);
      if (mediaRenderView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so any other top view in the layout throws
      // ClassCastException here.
      return new ActivitySimpleLiveVideoBinding((FrameLayout) rootView, mediaRenderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
