/*
 * Gives typed access to the five views of the ac_my_set_center layout: two LinearLayouts, the root
 * layout, a back image and a FrameLayout. Every inflate and bind method ends in a ViewDataBinding
 * call with R.layout.ac_my_set_center, which returns the concrete subclass holding these views;
 * the overloads without a component supply DataBindingUtil.getDefaultComponent() to the deprecated
 * ones.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

public abstract class AcMySetCenterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lTuichu;

  @NonNull
  public final LinearLayout lZhuxiao;

  @NonNull
  public final RelativeLayout myRoot;

  @NonNull
  public final ImageView pcBack;

  @NonNull
  public final FrameLayout rlAd;

  /**
   * The subclass passes the views in this order, so lTuichu and lZhuxiao, both LinearLayouts, must
   * not be swapped at the call site.
   */
  protected AcMySetCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lTuichu, LinearLayout lZhuxiao, RelativeLayout myRoot, ImageView pcBack,
      FrameLayout rlAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lTuichu = lTuichu;
    this.lZhuxiao = lZhuxiao;
    this.myRoot = myRoot;
    this.pcBack = pcBack;
    this.rlAd = rlAd;
  }

  @NonNull
  public static AcMySetCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMySetCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false root is used only for
    // layout parameters.
    return ViewDataBinding.<AcMySetCenterBinding>inflateInternal(inflater, R.layout.ac_my_set_center, root, attachToRoot, component);
  }

  @NonNull
  public static AcMySetCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMySetCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AcMySetCenterBinding>inflateInternal(inflater, R.layout.ac_my_set_center, null, false, component);
  }

  /**
   * Binds a view already inflated from ac_my_set_center instead of inflating a new one.
   */
  public static AcMySetCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcMySetCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcMySetCenterBinding)bind(component, view, R.layout.ac_my_set_center);
  }
}
