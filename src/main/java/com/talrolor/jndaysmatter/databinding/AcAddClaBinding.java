/*
 * Declares the binding for the ac_add_cla layout. It exposes an EditText, the root RelativeLayout,
 * a back ImageView and a TextView as final fields that the subclass sets once. The static inflate
 * methods resolve to inflateInternal with R.layout.ac_add_cla, and the bind methods resolve to
 * ViewDataBinding.bind, each defaulting the binding component from DataBindingUtil when none is
 * passed.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

public abstract class AcAddClaBinding extends ViewDataBinding {
  @NonNull
  public final EditText eName;

  @NonNull
  public final RelativeLayout myRoot;

  @NonNull
  public final ImageView pcBack;

  @NonNull
  public final TextView tSav;

  /**
   * Takes the views in field order: eName, myRoot, pcBack, tSav. The subclass must supply them in
   * that order, even though their array slots differ.
   */
  protected AcAddClaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText eName, RelativeLayout myRoot, ImageView pcBack, TextView tSav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eName = eName;
    this.myRoot = myRoot;
    this.pcBack = pcBack;
    this.tSav = tSav;
  }

  @NonNull
  public static AcAddClaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcAddClaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root. When it is false, root only
    // supplies layout parameters, if it is not null.
    return ViewDataBinding.<AcAddClaBinding>inflateInternal(inflater, R.layout.ac_add_cla, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AcAddClaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcAddClaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the returned root carries no parent layout
    // parameters until the caller adds it.
    return ViewDataBinding.<AcAddClaBinding>inflateInternal(inflater, R.layout.ac_add_cla, null, false, bindingComponent);
  }

  public static AcAddClaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAddClaBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated ac_add_cla view by layout id and casts the result.
    return (AcAddClaBinding)bind(bindingComponent, view, R.layout.ac_add_cla);
  }
}
