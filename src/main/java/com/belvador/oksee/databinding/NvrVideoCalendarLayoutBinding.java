/*
 * Wraps the nvr_video_calendar_layout view tree, exposing two arrow ImageButtons and three
 * TextViews for month, year and a separator. Inflate builds the tree, optionally attaches it, and
 * passes it to bind. Bind finds each of the five children by id in declaration order and stops at
 * the first miss, reporting that id in a NullPointerException. The returned binding holds final
 * references, so callers read or update these views through the fields rather than searching the
 * tree again.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

/**
 * Binding class for layout R.layout.nvr_video_calendar_layout.
 */
public final class NvrVideoCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton arrowLeftBtn;

  @NonNull
  public final ImageButton arrowRightBtn;

  @NonNull
  public final TextView calendarMonthText;

  @NonNull
  public final TextView calendarYearText;

  @NonNull
  public final TextView separatorTv;

  /**
   * The constructor is private; bind is the only path that creates a binding, and it does so only
   * after every field has a found view.
   */
  private NvrVideoCalendarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton arrowLeftBtn, @NonNull ImageButton arrowRightBtn,
      @NonNull TextView calendarMonthText, @NonNull TextView calendarYearText,
      @NonNull TextView separatorTv) {
    this.rootView = rootView;
    this.arrowLeftBtn = arrowLeftBtn;
    this.arrowRightBtn = arrowRightBtn;
    this.calendarMonthText = calendarMonthText;
    this.calendarYearText = calendarYearText;
    this.separatorTv = separatorTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvrVideoCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvrVideoCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater does not add the root; the explicit addView below does
    // that, and it requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nvr_video_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvrVideoCalendarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is arrow_left_btn, arrow_right_btn, calendar_month_text, calendar_year_text,
    // separator_tv; for example, if only separator_tv is absent, the first four lookups pass and
    // the message names separator_tv.
    missingId: {
      id = R.id.arrow_left_btn;
      // If the view under an id has a different class than the variable, the generic return is
      // cast on assignment and throws ClassCastException.
      ImageButton arrowLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeftBtn == null) {
        break missingId;
      }

      id = R.id.arrow_right_btn;
      ImageButton arrowRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightBtn == null) {
        break missingId;
      }

      id = R.id.calendar_month_text;
      TextView calendarMonthText = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthText == null) {
        break missingId;
      }

      id = R.id.calendar_year_text;
      TextView calendarYearText = ViewBindings.findChildViewById(rootView, id);
      if (calendarYearText == null) {
        break missingId;
      }

      id = R.id.separator_tv;
      TextView separatorTv = ViewBindings.findChildViewById(rootView, id);
      if (separatorTv == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout, or a ClassCastException is thrown.
      return new NvrVideoCalendarLayoutBinding((LinearLayout) rootView, arrowLeftBtn, arrowRightBtn,
          calendarMonthText, calendarYearText, separatorTv);
    }
    // id here is always the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
