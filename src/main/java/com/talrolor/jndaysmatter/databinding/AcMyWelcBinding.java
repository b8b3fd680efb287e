/*
 * Abstract binding for the splash layout ac_my_welc, holding its root and progress bar; the
 * generated subclass fills both fields from the inflated view tree. Every static inflate and bind
 * method ends in ViewDataBinding with this layout id, and the non-deprecated ones supply
 * DataBindingUtil's default component.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for ac_my_welc, the splash root and its progress bar.
 */
public abstract class AcMyWelcBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout myRoot;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * AcMyWelcBindingImpl passes 0 for _localFieldCount, as the layout observes nothing.
   */
  protected AcMyWelcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout myRoot, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myRoot = myRoot;
    this.progressBar = progressBar;
  }

  @NonNull
  public static AcMyWelcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMyWelcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<AcMyWelcBinding>inflateInternal(inflater, R.layout.ac_my_welc, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AcMyWelcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMyWelcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<AcMyWelcBinding>inflateInternal(inflater, R.layout.ac_my_welc, null, false, bindingComponent);
  }

  /**
   * Binds a view that was already inflated from ac_my_welc, for example by setContentView.
   */
  public static AcMyWelcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcMyWelcBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (AcMyWelcBinding)bind(bindingComponent, view, R.layout.ac_my_welc);
  }
}
