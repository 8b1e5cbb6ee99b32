/*
 * Binds one category's ContentsBean items. Each row shows an image, title, view count and content
 * text, and a tap opens Show_Xq_Activity. TuiJianAdapter creates a new instance for each category
 * row it binds and passes in that row's contents list. The list is kept by reference and indexed
 * directly by adapter position, with no header offset.
 */
package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.activity.Show_Xq_Activity;
import com.ixvera.parkouruser.bean.Index_fl_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class TuiJian_itme_Adapter extends RecyclerView.Adapter<TuiJian_itme_Adapter.MyViewHolder> {
    private Activity activity;
    private List<? extends Index_fl_Bean.DataBean.ContentsBean> beans = new ArrayList<>();
    private View mHeaderView;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuijian_itme_itme, parent, false);
        return new MyViewHolder(itemView);
    }


    /**
     * The wildcard lets a list of any ContentsBean subtype be passed; the adapter only reads from
     * it.
     */
    public TuiJian_itme_Adapter(Activity activity, List<? extends Index_fl_Bean.DataBean.ContentsBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Image loading is handed to ImgLoader, with the nopicture_img resource as its third
        // argument.
        ImgLoader.display(beans.get(position).getImg(), holder.imageView, R.mipmap.nopicture_img);
        holder.mTvTitle.setText(beans.get(position).getTitle());
        // Appending "" yields a String whatever getLook returns, so the CharSequence overload of
        // setText is used.
        holder.mTvLook.setText(beans.get(position).getLook() + "");
        holder.mTvContent.setText(beans.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position picks the item; its id goes out as a String extra named
                // "id".
                activity.startActivity(new Intent(activity, Show_Xq_Activity.class).putExtra("id", beans.get(position).getId() + ""));
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per content item, with no extra rows.
        return beans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvLook;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_home);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvLook = itemView.findViewById(R.id.tv_look);

        }
    }


}
