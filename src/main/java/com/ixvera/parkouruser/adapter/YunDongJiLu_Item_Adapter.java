/*
 * Lists the individual exercise entries of one month. Each row shows a circular logo, the date,
 * pace, distance and duration. A tap opens YunDongXQ_Activity with the entry's id.
 * YunDongJiLu_Adapter creates one instance per month row, passing that month's XqBean list, which
 * is kept by reference. Unlike the parent adapter's holder, VH looks up its views from the
 * itemView it receives.
 */
package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.activity.YunDongXQ_Activity;
import com.ixvera.parkouruser.bean.Record_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class YunDongJiLu_Item_Adapter extends RecyclerView.Adapter<YunDongJiLu_Item_Adapter.VH> {
    private Activity activity;
    private List<Record_Bean.DataBean.XqBean> dataBeans=new ArrayList<>();
    public YunDongJiLu_Item_Adapter(Activity activity, List<Record_Bean.DataBean.XqBean> dataBeans) {

        this.activity=activity;
        this.dataBeans=dataBeans;
    }
    /**
     * Set to the latest inflated row and read only to build the holder in the same call.
     */
    private  View view  ;
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
              // Inflated without a parent; RecyclerView attaches the row itself.
              view   = View.inflate(parent.getContext(), R.layout.yundongjilu_itme_itme, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // displayCircle loads the logo into the image view in circular form.
        ImgLoader.displayCircle(dataBeans.get(position).getLogo(),holder.mImg);
                // The entry's dateline goes into the view with the yue id.
                holder.mYue.setText(dataBeans.get(position).getDateline());

                // Average pace, distance and duration go into the peishu, gongli and shijian
                // views, in that order.
                holder.mPeishu.setText(dataBeans.get(position).getAvg_sd());
                holder.mGongli.setText(dataBeans.get(position).getLength());
                holder.mShijian.setText(dataBeans.get(position).getL_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is put as it is, with no String conversion, so the extra's type follows
                // getId's return type.
                activity.startActivity(new Intent(activity,YunDongXQ_Activity.class).putExtra("id",dataBeans.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in the month's list.
        return dataBeans.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mYue;
        TextView mGongli;

        TextView mShijian;
        TextView mPeishu;

        LinearLayout mLlGonglue;


        public VH(View itemView) {
            super(itemView);
            mImg =  itemView.findViewById(R.id.img);
            mYue = itemView.findViewById(R.id.yue);
                mGongli = itemView.findViewById(R.id.gongli);

                mShijian = itemView.findViewById(R.id.shijian);
                mPeishu = itemView.findViewById(R.id.peishu);

                mLlGonglue = itemView.findViewById(R.id.ll_gonglue);
        }
    }
}
