/*
 * Abstract binding for pp_my_change_bg that exposes its RecyclerView as rcBg, set once in the
 * protected constructor. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.pp_my_change_bg, and bind wraps a view already inflated from that layout. Overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for pp_my_change_bg, the background chooser popup.
 */
public abstract class PpMyChangeBgBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcBg;

  /**
   * rcBg must be the view that PpMyChangeBgBindingImpl casts from binding slot 1.
   */
  protected PpMyChangeBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcBg = rcBg;
  }

  /**
   * root, if given, provides layout params; the view is added to it only when attachToRoot is
   * true.
   */
  @NonNull
  public static PpMyChangeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PpMyChangeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PpMyChangeBgBinding>inflateInternal(inflater, R.layout.pp_my_change_bg, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is used, so the XML root's layout_ attributes give no layout params until the view
   * is added somewhere.
   */
  @NonNull
  public static PpMyChangeBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PpMyChangeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PpMyChangeBgBinding>inflateInternal(inflater, R.layout.pp_my_change_bg, null, false, bindingComponent);
  }

  public static PpMyChangeBgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PpMyChangeBgBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (PpMyChangeBgBinding)bind(bindingComponent, view, R.layout.pp_my_change_bg);
  }
}
