/*
 * Gives typed access to the views of the ac_my_denglu layout: a check box, a login row, the root
 * layout, a back image and two text views. Every static inflate or bind method ends in a
 * ViewDataBinding call with R.layout.ac_my_denglu, which builds or walks that layout and returns
 * the concrete subclass holding the view references. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones, so both routes share one
 * path.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

public abstract class AcMyDengluBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox ckb;

  @NonNull
  public final LinearLayout lLogin;

  @NonNull
  public final RelativeLayout myRoot;

  @NonNull
  public final ImageView pcBack;

  @NonNull
  public final TextView tAgreement;

  @NonNull
  public final TextView tUser;

  /**
   * Subclasses look the views up and pass them in here; _localFieldCount tells the base class how
   * many observable fields it will watch.
   */
  protected AcMyDengluBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox ckb, LinearLayout lLogin, RelativeLayout myRoot, ImageView pcBack,
      TextView tAgreement, TextView tUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ckb = ckb;
    this.lLogin = lLogin;
    this.myRoot = myRoot;
    this.pcBack = pcBack;
    this.tAgreement = tAgreement;
    this.tUser = tUser;
  }

  @NonNull
  public static AcMyDengluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMyDengluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is
    // returned detached.
    return ViewDataBinding.<AcMyDengluBinding>inflateInternal(inflater, R.layout.ac_my_denglu, root, attachToRoot, component);
  }

  @NonNull
  public static AcMyDengluBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMyDengluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the layout's root element has no parent to resolve its layout parameters
    // against.
    return ViewDataBinding.<AcMyDengluBinding>inflateInternal(inflater, R.layout.ac_my_denglu, null, false, component);
  }

  public static AcMyDengluBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcMyDengluBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcMyDengluBinding)bind(component, view, R.layout.ac_my_denglu);
  }
}
