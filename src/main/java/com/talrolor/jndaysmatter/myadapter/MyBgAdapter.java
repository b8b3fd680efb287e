/*
 * Displays BgBean background choices, each an image picked from eight bundled mipmaps by the
 * bean's source string. On every bind it recomputes the cell width from the screen width, then
 * marks a chosen bean with a foreground overlay and a check icon. The owner sets the list with
 * setDatas and receives taps through myOnItemClickListener. Changing which bean is chosen and
 * refreshing the rows are left to that listener.
 */
package com.talrolor.jndaysmatter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.BgBean;
import com.talrolor.jndaysmatter.databinding.ItMyBgBinding;
import com.talrolor.jndaysmatter.myutil.PUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBgAdapter extends RecyclerView.Adapter<MyBgAdapter.ViewHolder> {
    private Context context;
    protected List<BgBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private myOnItemClickListener myonitemclicklistener;

    public MyBgAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = getInflater().inflate(R.layout.it_my_bg, parent, false);
        return new ViewHolder(inflate);
    }

    public void setDatas(List<BgBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public myOnItemClickListener getMyonitemclicklistener() {
        return myonitemclicklistener;
    }

    public void setMyonitemclicklistener(myOnItemClickListener myonitemclicklistener) {
        this.myonitemclicklistener = myonitemclicklistener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyBgAdapter.ViewHolder holder, int position) {
        BgBean dataBean = datas.get(position);
        // The width is the screen width minus dp_30, divided by four, then minus dp_30 again. For
        // example, with a 1080 px screen and dp_30 resolving to 90 px, (1080 - 90) / 4 - 90 =
        // 157.5, and the cast truncates this to 157 px. The result is recomputed on every bind.
        int itemWidth = (int) (((PUtil.getScreenW(context) - context.getResources().getDimension(R.dimen.dp_30)) / 4) - context.getResources().getDimension(R.dimen.dp_30));
        // The height is fixed at dp_75 whatever the screen size, so only the width scales.
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
                itemWidth, (int) context.getResources().getDimension(R.dimen.dp_75));
        p1.leftMargin = (int) context.getResources().getDimension(R.dimen.dp_15);
        p1.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_15);
        p1.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_18);

        holder.binding.rView.setLayoutParams(p1);

        // Maps the source strings "1" to "8" to the matching bundled image. Any other value sets
        // no image in this bind.
        switch (dataBean.getBgSource()) {
            case "1":
                holder.binding.mrvBg.setImageResource(R.mipmap.pc_my_bg_1);
                break;
            case "2":
                holder.binding.mrvBg.setImageResource(R.mipmap.pc_my_bg_2);
                break;
            case "3":
                holder.binding.mrvBg.setImageResource(R.mipmap.pc_my_bg_3);
                break;
            case "4":
                holder.binding.mrvBg.setImageResource(R.mipmap.pc_my_bg_4);
                break;
            case "5":
                holder.binding.mrvBg.setImageResource(R.mipmap.pc_my_bg_5);
                break;
            case "6":
                holder.binding.mrvBg.setImageResource(R.mipmap.pc_my_bg_6);
                break;
            case "7":
                holder.binding.mrvBg.setImageResource(R.mipmap.pc_my_bg_7);
                break;
            case "8":
                holder.binding.mrvBg.setImageResource(R.mipmap.pc_my_bg_8);
                break;
        }

        // Selection comes from each bean's own click flag, not from an adapter index, so every
        // bean carrying the flag appears chosen. Both branches reset the overlay and the icon
        // because holders are reused.
        if (dataBean.isClick()) {
            holder.binding.mrvBg.setForeground(context.getResources().getDrawable(R.drawable.fg_bg_choose));
            holder.binding.ivCho.setVisibility(View.VISIBLE);
        } else {
            holder.binding.mrvBg.setForeground(null);
            holder.binding.ivCho.setVisibility(View.GONE);
        }

        // Only the image view takes clicks, and the listener receives the position captured at
        // this bind together with the bean.
        holder.binding.mrvBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (myonitemclicklistener != null) {
                    myonitemclicklistener.itemClickListener(position, dataBean);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }


    public class ViewHolder extends MyBgAdapter.Baseviewholder {
        ItMyBgBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    public interface myOnItemClickListener {
        void itemClickListener(int position, BgBean dataBean);
    }
}
