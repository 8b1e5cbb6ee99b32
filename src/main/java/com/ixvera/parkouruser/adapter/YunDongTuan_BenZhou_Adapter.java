/*
 * Feeds a RecyclerView with a ranking list in which each YunDongTuan_Bean.DataBean becomes a row
 * showing an avatar, a name, the value of getMeter_total and a rank, with ranks 1 to 3 drawn as
 * medal images and later ranks as plain numbers. An optional header view set through
 * setmHeaderView takes adapter position 0. getItemViewType, getItemCount, onCreateViewHolder and
 * onBindViewHolder each check mHeaderView, so row positions shift by one while it exists.
 */
package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.YunDongTuan_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动排行榜  本周 adapter
 */

public class YunDongTuan_BenZhou_Adapter extends RecyclerView.Adapter<YunDongTuan_BenZhou_Adapter.VH> {

    private  Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show after a notify call; a null list makes getItemCount throw.
     */
    private List<YunDongTuan_Bean.DataBean> data = new ArrayList<>();
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NOMAL = 1;

    public YunDongTuan_BenZhou_Adapter(Activity activity, List<YunDongTuan_Bean.DataBean> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mHeaderView!=null&&viewType == TYPE_HEADER) {
            return new VH(mHeaderView);
        }
        // Inflating with a null parent means layout attributes on the row's root element are not
        // applied against the RecyclerView.
        View itemView = View.inflate(parent.getContext(), R.layout.yundongpaihang_jinri_itme,null);
        return new VH(itemView);
    }
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        // Announces one new row at position 0, to match the extra item getItemCount now reports.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NOMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NOMAL;
    }
    @Override
    public void onBindViewHolder(VH holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
            } else {
                // Counted as if the header were there: position 1 is the first entry.
                if (mHeaderView == null) position++;
                ImgLoader.displayCircle(data.get(position-1).getLogo(),holder.mImg);
                holder.mTvTitle.setText(data.get(position-1).getName());
                holder.mTvCishu.setText(""+data.get(position-1).getMeter_total());
                // Position is now the one-based rank. With a header, adapter position 5 reads
                // data.get(4) and shows 5; without one, position 4 is raised to 5 and reads the
                // same entry. Both branches set the visibility of both views because recycled
                // holders may still carry the other state.
                if(position>3){
                    holder.mPaiming.setText(""+position);
                    holder.mPaimingimg.setVisibility(View.GONE);
                    holder.mPaiming.setVisibility(View.VISIBLE);
                }else {
                    switch (position){
                        case 1:
                            holder.mPaiming.setVisibility(View.GONE);
                            holder.mPaimingimg.setVisibility(View.VISIBLE);
                            holder.mPaimingimg.setImageResource(R.mipmap.sportsrankings_icon_one);
                            break;
                        case 2:
                            holder.mPaiming.setVisibility(View.GONE);
                            holder.mPaimingimg.setVisibility(View.VISIBLE);
                            holder.mPaimingimg.setImageResource(R.mipmap.sportsrankings_icon_two);
                            break;
                        case 3:
                            holder.mPaiming.setVisibility(View.GONE);
                            holder.mPaimingimg.setVisibility(View.VISIBLE);
                            holder.mPaimingimg.setImageResource(R.mipmap.sportsrankings_icon_three);
                            break;
                    }
                }
            }

    }

    @Override
    public int getItemCount() {
        // One extra item for the header; an empty data list with a header still yields a count of
        // 1.
        return mHeaderView == null ? data.size() : data.size() + 1;
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView mPaiming;
        ImageView mPaimingimg;
        ImageView mImg;
        TextView mTvTitle;
        TextView mTvCishu;

        public VH(View itemView) {
            super(itemView);
            // The header is matched by identity, so its holder leaves all five view fields null;
            // onBindViewHolder never reads them for header rows.
            if(itemView != mHeaderView) {
                mPaiming = itemView.findViewById(R.id.paiming);
                mPaimingimg = itemView.findViewById(R.id.paiming_img);
                mImg = itemView.findViewById(R.id.img);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mTvCishu = itemView.findViewById(R.id.tv_cishu);
            }
        }
    }

}
