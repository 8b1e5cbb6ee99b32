/*
 * Shows every entry of a feedback list as a numbered title row and opens FanKuiXQ_Activity for the
 * tapped entry. The list given to the constructor is kept by reference and read on each bind and
 * count, so whoever owns it must notify the adapter after changing it. A click sends that entry's
 * id as a String extra named "id".
 */
package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.activity.FanKuiXQ_Activity;
import com.ixvera.parkouruser.bean.FenKui_Bean;

import java.util.ArrayList;
import java.util.List;

public class FanKui1_Adapter extends RecyclerView.Adapter<FanKui1_Adapter.VH> {
    /**
     * The empty list is replaced by the constructor's argument, so it only holds until
     * construction finishes.
     */
    private List<FenKui_Bean.DataBean> dataBeans = new ArrayList<>();
    private Activity activity;
    /**
     * The activity serves as both the Intent context and the launcher of the detail screen.
     */
    public FanKui1_Adapter(List<FenKui_Bean.DataBean> dataBeans, Activity activity) {
        this.dataBeans=dataBeans;
        this.activity=activity;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fankui_itme, parent, false);
        return new FanKui1_Adapter.VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // The integer addition runs before the string join, so position 2 shows "3.".
        holder.numberView.setText(position+1+".");
        holder.textView.setText(dataBeans.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bind-time position; appending "" turns the id into a
                // String, so the detail screen must read "id" as a String.
                activity.startActivity(new Intent(activity, FanKuiXQ_Activity.class).putExtra("id",dataBeans.get(position).getId()+""));
            }
        });
    }

    @Override
    public int getItemCount() {
       return dataBeans.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        private final TextView numberView;
        private final TextView textView;

        public VH(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.tv);

        }
    }

}
