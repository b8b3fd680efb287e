/*
 * Renders RemindEventBean records as rows showing the title, a target date line and a day count.
 * onBindViewHolder chooses which date fields to show and whether to format them as plain numbers
 * or through MyChineseCalendarInfo.today, based on the bean's own flags. The owner replaces the
 * list through setDatas and gets the tapped bean, without its position, through
 * myOnItemClickListener.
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
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.databinding.ItJiluBinding;
import com.talrolor.jndaysmatter.myutil.MyChineseCalendarInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJiluAdapter extends RecyclerView.Adapter<MyJiluAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so an adapter with no list set reports zero items. A null list passed to
     * setDatas also gives zero, because getItemCount checks for null.
     */
    protected List<RemindEventBean> myList = new ArrayList<>();
    private LayoutInflater inflater;
    private myOnItemClickListener myonitemclicklistener;


    public MyJiluAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = getInflater().inflate(R.layout.it_jilu, parent, false);
        return new ViewHolder(inflate);
    }

    public void setDatas(List<RemindEventBean> myList) {
        this.myList = myList;
        notifyDataSetChanged();
    }

    public myOnItemClickListener getMyonitemclicklistener() {
        return myonitemclicklistener;
    }

    public void setMyonitemclicklistener(myOnItemClickListener myonitemclicklistener) {
        this.myonitemclicklistener = myonitemclicklistener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyJiluAdapter.ViewHolder holder, int position) {
        RemindEventBean dataBean = myList.get(position);

        holder.binding.tNeirong.setText(dataBean.getTitle());

        // A target year of 0 selects the show date fields, and any other value selects the target
        // fields. In both cases isShowGongli picks the format: true joins the year, month and day
        // numbers with the 年, 月 and 日 suffixes, and false passes all three to
        // MyChineseCalendarInfo.today and shows its result after the same 目标日： prefix.
        if (dataBean.getTargetYear()==0){
            if (dataBean.isShowGongli()){
                holder.binding.tShijian.setText("目标日："+dataBean.getShowYear()+"年"+dataBean.getShowMonth()+"月"+dataBean.getShowDay()+"日");
            }else {
                holder.binding.tShijian.setText("目标日："+ MyChineseCalendarInfo.today(dataBean.getShowYear(), dataBean.getShowMonth(), dataBean.getShowDay()));
            }
        }else{
            if (dataBean.isShowGongli()){
                holder.binding.tShijian.setText("目标日："+dataBean.getTargetYear()+"年"+dataBean.getTargetMonth()+"月"+dataBean.getTargetDay()+"日");
            }else {
                holder.binding.tShijian.setText("目标日："+MyChineseCalendarInfo.today(dataBean.getTargetYear(), dataBean.getTargetMonth(), dataBean.getTargetDay()));

            }
        }
        // Only the size of the day count is shown, so -12 and 12 both display as 12 and the sign
        // is not visible in this row.
        holder.binding.tDs.setText(String.valueOf(Math.abs(dataBean.getDealDayNum())));

        // The whole row view takes the tap, and only the bean is passed on, not its position.
        holder.binding.outView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (myonitemclicklistener != null) {
                    myonitemclicklistener.itemClickListener(dataBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (myList != null && myList.size() > 0) {
            return myList.size();
        } else {
            return 0;
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }


    public class ViewHolder extends MyJiluAdapter.Baseviewholder {
        ItJiluBinding binding;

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
        void itemClickListener(RemindEventBean dataBean);
    }
}
