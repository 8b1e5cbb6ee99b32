/*
 * Shows the same numbered, tappable feedback title rows as the full list, but only the first four
 * entries. Rows are numbered from 1 by adapter position. A tap opens FanKuiXQ_Activity with the
 * entry's id as a String "id" extra. The list is kept by reference, and its owner must notify the
 * adapter after changing it.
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

public class FanKui_Adapter extends RecyclerView.Adapter<FanKui_Adapter.VH> {
    private List<FenKui_Bean.DataBean> dataBeans = new ArrayList<>();

    private Activity activity;

    public FanKui_Adapter(List<FenKui_Bean.DataBean> dataBeans, Activity activity) {
        this.dataBeans = dataBeans;
        this.activity = activity;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fankui_itme, parent, false);
        return new FanKui_Adapter.VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // Integer addition happens first, so position 0 shows "1." and position 3 shows "4.".
        holder.numberView.setText(position + 1 + ".");
        holder.textView.setText(dataBeans.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when the row was bound. The id is turned into a
                // String before being put as the extra.
                activity.startActivity(new Intent(activity, FanKuiXQ_Activity.class).putExtra("id", dataBeans.get(position).getId() + ""));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: 7 entries give 4 rows and 2 entries give 2. Only indexes 0
        // to 3 are ever bound, so later entries are never read.
        return dataBeans.size()<4?dataBeans.size():4;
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
