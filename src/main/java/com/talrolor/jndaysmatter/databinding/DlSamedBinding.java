/*
 * Exposes the dl_samed layout's OptionWheelLayout and two text views as final fields, plus static
 * factories that inflate that layout or wrap a root already inflated from it. The factories all
 * reach ViewDataBinding.inflateInternal or bind with R.layout.dl_samed, and DlSamedBindingImpl
 * finds the three views and passes them to the constructor.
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
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

/**
 * Binding for dl_samed, the repeat type dialog.
 */
public abstract class DlSamedBinding extends ViewDataBinding {
  /**
   * Widget from the wheelpicker library; this binding only holds the reference and sets no options
   * or listener on it.
   */
  @NonNull
  public final OptionWheelLayout samePicker;

  @NonNull
  public final TextView tvCel;

  @NonNull
  public final TextView tvOk;

  protected DlSamedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OptionWheelLayout samePicker, TextView tvCel, TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.samePicker = samePicker;
    this.tvCel = tvCel;
    this.tvOk = tvOk;
  }

  /**
   * Uses the default component.
   */
  @NonNull
  public static DlSamedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlSamedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DlSamedBinding>inflateInternal(inflater, R.layout.dl_samed, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root to a container
   * itself.
   */
  @NonNull
  public static DlSamedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlSamedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<DlSamedBinding>inflateInternal(inflater, R.layout.dl_samed, null, false, bindingComponent);
  }

  /**
   * Wraps an existing dl_samed root rather than inflating a new one.
   */
  public static DlSamedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DlSamedBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (DlSamedBinding)bind(bindingComponent, view, R.layout.dl_samed);
  }
}
