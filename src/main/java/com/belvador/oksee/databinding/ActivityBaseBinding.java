/*
 * The non-deprecated overloads only fill in DataBindingUtil's default component and forward to the
 * deprecated ones, which do the work. Both fields are final, so the views found at construction
 * stay fixed for the binding's life.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.belvador.oksee.R;

/**
 * Abstract data binding for activity_base: the action_stub ViewStub, held through a
 * ViewStubProxy, and the action_rv list. Instances come only through inflateInternal or bind with
 * this layout id.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy actionStub;

  @NonNull
  public final RecyclerView actionRv;

  protected ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy actionStub, RecyclerView actionRv) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks, and
    // the implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionStub = actionStub;
    this.actionRv = actionRv;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_base and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.<ActivityBaseBinding>inflateInternal(inflater, R.layout.activity_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout parameters are not resolved against a container
    // and the view is not attached.
    return ViewDataBinding.<ActivityBaseBinding>inflateInternal(inflater, R.layout.activity_base, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from activity_base.
   */
  public static ActivityBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_base.
    return (ActivityBaseBinding)bind(component, view, R.layout.activity_base);
  }
}
