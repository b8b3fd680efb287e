/*
 * Gives typed access to the dl_edit_fenlei layout, whose only named view is the RecyclerView
 * rcGaiFenlei. A subclass passes that view to the protected constructor, which stores it in a
 * final field. The inflate overloads create the tree from R.layout.dl_edit_fenlei through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing tree. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for dl_edit_fenlei, the category editing dialog.
 */
public abstract class DlEditFenleiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcGaiFenlei;

  /**
   * Passes the first three arguments through to ViewDataBinding and keeps the list view as given.
   */
  protected DlEditFenleiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcGaiFenlei) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcGaiFenlei = rcGaiFenlei;
  }

  @NonNull
  public static DlEditFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlEditFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Deprecated form; the other overloads call it with the default component.
    return ViewDataBinding.<DlEditFenleiBinding>inflateInternal(inflater, R.layout.dl_edit_fenlei, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DlEditFenleiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlEditFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null root and false: the tree stays detached.
    return ViewDataBinding.<DlEditFenleiBinding>inflateInternal(inflater, R.layout.dl_edit_fenlei, null, false, bindingComponent);
  }

  public static DlEditFenleiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DlEditFenleiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes view roots a dl_edit_fenlei tree.
    return (DlEditFenleiBinding)bind(bindingComponent, view, R.layout.dl_edit_fenlei);
  }
}
