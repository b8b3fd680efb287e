/*
 * Builds a large-picture list item for a feed ad, filling the title, description and source text
 * from the ad. It then registers the view with the ad SDK so clicks on the item and on its
 * creative button reach the given listener.
 */
package com.talrolor.jndaysmatter.myutil;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talrolor.jndaysmatter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染信息流广告：用广告的标题、描述和来源填大图样式，并注册点击
 */
public class FeedAdUtils {

    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, TTNativeAd.AdInteractionListener listener) {
        // Inflated without a parent, so no layout params come from a container; they are set
        // explicitly to fill the width and wrap the height.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_pic, null, false);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) adView.findViewById(R.id.tv_listitem_ad_title)).setText(ad.getTitle());
        ((TextView) adView.findViewById(R.id.tv_listitem_ad_desc)).setText(ad.getDescription());
        ((TextView) adView.findViewById(R.id.tv_listitem_ad_source)).setText(ad.getSource());

        // 整条广告可点，"查看详情"按钮算创意点击
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adView.findViewById(R.id.btn_listitem_creative));
        ad.registerViewForInteraction(adView, clickViews, creativeViews, listener);
        return adView;
    }
}
