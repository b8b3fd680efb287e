/*
 * Declares the three view fields of the it_my_bg layout, an ImageView, a MyRoundView and an inner
 * RelativeLayout, and the static ways to get a binding. The inflate overloads build a tree from
 * R.layout.it_my_bg. The bind overloads wrap an existing one. Both go through ViewDataBinding,
 * which builds the subclass that fills these fields through the protected constructor.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.mycustom.MyRoundView;

/**
 * Binding for it_my_bg, one background choice with its check mark.
 */
public abstract class ItMyBgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCho;

  @NonNull
  public final MyRoundView mrvBg;

  @NonNull
  public final RelativeLayout rView;

  /**
   * The order is ImageView, MyRoundView, RelativeLayout, and subclasses must match it.
   * _localFieldCount is the number of observed fields the base tracks.
   */
  protected ItMyBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCho, MyRoundView mrvBg, RelativeLayout rView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCho = ivCho;
    this.mrvBg = mrvBg;
    this.rView = rView;
  }

  @NonNull
  public static ItMyBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItMyBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItMyBgBinding>inflateInternal(inflater, R.layout.it_my_bg, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItMyBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItMyBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItMyBgBinding>inflateInternal(inflater, R.layout.it_my_bg, null, false, bindingComponent);
  }

  public static ItMyBgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItMyBgBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id is fixed to it_my_bg. The cast narrows the general binding the base returns.
    return (ItMyBgBinding)bind(bindingComponent, view, R.layout.it_my_bg);
  }
}
