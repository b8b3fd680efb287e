/*
 * Abstract binding for pp_kaitong; callers reach its views only through getRoot. The inflate
 * overloads pass R.layout.pp_kaitong to ViewDataBinding.inflateInternal, with or without a parent,
 * and bind wraps an already inflated view. Overloads without a component use DataBindingUtil's
 * default one.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for pp_kaitong; the layout binds no views.
 */
public abstract class PpKaitongBinding extends ViewDataBinding {
  /**
   * Takes only the root and the count of observed fields, since no views are exposed.
   */
  protected PpKaitongBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * When root is given it provides layout params, and attachToRoot decides whether the view is
   * added to it.
   */
  @NonNull
  public static PpKaitongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PpKaitongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PpKaitongBinding>inflateInternal(inflater, R.layout.pp_kaitong, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PpKaitongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PpKaitongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PpKaitongBinding>inflateInternal(inflater, R.layout.pp_kaitong, null, false, bindingComponent);
  }

  public static PpKaitongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PpKaitongBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes view is the root of a pp_kaitong layout.
    return (PpKaitongBinding)bind(bindingComponent, view, R.layout.pp_kaitong);
  }
}
