/*
 * Declares the single ImageView field of the item_vp_vip layout and the static ways to get a
 * binding for it. The inflate overloads create a new tree from R.layout.item_vp_vip. The bind
 * overloads wrap a tree that already exists. Both routes go through ViewDataBinding, which builds
 * the subclass that fills the field through the protected constructor. Overloads without a
 * component use DataBindingUtil's default.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for item_vp_vip, one banner page of the member centre.
 */
public abstract class ItemVpVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic;

  /**
   * Subclasses pass the ImageView found in the tree. _localFieldCount is the number of observed
   * fields the base tracks.
   */
  protected ItemVpVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
  }

  @NonNull
  public static ItemVpVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVpVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemVpVipBinding>inflateInternal(inflater, R.layout.item_vp_vip, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemVpVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVpVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemVpVipBinding>inflateInternal(inflater, R.layout.item_vp_vip, null, false, bindingComponent);
  }

  public static ItemVpVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVpVipBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemVpVipBinding)bind(bindingComponent, view, R.layout.item_vp_vip);
  }
}
