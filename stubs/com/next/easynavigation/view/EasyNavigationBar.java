// Stand-in for the EasyNavigationBar library (not served): a bottom tab bar that shows one fragment at a time.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /** Returning true keeps the current tab. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    private static final String TAG_PREFIX = "easy_navigation_";
    private static final int NORMAL_TEXT_COLOR = 0xFF999999;
    private static final int SELECT_TEXT_COLOR = 0xFF333333;

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private int navigationBackground = Color.WHITE;
    private int lineHeight = 1;

    private final List<TextView> tabViews = new ArrayList<>();
    private int contentId;
    private int currentIndex = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar navigationBackground(int color) {
        this.navigationBackground = color;
        return this;
    }

    /** Height in dp of the line above the tabs; 0 hides it. */
    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** Accepted for the builder chain; tabs switch by tapping only (no swipe). */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    /** Only the plain mode (0) is drawn. */
    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public void build() {
        removeAllViews();
        tabViews.clear();
        currentIndex = -1;

        FrameLayout content = new FrameLayout(getContext());
        contentId = View.generateViewId();
        content.setId(contentId);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        if (lineHeight > 0) {
            View line = new View(getContext());
            line.setBackgroundColor(0xFFDDDDDD);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(lineHeight)));
        }

        LinearLayout tabs = new LinearLayout(getContext());
        tabs.setOrientation(HORIZONTAL);
        tabs.setBackgroundColor(navigationBackground);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
        for (int i = 0; i < titleItems.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titleItems[i]);
            tab.setTextSize(12);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablePadding(dp(2));
            tab.setPadding(0, dp(6), 0, dp(4));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(v, index);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }

        // Fragments left from an earlier instance of the screen point at an old container id.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment old = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
            if (old != null) {
                transaction.remove(old);
            }
            transaction.add(contentId, fragmentList.get(i), TAG_PREFIX + i);
            transaction.hide(fragmentList.get(i));
        }
        transaction.commitAllowingStateLoss();
        selectTab(0, false);
    }

    /** Shows the tab at index without asking the click listener. */
    public void selectTab(int index, boolean smoothScroll) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragmentList.get(currentIndex));
        }
        transaction.show(fragmentList.get(index));
        // The screen may be stopped when another screen switches its tab.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == index;
            TextView tab = tabViews.get(i);
            tab.setTextColor(selected ? SELECT_TEXT_COLOR : NORMAL_TEXT_COLOR);
            Drawable icon = ContextCompat.getDrawable(getContext(), selected ? selectIconItems[i] : normalIconItems[i]);
            icon.setBounds(0, 0, dp(24), dp(24));
            tab.setCompoundDrawables(null, icon, null, null);
            tab.setSelected(selected);
        }
    }

    private void onTabClick(View view, int index) {
        if (index == currentIndex) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, index);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, index)) {
            return;
        }
        selectTab(index, false);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
