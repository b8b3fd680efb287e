/*
 * Declares the fields of the it_jilu layout, the root LinearLayout and three TextViews, along with
 * the static ways to get a binding. The inflate overloads build from R.layout.it_jilu. The bind
 * overloads wrap an existing tree. Both go through ViewDataBinding, which builds the subclass that
 * fills the fields through the protected constructor. Because outView is the root, callers reach
 * the whole row through it.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for it_jilu, one event row; its root out_view is the click target.
 */
public abstract class ItJiluBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout outView;

  @NonNull
  public final TextView tDs;

  @NonNull
  public final TextView tNeirong;

  @NonNull
  public final TextView tShijian;

  /**
   * Subclasses pass the views in this order: root first, then tDs, tNeirong and tShijian.
   * _localFieldCount gives the number of observed fields for the base.
   */
  protected ItJiluBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout outView, TextView tDs, TextView tNeirong, TextView tShijian) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outView = outView;
    this.tDs = tDs;
    this.tNeirong = tNeirong;
    this.tShijian = tShijian;
  }

  @NonNull
  public static ItJiluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItJiluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItJiluBinding>inflateInternal(inflater, R.layout.it_jilu, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItJiluBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItJiluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItJiluBinding>inflateInternal(inflater, R.layout.it_jilu, null, false, bindingComponent);
  }

  public static ItJiluBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItJiluBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id is fixed to it_jilu. The cast narrows the base bind result.
    return (ItJiluBinding)bind(bindingComponent, view, R.layout.it_jilu);
  }
}
