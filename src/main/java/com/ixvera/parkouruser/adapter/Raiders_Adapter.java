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
import com.ixvera.parkouruser.bean.Show_xq_all_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Article rows of one category (跑步攻略 list), the same rows as TuiJian_itme_Adapter; a tap opens
 * the article's detail screen.
 */
public class Raiders_Adapter extends RecyclerView.Adapter<Raiders_Adapter.MyViewHolder> {
    private Activity activity;
    private List<Show_xq_all_Bean.DataBean> beans = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuijian_itme_itme, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    /**
     * Holds the caller's list itself, so notifyDataSetChanged shows what the caller added.
     */
    public Raiders_Adapter(Activity activity, List<Show_xq_all_Bean.DataBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ImgLoader.display(beans.get(position).getImg(), holder.imageView, R.mipmap.nopicture_img);
        holder.mTvTitle.setText(beans.get(position).getTitle());
        holder.mTvLook.setText(beans.get(position).getLook() + "");
        holder.mTvContent.setText(beans.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, Show_Xq_Activity.class).putExtra("id", beans.get(position).getId() + ""));
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvLook;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_home);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvLook = (TextView) itemView.findViewById(R.id.tv_look);
        }
    }
}
