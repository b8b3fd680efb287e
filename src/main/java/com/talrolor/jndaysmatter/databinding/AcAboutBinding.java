/*
 * Declares the binding for the ac_about layout: three final view references that the subclass
 * constructor fills, and static factories that inflate or bind that layout. The non-deprecated
 * inflate overloads pass DataBindingUtil's default component to the deprecated ones. Those call
 * inflateInternal with R.layout.ac_about, and bind follows the same pattern through
 * ViewDataBinding.bind. Callers normally reach AcAboutBindingImpl only through these factories.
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

public abstract class AcAboutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout myRoot;

  @NonNull
  public final ImageView pcBack;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only stores the views handed in by the subclass. The local field count goes to
   * ViewDataBinding, and AcAboutBindingImpl passes 0 because this layout observes no fields.
   */
  protected AcAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout myRoot, ImageView pcBack, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myRoot = myRoot;
    this.pcBack = pcBack;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static AcAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered on DataBindingUtil, so setting a default there affects
    // every binding created this way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<AcAboutBinding>inflateInternal(inflater, R.layout.ac_about, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AcAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the root view comes back detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<AcAboutBinding>inflateInternal(inflater, R.layout.ac_about, null, false, bindingComponent);
  }

  public static AcAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAboutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Passes the ac_about layout id to ViewDataBinding.bind and casts the generic result to this
    // type.
    return (AcAboutBinding)bind(bindingComponent, view, R.layout.ac_about);
  }
}
