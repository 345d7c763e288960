/*
 * Wraps the fragment_nvr_video layout, whose root is a single TextView with no child views to look
 * up. Binding therefore reduces to a null check and a cast, and both inflate overloads end in
 * bind.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvador.oksee.R;

public final class FragmentNvrVideoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FragmentNvrVideoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNvrVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNvrVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nvr_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNvrVideoBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message "rootView". A root that is not a TextView
    // fails in the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNvrVideoBinding((TextView) rootView);
  }
}
