/*
 * Declares the one TextView field of the it_fenlei layout and the static ways to reach a binding
 * for it. The inflate overloads create a new tree from R.layout.it_fenlei. The bind overloads wrap
 * a tree that already exists. All of them go through ViewDataBinding, which builds the subclass
 * that fills the field through the protected constructor.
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
 * Binding for it_fenlei, one category chip.
 */
public abstract class ItFenleiBinding extends ViewDataBinding {
  @NonNull
  public final TextView tFenlei;

  /**
   * Subclasses pass the TextView found in the view tree. _localFieldCount tells the base how many
   * observed fields to track.
   */
  protected ItFenleiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tFenlei) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tFenlei = tFenlei;
  }

  @NonNull
  public static ItFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItFenleiBinding>inflateInternal(inflater, R.layout.it_fenlei, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItFenleiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItFenleiBinding>inflateInternal(inflater, R.layout.it_fenlei, null, false, bindingComponent);
  }

  public static ItFenleiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItFenleiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast narrows the base result. The layout id is fixed, so the view must come from
    // it_fenlei.
    return (ItFenleiBinding)bind(bindingComponent, view, R.layout.it_fenlei);
  }
}
