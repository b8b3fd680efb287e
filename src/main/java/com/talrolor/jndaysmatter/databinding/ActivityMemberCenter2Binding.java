/*
 * Exposes 32 views of activity_member_center2 as public final fields. They include three package
 * containers with their images, the Year, Month and Hlfyear TextView sets, three original-price,
 * daily-price and commend TextViews, two payment rows with icons, the agreement text, the back and
 * submit images, and the root. The protected constructor stores views that a subclass has already
 * found and cast. The inflate and bind overloads reach the layout through ViewDataBinding, using
 * the default component unless one is supplied.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

/**
 * Binding for activity_member_center2, the member centre without the banner.
 */
public abstract class ActivityMemberCenter2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPackage1;

  @NonNull
  public final ImageView imgPackage2;

  @NonNull
  public final ImageView imgPackage3;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llPackage2;

  @NonNull
  public final LinearLayout llPackage3;

  @NonNull
  public final LinearLayout llWechatPay;

  @NonNull
  public final TextView originalPrice1;

  @NonNull
  public final TextView originalPrice2;

  @NonNull
  public final TextView originalPrice3;

  /**
   * rlPackage1 is a RelativeLayout, while llPackage2 and llPackage3 are LinearLayouts. Code that
   * treats the three package containers alike must use a common supertype such as View.
   */
  @NonNull
  public final RelativeLayout rlPackage1;

  /**
   * rootView is the RelativeLayout in slot 0, the view whose tag the Impl clears before attaching
   * the binding.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCommend1;

  @NonNull
  public final TextView tvCommend2;

  @NonNull
  public final TextView tvCommend3;

  @NonNull
  public final TextView tvDailyPrice1;

  @NonNull
  public final TextView tvDailyPrice2;

  @NonNull
  public final TextView tvDailyPrice3;

  @NonNull
  public final TextView tvHlfyearNum;

  @NonNull
  public final TextView tvHlfyearType;

  @NonNull
  public final TextView tvHlfyearUnit2;

  @NonNull
  public final TextView tvMonthNum;

  @NonNull
  public final TextView tvMonthType;

  @NonNull
  public final TextView tvMonthUnit2;

  /**
   * tvSubmit is an ImageView despite its tv prefix. The Impl casts slot 31 to ImageView, so code
   * must not use it as a TextView.
   */
  @NonNull
  public final ImageView tvSubmit;

  @NonNull
  public final TextView tvYearNum;

  @NonNull
  public final TextView tvYearType;

  @NonNull
  public final TextView tvYearUnit2;

  /**
   * Takes 32 positional arguments in field order: 7 ImageViews, 4 LinearLayouts, 2 RelativeLayouts
   * and 19 TextViews. A swap between two views of the same type still compiles and binds the wrong
   * view.
   */
  protected ActivityMemberCenter2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPackage1, ImageView imgPackage2, ImageView imgPackage3, ImageView ivAlipay,
      ImageView ivBack, ImageView ivWechat, LinearLayout llAliPay, LinearLayout llPackage2,
      LinearLayout llPackage3, LinearLayout llWechatPay, TextView originalPrice1,
      TextView originalPrice2, TextView originalPrice3, RelativeLayout rlPackage1,
      RelativeLayout rootView, TextView tvAgreement, TextView tvCommend1, TextView tvCommend2,
      TextView tvCommend3, TextView tvDailyPrice1, TextView tvDailyPrice2, TextView tvDailyPrice3,
      TextView tvHlfyearNum, TextView tvHlfyearType, TextView tvHlfyearUnit2, TextView tvMonthNum,
      TextView tvMonthType, TextView tvMonthUnit2, ImageView tvSubmit, TextView tvYearNum,
      TextView tvYearType, TextView tvYearUnit2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPackage1 = imgPackage1;
    this.imgPackage2 = imgPackage2;
    this.imgPackage3 = imgPackage3;
    this.ivAlipay = ivAlipay;
    this.ivBack = ivBack;
    this.ivWechat = ivWechat;
    this.llAliPay = llAliPay;
    this.llPackage2 = llPackage2;
    this.llPackage3 = llPackage3;
    this.llWechatPay = llWechatPay;
    this.originalPrice1 = originalPrice1;
    this.originalPrice2 = originalPrice2;
    this.originalPrice3 = originalPrice3;
    this.rlPackage1 = rlPackage1;
    this.rootView = rootView;
    this.tvAgreement = tvAgreement;
    this.tvCommend1 = tvCommend1;
    this.tvCommend2 = tvCommend2;
    this.tvCommend3 = tvCommend3;
    this.tvDailyPrice1 = tvDailyPrice1;
    this.tvDailyPrice2 = tvDailyPrice2;
    this.tvDailyPrice3 = tvDailyPrice3;
    this.tvHlfyearNum = tvHlfyearNum;
    this.tvHlfyearType = tvHlfyearType;
    this.tvHlfyearUnit2 = tvHlfyearUnit2;
    this.tvMonthNum = tvMonthNum;
    this.tvMonthType = tvMonthType;
    this.tvMonthUnit2 = tvMonthUnit2;
    this.tvSubmit = tvSubmit;
    this.tvYearNum = tvYearNum;
    this.tvYearType = tvYearType;
    this.tvYearUnit2 = tvYearUnit2;
  }

  @NonNull
  public static ActivityMemberCenter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the inflated tree is added to root; with
    // a null root it gets no parent layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberCenter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityMemberCenter2Binding>inflateInternal(inflater, R.layout.activity_member_center2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMemberCenter2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberCenter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, which leaves the caller to attach getRoot().
    return ViewDataBinding.<ActivityMemberCenter2Binding>inflateInternal(inflater, R.layout.activity_member_center2, null, false, bindingComponent);
  }

  public static ActivityMemberCenter2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberCenter2Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Gets or creates the binding for R.layout.activity_member_center2 on view and casts it to
    // this type.
    return (ActivityMemberCenter2Binding)bind(bindingComponent, view, R.layout.activity_member_center2);
  }
}
