/*
 * Shows a list of ClassifyBean entries as text chips in a RecyclerView. The owner supplies the
 * list through setDatas and the highlighted index through setClickPosition, and onBindViewHolder
 * reads both to set each chip's text, visibility and selected or unselected background. A tap on a
 * chip is passed, with the bound position and bean, to the single registered myOnItemClickListener
 * if one is set.
 */
package com.talrolor.jndaysmatter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.ClassifyBean;
import com.talrolor.jndaysmatter.databinding.ItFenleiBinding;

import java.util.ArrayList;
import java.util.List;

public class FenleiAdapter extends RecyclerView.Adapter<FenleiAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setDatas is called. setDatas
     * stores the caller's list reference, so later changes to that list appear at the next bind.
     */
    protected List<ClassifyBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private myOnItemClickListener myonitemclicklistener;

    /**
     * Index of the chip that gets the selected background. The value 0 highlights the first chip
     * until the owner changes it.
     */
    private int clickPosition=0;
    public FenleiAdapter(Context  context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = getInflater().inflate(R.layout.it_fenlei, parent, false);
        return new ViewHolder(inflate);
    }
    public  void  setDatas(List<ClassifyBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    public myOnItemClickListener getMyonitemclicklistener() {
        return myonitemclicklistener;
    }

    public void setMyonitemclicklistener(myOnItemClickListener myonitemclicklistener) {
        this.myonitemclicklistener = myonitemclicklistener;
    }

    @Override
    public void onBindViewHolder(@NonNull FenleiAdapter.ViewHolder holder, int position) {
        ClassifyBean dataBean = datas.get(position);
        holder.binding.tFenlei.setText(dataBean.getClassStr());

        // An entry whose text is exactly "+新增" is hidden with GONE instead of drawn. The else
        // branch has to reset VISIBLE because a reused holder may still be GONE from an earlier
        // item.
        if (dataBean.getClassStr().equals("+新增")){
            holder.binding.tFenlei.setVisibility(View.GONE);
        }else {
            holder.binding.tFenlei.setVisibility(View.VISIBLE);
        }
        if (clickPosition==position){
            holder.binding.tFenlei.setBackgroundResource(R.drawable.back_fenlei_ch);
        }else {
            holder.binding.tFenlei.setBackgroundResource(R.drawable.back_fenlei_noch);

        }
        holder.binding.tFenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (myonitemclicklistener != null) {
                    myonitemclicklistener.itemClickListener(position,dataBean);
                }
            }
        });

    }

    /**
     * Only stores the index and does not notify, so the highlight moves only when the rows are
     * next rebound, for example after setDatas.
     */
    public  void  setClickPosition(int  p){
        clickPosition=p;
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


    public class ViewHolder extends FenleiAdapter.Baseviewholder {
        ItFenleiBinding binding;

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
        void itemClickListener(int  position,ClassifyBean  dataBean);
    }
}
