/*
 * Gives typed access to the dl_logout layout's two texts, tvCel and tvOk. The protected
 * constructor stores the views a subclass passes in final fields. The inflate overloads create the
 * tree from R.layout.dl_logout through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap an existing tree. Forms without a component use DataBindingUtil.getDefaultComponent().
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for dl_logout, the log-out confirmation dialog.
 */
public abstract class DlLogoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCel;

  @NonNull
  public final TextView tvOk;

  /**
   * Both views share a type, so a swapped argument order in DlLogoutBindingImpl would compile and
   * bind each field to the other view.
   */
  protected DlLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCel, TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCel = tvCel;
    this.tvOk = tvOk;
  }

  @NonNull
  public static DlLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Deprecated; the plain overloads reach it with the default component.
    return ViewDataBinding.<DlLogoutBinding>inflateInternal(inflater, R.layout.dl_logout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DlLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null root and false keep the tree detached.
    return ViewDataBinding.<DlLogoutBinding>inflateInternal(inflater, R.layout.dl_logout, null, false, bindingComponent);
  }

  public static DlLogoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DlLogoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes view roots a dl_logout tree.
    return (DlLogoutBinding)bind(bindingComponent, view, R.layout.dl_logout);
  }
}
