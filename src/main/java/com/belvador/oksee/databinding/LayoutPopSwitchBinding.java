/*
 * Wraps the layout_pop_switch view tree and exposes its toggle button and title TextView. Inflate
 * creates the tree under an optional parent, then bind resolves both children by id. Bind returns
 * the binding only when both are present; otherwise it throws, naming the id that failed.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

/**
 * Binding class for layout R.layout.layout_pop_switch.
 */
public final class LayoutPopSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById returns a generic type, so if the view with tb_switch is not an
   * AppCompatToggleButton, the assignment in bind throws ClassCastException instead of returning
   * null.
   */
  @NonNull
  public final AppCompatToggleButton tbSwitch;

  @NonNull
  public final TextView tvTitle;

  private LayoutPopSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatToggleButton tbSwitch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tbSwitch = tbSwitch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the root only when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_pop_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toggle is looked up before the title, so if both are absent the exception reports
      // tb_switch, because id is not advanced past a failed lookup.
      id = R.id.tb_switch;
      AppCompatToggleButton tbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tbSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the root view to be a ConstraintLayout.
      return new LayoutPopSwitchBinding((ConstraintLayout) rootView, tbSwitch, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
