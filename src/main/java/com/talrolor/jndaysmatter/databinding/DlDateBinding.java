/*
 * Gives typed access to the views of the dl_date layout: a GregorianLunarCalendarView picker, the
 * tGongli, tNongli and tSetDate texts, and the tvCel and tvOk texts. The protected constructor
 * stores each view a subclass passes into a final field. The inflate overloads build the tree from
 * R.layout.dl_date through ViewDataBinding.inflateInternal, and the bind overloads wrap an
 * existing tree. Forms without a component use DataBindingUtil.getDefaultComponent().
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.mycustom.cal.GregorianLunarCalendarView;

/**
 * Binding for dl_date, the Gregorian/lunar date picker dialog.
 */
public abstract class DlDateBinding extends ViewDataBinding {
  /**
   * Held with its own custom type, so callers reach the picker's own methods without a cast.
   */
  @NonNull
  public final GregorianLunarCalendarView picker;

  @NonNull
  public final TextView tGongli;

  @NonNull
  public final TextView tNongli;

  @NonNull
  public final TextView tSetDate;

  @NonNull
  public final TextView tvCel;

  @NonNull
  public final TextView tvOk;

  /**
   * Parameter order must match the order DlDateBindingImpl passes its cast slots, which differs
   * from slot order.
   */
  protected DlDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GregorianLunarCalendarView picker, TextView tGongli, TextView tNongli, TextView tSetDate,
      TextView tvCel, TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picker = picker;
    this.tGongli = tGongli;
    this.tNongli = tNongli;
    this.tSetDate = tSetDate;
    this.tvCel = tvCel;
    this.tvOk = tvOk;
  }

  @NonNull
  public static DlDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument form with the default component. With attachToRoot true the tree
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Marked deprecated; the plain overloads are the ones to call.
    return ViewDataBinding.<DlDateBinding>inflateInternal(inflater, R.layout.dl_date, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DlDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the tree detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<DlDateBinding>inflateInternal(inflater, R.layout.dl_date, null, false, bindingComponent);
  }

  public static DlDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DlDateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes view is the root of a dl_date tree.
    return (DlDateBinding)bind(bindingComponent, view, R.layout.dl_date);
  }
}
