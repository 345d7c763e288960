/*
 * Binds the activity_nvr_preview layout: inflate builds the view tree and hands it to bind, which
 * looks up eight required child views by id in a fixed order and stores them with the root in one
 * immutable instance. If a lookup fails, bind throws at once and names the first missing id, so a
 * returned binding never holds a null field.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

public final class ActivityNvrPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatTextView deviceNameTv;

  @NonNull
  public final AppCompatImageButton intercomBtn;

  @NonNull
  public final AppCompatImageButton recordingBtn;

  @NonNull
  public final AppCompatImageButton screenshotsBtn;

  @NonNull
  public final AppCompatImageButton speakerBtn;

  @NonNull
  public final AppCompatTextView subDeviceName;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityNvrPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull AppCompatTextView deviceNameTv,
      @NonNull AppCompatImageButton intercomBtn, @NonNull AppCompatImageButton recordingBtn,
      @NonNull AppCompatImageButton screenshotsBtn, @NonNull AppCompatImageButton speakerBtn,
      @NonNull AppCompatTextView subDeviceName, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.deviceNameTv = deviceNameTv;
    this.intercomBtn = intercomBtn;
    this.recordingBtn = recordingBtn;
    this.screenshotsBtn = screenshotsBtn;
    this.speakerBtn = speakerBtn;
    this.subDeviceName = subDeviceName;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNvrPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNvrPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the view, so only the addView below
    // attaches it; with attachToParent true, a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_nvr_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNvrPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves the block early,
    // id still holds the id that was not found, and the statement after the block reads it.
    missingId: {
      id = R.id.backIv;
      // findChildViewById returns null when no descendant has this id; a view that has the id but
      // is of another class instead fails the implicit cast on assignment with a
      // ClassCastException.
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.deviceNameTv;
      AppCompatTextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.intercomBtn;
      AppCompatImageButton intercomBtn = ViewBindings.findChildViewById(rootView, id);
      if (intercomBtn == null) {
        break missingId;
      }

      id = R.id.recordingBtn;
      AppCompatImageButton recordingBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordingBtn == null) {
        break missingId;
      }

      id = R.id.screenshotsBtn;
      AppCompatImageButton screenshotsBtn = ViewBindings.findChildViewById(rootView, id);
      if (screenshotsBtn == null) {
        break missingId;
      }

      id = R.id.speakerBtn;
      AppCompatImageButton speakerBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakerBtn == null) {
        break missingId;
      }

      id = R.id.subDeviceName;
      AppCompatTextView subDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (subDeviceName == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ActivityNvrPreviewBinding((ConstraintLayout) rootView, backIv, deviceNameTv,
          intercomBtn, recordingBtn, screenshotsBtn, speakerBtn, subDeviceName, titleLayout);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/backIv when the first lookup fails, so the message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
