/*
 * Abstract data-binding type for the hm_video_add_preset_dialog layout, exposing a preset image,
 * an edit text, an explanation text, a line view, and save and cancel texts. It extends
 * ViewDataBinding. Every inflate overload reaches ViewDataBinding.inflateInternal with this layout
 * id, and each bind overload reaches the library's bind lookup. Both pass a binding component, by
 * default the one from DataBindingUtil.getDefaultComponent. A concrete subclass fills the view
 * fields through the protected constructor.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belvador.oksee.R;

public abstract class HmVideoAddPresetDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final EditText presetEditText;

  @NonNull
  public final TextView presetExplain;

  @NonNull
  public final RoundedImageView presetImage;

  @NonNull
  public final View presetLine;

  @NonNull
  public final TextView saveBtn;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it
   * tracks; HmVideoAddPresetDialogBindingImpl passes 0.
   */
  protected HmVideoAddPresetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, EditText presetEditText, TextView presetExplain, RoundedImageView presetImage,
      View presetLine, TextView saveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.presetEditText = presetEditText;
    this.presetExplain = presetExplain;
    this.presetImage = presetImage;
    this.presetLine = presetLine;
    this.saveBtn = saveBtn;
  }

  @NonNull
  public static HmVideoAddPresetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmVideoAddPresetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater.inflate meaning; the library builds and
    // returns the binding for the inflated tree.
    return ViewDataBinding.<HmVideoAddPresetDialogBinding>inflateInternal(inflater, R.layout.hm_video_add_preset_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static HmVideoAddPresetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmVideoAddPresetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned root is detached.
    return ViewDataBinding.<HmVideoAddPresetDialogBinding>inflateInternal(inflater, R.layout.hm_video_add_preset_dialog, null, false, component);
  }

  public static HmVideoAddPresetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HmVideoAddPresetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding registered for the layout id, and the cast relies on that
    // result being of this type.
    return (HmVideoAddPresetDialogBinding)bind(component, view, R.layout.hm_video_add_preset_dialog);
  }
}
