/*
 * Declares the binding for the ac_kaitong_succ layout, holding its root RelativeLayout, a back
 * ImageView and a TextView named tToMain. As in the other bindings, the four inflate overloads
 * collapse into two calls to inflateInternal with R.layout.ac_kaitong_succ, differing only in
 * whether a parent and attach flag are given. The two bind overloads reach ViewDataBinding.bind
 * with that same layout id.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

public abstract class AcKaitongSuccBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout myRoot;

  @NonNull
  public final ImageView pcBack;

  @NonNull
  public final TextView tToMain;

  /**
   * Stores each view once. The fields are final and annotated NonNull, so the subclass must pass a
   * view for every one of them.
   */
  protected AcKaitongSuccBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout myRoot, ImageView pcBack, TextView tToMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myRoot = myRoot;
    this.pcBack = pcBack;
    this.tToMain = tToMain;
  }

  @NonNull
  public static AcKaitongSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcKaitongSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates ac_kaitong_succ under the given root. attachToRoot decides whether the result is
    // added to that root.
    return ViewDataBinding.<AcKaitongSuccBinding>inflateInternal(inflater, R.layout.ac_kaitong_succ, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AcKaitongSuccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcKaitongSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the view is returned unattached.
    return ViewDataBinding.<AcKaitongSuccBinding>inflateInternal(inflater, R.layout.ac_kaitong_succ, null, false, bindingComponent);
  }

  public static AcKaitongSuccBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcKaitongSuccBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up the binding for an existing view under the ac_kaitong_succ layout id and casts it.
    return (AcKaitongSuccBinding)bind(bindingComponent, view, R.layout.ac_kaitong_succ);
  }
}
