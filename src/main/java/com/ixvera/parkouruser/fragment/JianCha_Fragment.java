/*
 * Shows the home check list: initData binds a JianCha_Adapter to a RecyclerView with a vertical
 * LinearLayoutManager and makes the ranking text open Ranking_Activity. initViews must run first
 * because initData looks up views in the layout it inflated.
 */
package com.ixvera.parkouruser.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.activity.Ranking_Activity;
import com.ixvera.parkouruser.adapter.JianCha_Adapter;

/**
 * 首页  检查文件
 */
public class JianCha_Fragment extends BaseFragment implements View.OnClickListener {


    private View view;
    private TextView paihang;
    private RecyclerView recyclerView;
    private JianCha_Adapter jianCha_adapter;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.jiancha_fragment,null);
        return view;
    }
    @Override
    public void initData() {
        paihang = view.findViewById(R.id.paihang_tv);
        paihang.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.jiancha_rv);
        jianCha_adapter = new JianCha_Adapter(mActivity);
        recyclerView.setAdapter(jianCha_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        super.initData();
    }
    @Override
    public void onClick(View view) {
        // Dispatches by view id; only the ranking text registers this fragment as its listener, so
        // the single case covers every click it receives.
        switch (view.getId()){
            case R.id.paihang_tv:
                startActivity(new Intent(mActivity,Ranking_Activity.class));
                break;
        }
    }
}
