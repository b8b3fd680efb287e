/*
 * Gives typed access to the ac_my_web layout's WebView, root layout, back image and title text.
 * Each inflate and bind method ends in a ViewDataBinding call with R.layout.ac_my_web that
 * inflates or walks the layout and returns the concrete subclass, which fills these four fields;
 * the overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * ones.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

public abstract class AcMyWebBinding extends ViewDataBinding {
  @NonNull
  public final WebView mWeb;

  @NonNull
  public final RelativeLayout myRoot;

  @NonNull
  public final ImageView tBack;

  @NonNull
  public final TextView tTitle;

  /**
   * Views arrive already found in the tree; this constructor only stores them after the base class
   * has been given the root and field count.
   */
  protected AcMyWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView mWeb, RelativeLayout myRoot, ImageView tBack, TextView tTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mWeb = mWeb;
    this.myRoot = myRoot;
    this.tBack = tBack;
    this.tTitle = tTitle;
  }

  @NonNull
  public static AcMyWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMyWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcMyWebBinding>inflateInternal(inflater, R.layout.ac_my_web, root, attachToRoot, component);
  }

  @NonNull
  public static AcMyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMyWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned root is not attached anywhere; the caller places it.
    return ViewDataBinding.<AcMyWebBinding>inflateInternal(inflater, R.layout.ac_my_web, null, false, component);
  }

  public static AcMyWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcMyWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for view with the ac_my_web layout id.
    return (AcMyWebBinding)bind(component, view, R.layout.ac_my_web);
  }
}
