/*
 * Shows exercise records grouped by month. Each row gives the month, the number of sessions and
 * the total distance, above a nested vertical list of that month's entries from getXq, bound
 * through YunDongJiLu_Item_Adapter. MyVH gets its views through field initializers that read the
 * shared view field rather than its constructor argument. onCreateViewHolder must therefore assign
 * view just before constructing each holder.
 */
package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.Record_Bean;

import java.util.ArrayList;
import java.util.List;

public class YunDongJiLu_Adapter extends RecyclerView.Adapter<YunDongJiLu_Adapter.MyVH> {

    private List<Record_Bean.DataBean> dataBeans=new ArrayList<>();

    private Activity activity;

    /**
     * Holds only the nested adapter built by the latest bind.
     */
    private YunDongJiLu_Item_Adapter yunDongJiLu_item;
    public YunDongJiLu_Adapter(Activity activity, List<Record_Bean.DataBean> dataBeans) {
        this.activity=activity;
        this.dataBeans=dataBeans;
    }

    /**
     * Written by onCreateViewHolder and read by MyVH's initializers during construction. It refers
     * only to the row inflated most recently.
     */
    private View view;
    @NonNull
    @Override
    public MyVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the row is not attached here; RecyclerView adds it itself.
        view = View.inflate(parent.getContext(), R.layout.yundongjilu_itme, null);
        return new MyVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVH holder, int position) {
        yunDongJiLu_item = new YunDongJiLu_Item_Adapter(activity,dataBeans.get(position).getXq());
        // Suffixes are appended as text: month 5 gives "5月", count 3 gives "共3次", length 12 gives
        // "12公里".
        holder.mYue.setText(dataBeans.get(position).getMonth()+"月");
        holder.mCishu.setText("共"+dataBeans.get(position).getCount()+"次");
        holder.mGongli.setText(dataBeans.get(position).getLength()+"公里");
        holder.mRvYundongjilu.setAdapter(yunDongJiLu_item);
        // Each bind sets a new vertical LinearLayoutManager together with the new nested adapter.
        holder.mRvYundongjilu.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));

    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class MyVH extends RecyclerView.ViewHolder {
        /**
         * These initializers run inside the constructor right after super(itemView). They find
         * this row's views only because view was just set to that same row.
         */
        TextView mYue = view.findViewById(R.id.yue);
                TextView mGongli = view.findViewById(R.id.gongli);
                TextView mCishu = view.findViewById(R.id.cishu);
                LinearLayout mLlGonglue = view.findViewById(R.id.ll_gonglue);
                RecyclerView mRvYundongjilu = view.findViewById(R.id.rv_yundongjilu);
        public MyVH(View itemView) {
            super(itemView);
        }
    }
}
