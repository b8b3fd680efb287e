/*
 * Inflates the guide layout and registers its pager as the root, then parses the JSON list from
 * the intent, orders it and hands it to an inner adapter. Each page loads its image with Glide and
 * sends taps to next, which either moves the pager on or, from the final page, opens the main
 * screen and finishes. The adapter and next read the same sorted list, so its order decides both
 * the page order and which page counts as last.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.GuideConfig;
import com.talrolor.jndaysmatter.ui.BaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 引导页: shows the "guide_config" pages in sort order; a tap turns the page, and the last one
 * opens the main screen. Once shown, later starts skip the guide request.
 */
public class GuideActivity extends BaseActivity {

    private ViewPager2 vpGuide;
    private List<GuideConfig> guideConfigs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        vpGuide = findViewById(R.id.vp_guide);
        // The pager is assigned to rootView before super.onCreate because BaseActivity adds
        // rootView to the application's list there; calling super first would register null.
        rootView = vpGuide;
        super.onCreate(savedInstanceState);
        guideConfigs = new Gson().fromJson(getIntent().getStringExtra("guide_config"), new TypeToken<List<GuideConfig>>() {
        }.getType());
        // Ascending by getSort, e.g. sorts 3, 1, 2 give pages 1, 2, 3; Integer.compare avoids the
        // overflow a subtraction could hit, and equal sorts keep their JSON order because
        // Collections.sort is stable.
        Collections.sort(guideConfigs, new Comparator<GuideConfig>() {
            @Override
            public int compare(GuideConfig o1, GuideConfig o2) {
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });
        // The flag is stored as soon as the guide opens, before any page has been seen.
        SPUtils.getInstance().put("isGuideShow", true);
        vpGuide.setAdapter(new GuideAdapter());
    }

    private void next(int position) {
        // With three pages, taps on positions 0 and 1 move to 1 and 2; position 2 is last and
        // leaves the guide.
        if (position < guideConfigs.size() - 1) {
            vpGuide.setCurrentItem(position + 1);
        } else {
            SunMainActivity.launch(this);
            finish();
        }
    }

    private class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vp_guide, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView ivGuide = holder.itemView.findViewById(R.id.iv_guide);
            Glide.with(GuideActivity.this).load(guideConfigs.get(position).getBootPageLink()).into(ivGuide);
            // The position is read when the tap happens, not captured at bind time, so a recycled
            // holder reports the page it shows now.
            holder.itemView.setOnClickListener(v -> next(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return guideConfigs.size();
        }
    }
}
