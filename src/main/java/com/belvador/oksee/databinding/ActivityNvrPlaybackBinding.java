/*
 * Gives typed access to the activity_nvr_playback layout, which binds no child views: both inflate
 * overloads end in bind, which rejects null and casts the root to ConstraintLayout.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvador.oksee.R;

public final class ActivityNvrPlaybackBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityNvrPlaybackBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityNvrPlaybackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNvrPlaybackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while a non-null parent still
    // supplies its layout params; the manual addView means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nvr_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNvrPlaybackBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityNvrPlaybackBinding((ConstraintLayout) rootView);
  }
}
