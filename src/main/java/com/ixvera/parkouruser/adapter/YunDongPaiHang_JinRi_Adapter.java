/*
 * Binds a ranking list in which each row shows a circular logo, name, distance total and rank.
 * setmHeaderView installs the header. onCreateViewHolder then wraps that single view in a holder
 * whose constructor skips the lookups, and getItemViewType and getItemCount treat position 0 as
 * that header. onBindViewHolder turns every data position into a one-based rank, whether or not a
 * header exists, and reads the entry at rank minus one.
 */
package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.PaiHang_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking list with an optional header at position 0, then one row per entry; the first three
 * places show medal icons and the rest show their number.
 */
public class YunDongPaiHang_JinRi_Adapter extends RecyclerView.Adapter<YunDongPaiHang_JinRi_Adapter.VH> {

    /**
     * Replaced by the constructor's list, which is kept by reference and must not shrink without
     * notifying the adapter.
     */
    private List<PaiHang_Bean.DataBean> dataBeans=new ArrayList<>();

    private Activity activity;
    public YunDongPaiHang_JinRi_Adapter(Activity activity, List<PaiHang_Bean.DataBean> dataBeans) {
           this.activity=activity;
           this.dataBeans=dataBeans;
    }

    /**
     * The header view. getItemCount adds one row for it once it has been set.
     */
    private View mHeaderView;

    /**
     * TYPE_HEADER marks the reused header view; TYPE_NOMAL rows are inflated from
     * yundongpaihang_jinri_itme.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NOMAL = 1;
    @Override
    public YunDongPaiHang_JinRi_Adapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        YunDongPaiHang_JinRi_Adapter.VH holder = null;
        // Both conditions are checked, so a header-typed request with no header set still gets a
        // normal row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new YunDongPaiHang_JinRi_Adapter.VH(mHeaderView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.yundongpaihang_jinri_itme, parent, false);
            holder = new YunDongPaiHang_JinRi_Adapter.VH(itemView);
        }


        return holder;
    }

    /**
     * Reports one row inserted at the top, matching the extra row getItemCount now returns.
     */
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is an entry; with one, only position 0 is the header.
        if (mHeaderView == null) return TYPE_NOMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NOMAL;
    }

    @Override
    public void onBindViewHolder(YunDongPaiHang_JinRi_Adapter.VH holder, int position) {

        // The header holder's fields are null, so it must return before any of them is used.
        if (getItemViewType(position) == TYPE_HEADER) return;
        // Counted as if the header were there: data index is position - 1, so position 1 is the
        // first entry and also rank 1.
        if (mHeaderView == null) position++;
        // With a header, position 1 reads index 0. Without one, position 0 is bumped to 1 and also
        // reads index 0.
        ImgLoader.displayCircle(dataBeans.get(position-1).getLogo(),holder.mImg);
        holder.mTvTitle.setText(dataBeans.get(position-1).getName());
        // The meter total is shown in the view named cishu.
        holder.mTvCishu.setText(dataBeans.get(position-1).getMeter_total());
        // Rank equals that position: position 4 shows "4" as text. Positions 1-3 instead switch to
        // medal images.
        if (position>3){
            holder.mPaiming.setText(position+"");
            // Both visibilities are set on every branch because holders are recycled. A holder
            // that last showed a medal must show the number view again.
            holder.mPaimingimg.setVisibility(View.GONE);
            holder.mPaiming.setVisibility(View.VISIBLE);
        }else {
            switch (position){
                case 1:
                    // A medal row hides the number view and shows the image view.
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
                // Here position is always 1 to 3, so this branch is not reached.
                default:
                    break;

            }
        }


    }

    @Override
    public int getItemCount() {
        // One extra row for the header once set, so 10 entries give 11 items.
        return mHeaderView == null ? dataBeans.size() : dataBeans.size()+1;
    }

    public class VH extends RecyclerView.ViewHolder {

                /**
                 * All of these stay null for the header holder.
                 */
                TextView mPaiming;
                ImageView mPaimingimg;
                ImageView mImg;
                TextView mTvTitle;
                TextView mTvCishu;

        public VH(View itemView) {
            super(itemView);
            // The header view is used as it is, so the row lookups are skipped.
            if (itemView==mHeaderView){
                return;
            }
            mPaiming = itemView.findViewById(R.id.paiming);
                mPaimingimg = itemView.findViewById(R.id.paiming_img);
                mImg = itemView.findViewById(R.id.img);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mTvCishu = itemView.findViewById(R.id.tv_cishu);
        }
    }
}
