package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.JiangZhang_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖章: one grid cell per medal, its image and name.
 */
public class get_medal_Adapter extends RecyclerView.Adapter<get_medal_Adapter.VH> {
    private List<JiangZhang_Bean.DataBean> dataBeans = new ArrayList<>();

    private Activity activity;

    public get_medal_Adapter(List<JiangZhang_Bean.DataBean> dataBeans, Activity activity) {
        // The argument order is list then activity, the reverse of News_Adapter. The caller's list
        // is kept itself, so its changes show after notifyDataSetChanged.
        this.dataBeans = dataBeans;
        this.activity = activity;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.medal_itme, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ImgLoader.display(dataBeans.get(position).getImg(), holder.imageView);
        holder.textView.setText(dataBeans.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView textView;

        public VH(View itemView) {
            super(itemView);
            // medal_itme must contain R.id.img and R.id.tv_title.
            imageView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.tv_title);
        }
    }
}
