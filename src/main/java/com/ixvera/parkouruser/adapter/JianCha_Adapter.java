package com.ixvera.parkouruser.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 检查 list: its caller hands it no data and nothing feeds it, so it has no rows.
 */
public class JianCha_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;

    public JianCha_Adapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare empty View per holder. None is ever bound, because getItemCount always returns 0.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
