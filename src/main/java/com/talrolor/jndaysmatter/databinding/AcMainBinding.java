/*
 * Declares the binding for the ac_main layout: a MyBtBar, two FrameLayouts, the root
 * RelativeLayout and an EasyNavigationBar, each a final NonNull field. The static inflate and bind
 * factories all end at inflateInternal or ViewDataBinding.bind with R.layout.ac_main. Overloads
 * without a component use DataBindingUtil's default. Callers use the subclass only through these
 * factories, or through DataBindingUtil when it resolves this layout.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.mycustom.MyBtBar;
import com.next.easynavigation.view.EasyNavigationBar;

public abstract class AcMainBinding extends ViewDataBinding {
  @NonNull
  public final MyBtBar btBar;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final FrameLayout myFl;

  @NonNull
  public final RelativeLayout myRoot;

  @NonNull
  public final EasyNavigationBar navigationBar;

  /**
   * Parameters follow the alphabetical field order btBar, flView, myFl, myRoot, navigationBar, not
   * the slot order used when the views are mapped.
   */
  protected AcMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyBtBar btBar, FrameLayout flView, FrameLayout myFl, RelativeLayout myRoot,
      EasyNavigationBar navigationBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBar = btBar;
    this.flView = flView;
    this.myFl = myFl;
    this.myRoot = myRoot;
    this.navigationBar = navigationBar;
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates ac_main, optionally attaching it to root, and returns the typed binding.
    return ViewDataBinding.<AcMainBinding>inflateInternal(inflater, R.layout.ac_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent view, so attaching the result is left to the caller.
    return ViewDataBinding.<AcMainBinding>inflateInternal(inflater, R.layout.ac_main, null, false, bindingComponent);
  }

  public static AcMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an existing ac_main view by layout id and casts to this class.
    return (AcMainBinding)bind(bindingComponent, view, R.layout.ac_main);
  }
}
