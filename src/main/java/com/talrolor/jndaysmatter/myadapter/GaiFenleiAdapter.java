/*
 * Lists ClassifyBean categories for editing, with each row showing the category name on a plain
 * background and, in edit mode, a delete icon. The owner supplies the list through setDatas and
 * switches edit mode through setEditMode, and each call redraws all rows. A long press on a name
 * asks the listener to change edit mode, a tap reports the item, and a tap on the delete icon
 * reports a delete request. The listener decides what actually changes and sends the result back
 * through these setters.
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
import com.talrolor.jndaysmatter.databinding.ItGaiFenleiBinding;

import java.util.ArrayList;
import java.util.List;

public class GaiFenleiAdapter extends RecyclerView.Adapter<GaiFenleiAdapter.ViewHolder> {
    private Context context;
    protected List<ClassifyBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private myOnItemClickListener myonitemclicklistener;
    /**
     * Defaults to false, so delete icons stay hidden until setEditMode(true) is called.
     */
    private boolean isEditMode;

    public GaiFenleiAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = getInflater().inflate(R.layout.it_gai_fenlei, parent, false);
        return new ViewHolder(inflate);
    }

    public void setDatas(List<ClassifyBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    public myOnItemClickListener getMyonitemclicklistener() {
        return myonitemclicklistener;
    }

    public void setMyonitemclicklistener(myOnItemClickListener myonitemclicklistener) {
        this.myonitemclicklistener = myonitemclicklistener;
    }

    @Override
    public void onBindViewHolder(@NonNull GaiFenleiAdapter.ViewHolder holder, int position) {
        ClassifyBean dataBean = datas.get(position);
        holder.binding.tFenlei.setText(dataBean.getClassStr());
        // Every row gets the unselected background because this adapter has no highlighted entry.
        holder.binding.tFenlei.setBackgroundResource(R.drawable.back_fenlei_noch);
        // Rules for the delete icon: it is hidden for entries flagged as add items, hidden outside
        // edit mode, and hidden in edit mode for the names "全部", "新增+" and "默认". Any other name
        // shows it. Each branch sets visibility explicitly because holders are reused.
        if (dataBean.isAdd()) {
            holder.binding.iDelFenlei.setVisibility(View.GONE);
        } else {
            if (isEditMode) {
                // The three comparisons are joined with the non-short-circuit operator, so all of
                // them run. The result is the same as with the short-circuit form.
                if (holder.binding.tFenlei.getText().toString().equals("全部")
                        | holder.binding.tFenlei.getText().toString().equals("新增+")
                        | holder.binding.tFenlei.getText().toString().equals("默认")) {
                    holder.binding.iDelFenlei.setVisibility(View.GONE);
                } else {
                    holder.binding.iDelFenlei.setVisibility(View.VISIBLE);
                }
            } else {
                holder.binding.iDelFenlei.setVisibility(View.GONE);
            }
        }
        holder.binding.tFenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (myonitemclicklistener != null) {
                    myonitemclicklistener.itemClickListener(position, dataBean);
                }
            }
        });
        // Returning true consumes the long press, so the plain click listener does not also fire
        // for the same gesture.
        holder.binding.tFenlei.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (myonitemclicklistener != null) {
                    myonitemclicklistener.changeEditMode();
                }
                return true;
            }
        });
        // Reports the position and bean captured when this row was last bound. Removing the entry
        // and refreshing the list are left to the listener.
        holder.binding.iDelFenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (myonitemclicklistener != null) {
                    myonitemclicklistener.itemDelete(position, dataBean);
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


    public class ViewHolder extends GaiFenleiAdapter.Baseviewholder {
        ItGaiFenleiBinding binding;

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
        void itemClickListener(int position, ClassifyBean dataBean);

        void itemDelete(int position, ClassifyBean dataBean);

        void changeEditMode();
    }
}
