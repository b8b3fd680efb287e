/*
 * Holds the view fields of the fg_my_me layout and the static ways to get a binding for it. The
 * inflate overloads build a new view tree from R.layout.fg_my_me. The bind overloads attach to a
 * view already inflated from that layout. Both routes end in the ViewDataBinding base, which
 * builds the subclass; that subclass fills these final fields through the protected constructor.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.talrolor.jndaysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.mycustom.MyRoundView;

/**
 * Binding for fg_my_me, the "me" tab: profile header, membership card and menu rows.
 */
public abstract class FgMyMeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iVip;

  @NonNull
  public final LinearLayout lLayoutVip;

  @NonNull
  public final LinearLayout lLianxi;

  @NonNull
  public final LinearLayout lPingjia;

  @NonNull
  public final LinearLayout lPro;

  @NonNull
  public final LinearLayout lUser;

  @NonNull
  public final LinearLayout lYijian;

  @NonNull
  public final MyRoundView mrivAva;

  @NonNull
  public final FrameLayout rlAd;

  @NonNull
  public final TextView tBeianhao;

  @NonNull
  public final TextView tCommon;

  @NonNull
  public final TextView tKaitong;

  @NonNull
  public final TextView tName;

  @NonNull
  public final TextView tVipDetail;

  @NonNull
  public final TextView tVipTitle;

  @NonNull
  public final LinearLayout zsLlPersonal;

  @NonNull
  public final LinearLayout zsLlThird;

  /**
   * Only subclasses call this, and they must pass the views in exactly this parameter order.
   * _localFieldCount is the number of observed fields the base must track, 0 for the subclass
   * shown.
   */
  protected FgMyMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iVip, LinearLayout lLayoutVip, LinearLayout lLianxi, LinearLayout lPingjia,
      LinearLayout lPro, LinearLayout lUser, LinearLayout lYijian, MyRoundView mrivAva,
      FrameLayout rlAd, TextView tBeianhao, TextView tCommon, TextView tKaitong, TextView tName,
      TextView tVipDetail, TextView tVipTitle, LinearLayout zsLlPersonal, LinearLayout zsLlThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iVip = iVip;
    this.lLayoutVip = lLayoutVip;
    this.lLianxi = lLianxi;
    this.lPingjia = lPingjia;
    this.lPro = lPro;
    this.lUser = lUser;
    this.lYijian = lYijian;
    this.mrivAva = mrivAva;
    this.rlAd = rlAd;
    this.tBeianhao = tBeianhao;
    this.tCommon = tCommon;
    this.tKaitong = tKaitong;
    this.tName = tName;
    this.tVipDetail = tVipDetail;
    this.tVipTitle = tVipTitle;
    this.zsLlPersonal = zsLlPersonal;
    this.zsLlThird = zsLlThird;
  }

  @NonNull
  public static FgMyMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgMyMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id is fixed here, so the returned binding always has the fg_my_me field set,
    // whatever parent is given.
    return ViewDataBinding.<FgMyMeBinding>inflateInternal(inflater, R.layout.fg_my_me, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FgMyMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgMyMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FgMyMeBinding>inflateInternal(inflater, R.layout.fg_my_me, null, false, bindingComponent);
  }

  /**
   * The view should be the root of an fg_my_me tree, because the layout id below is fixed to that
   * layout.
   */
  public static FgMyMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgMyMeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The base bind looks up the binding class by layout id. The cast is needed because it returns
    // the general ViewDataBinding type.
    return (FgMyMeBinding)bind(bindingComponent, view, R.layout.fg_my_me);
  }
}
