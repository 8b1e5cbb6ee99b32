package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.News_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: one row per message, its text and time.
 */
public class News_Adapter extends RecyclerView.Adapter<News_Adapter.VH> {
    private Activity activity;
    private List<News_Bean.DataBean> dataBeans = new ArrayList<>();

    public News_Adapter(Activity activity, List<News_Bean.DataBean> dataBeans) {
        this.activity = activity;
        // Keeps the caller's list itself, not a copy, so the caller's changes show after
        // notifyDataSetChanged. The ArrayList default is replaced here.
        this.dataBeans = dataBeans;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent keeps
        // the row layout's own size parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_itme, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.mTvContent.setText(dataBeans.get(position).getContent());
        holder.mTvTime.setText(dataBeans.get(position).getDateline());
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        private final TextView mTvContent;
        private final TextView mTvTime;

        public VH(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
