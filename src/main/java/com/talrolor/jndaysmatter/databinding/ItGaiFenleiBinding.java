/*
 * Declares the two view fields of the it_gai_fenlei layout, a delete ImageView and a TextView, and
 * the static ways to get a binding. The inflate overloads create a fresh tree from
 * R.layout.it_gai_fenlei. The bind overloads wrap an existing one. Both reach ViewDataBinding,
 * which builds the subclass that fills these fields through the protected constructor.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for it_gai_fenlei, one editable category chip with its delete mark.
 */
public abstract class ItGaiFenleiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iDelFenlei;

  @NonNull
  public final TextView tFenlei;

  /**
   * The ImageView comes before the TextView, and subclasses must pass them in that order.
   * _localFieldCount is the number of observed fields the base tracks.
   */
  protected ItGaiFenleiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iDelFenlei, TextView tFenlei) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iDelFenlei = iDelFenlei;
    this.tFenlei = tFenlei;
  }

  @NonNull
  public static ItGaiFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItGaiFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItGaiFenleiBinding>inflateInternal(inflater, R.layout.it_gai_fenlei, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItGaiFenleiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItGaiFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItGaiFenleiBinding>inflateInternal(inflater, R.layout.it_gai_fenlei, null, false, bindingComponent);
  }

  public static ItGaiFenleiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItGaiFenleiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must come from it_gai_fenlei, since that layout id is fixed. The cast narrows the
    // base result.
    return (ItGaiFenleiBinding)bind(bindingComponent, view, R.layout.it_gai_fenlei);
  }
}
