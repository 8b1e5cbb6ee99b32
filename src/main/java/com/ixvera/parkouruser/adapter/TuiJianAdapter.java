/*
 * Lists recommendation categories. Each row shows the category's content text above a vertical
 * nested list of its ContentsBean items, bound through a fresh TuiJian_itme_Adapter. An optional
 * header view can be placed at position 0 with setmHeaderView. After that, getItemViewType,
 * onCreateViewHolder, getItemCount and getRealPosition all account for the extra row. Tapping a
 * row's ll_gonglue layout opens RunRaiders_Activity with that category's content as the "content"
 * extra.
 */
package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.activity.RunRaiders_Activity;
import com.ixvera.parkouruser.bean.Index_fl_Bean;

import java.util.ArrayList;
import java.util.List;

public class TuiJianAdapter extends RecyclerView.Adapter<TuiJianAdapter.MyViewHolder> {

    /**
     * Holds only the nested adapter created by the most recent bind; each bind of a category with
     * contents replaces it.
     */
    TuiJian_itme_Adapter tuiJian_itme_adapter;
    private List<String> mDatas = new ArrayList<>();
    private List<Index_fl_Bean.DataBean> data = new ArrayList<>();
    //first!!---添加头部参数定义
    public static final int TYPE_HEADER = 0;
    /**
     * TYPE_NOMAL rows are inflated from tuijian_itme. TYPE_HEADER reuses the one header view
     * instance.
     */
    public static final int TYPE_NOMAL = 1;
    private View mHeaderView;
    private Activity activity;

    public TuiJianAdapter(Activity activity, List<Index_fl_Bean.DataBean> data) {
        this.activity = activity;
        this.data = data;
    }

    //first!!---添加头部设置方法
    public View getmHeaderView() {
        return mHeaderView;
    }

    //first!!---添加头部设置方法
    public void setmHeaderView(View mHeaderView) {
        // Inserting a header shifts every data row down by one; getItemCount and onBindViewHolder
        // read this field.
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    public void addDatas(List<String> datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    //first!!---添加头部增加方法
    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a data row; with one, only position 0 is the header.
        if (mHeaderView == null) return TYPE_NOMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NOMAL;
    }

    //second!!----添加头部onCreateViewHolder方法
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = null;
        // The header holder wraps the single mHeaderView instance. MyViewHolder skips its lookups
        // for it, so its fields stay null.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new MyViewHolder(mHeaderView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuijian_itme, parent, false);
            holder = new MyViewHolder(itemView);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Returning here keeps the header's null fields from being touched.
        if (getItemViewType(position) == TYPE_HEADER) return;

        // getRealPosition subtracts one only when a header is present.
        final int pos = getRealPosition(holder);
        holder.textView.setText(data.get(pos).getContent());
        List<Index_fl_Bean.DataBean.ContentsBean> contents = data.get(pos).getContents();
        // When contents is null the nested list is emptied, so a recycled holder does not show
        // another category's items.
        if (contents!=null){
            tuiJian_itme_adapter = new TuiJian_itme_Adapter(activity, contents);
            holder.recyclerView.setAdapter(tuiJian_itme_adapter);
            // A new vertical, non-reversed LinearLayoutManager is set on every bind alongside the
            // new adapter.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        } else {
            holder.recyclerView.setAdapter(null);
        }
        // With nested scrolling off, drags over the inner list scroll the outer one.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is captured at bind time, so the extra carries the content of the category
                // this row was bound to.
                activity.startActivity(new Intent(activity, RunRaiders_Activity.class).putExtra("content", data.get(pos).getContent()));
            }
        });


    }

    private int getRealPosition(MyViewHolder holder) {
        // With a header, layout position 3 maps to data index 2; without one, 3 stays 3.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Five categories plus a header give six rows.
        return mHeaderView == null ? data.size() : data.size() + 1;
    }

    public static interface OnItemClickListener {
        void onItemClick(int position, String title);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private OnItemClickListener mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RecyclerView recyclerView;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The header view has none of the row ids, so no lookups are made for it.
            if (itemView == mHeaderView) {
                return;
            }
            textView = itemView.findViewById(R.id.tv_item);
            recyclerView = itemView.findViewById(R.id.rv_tuijian);
            linearLayout = itemView.findViewById(R.id.ll_gonglue);
        }
    }
}
