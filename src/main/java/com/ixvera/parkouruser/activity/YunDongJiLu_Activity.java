/*
 * Shows a sports record screen with a line chart, a link to the full record list, and a right
 * title action labelled for removing a student. In this class the chart only gets its description
 * text, and LineChartManager gets a line name. The right action asks for confirmation in an
 * AlertDialog before closing the screen.
 */
package com.ixvera.parkouruser.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.utils.LineChartManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

public class YunDongJiLu_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mTvTitlebarRight;
    private LineChart mSpreadLineChart;
    private TextView mTvChakanquanbu;
    private LineData lineData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yundongjilu);
        initView();
        
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("运动记录");
        mTvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        mTvTitlebarRight.setOnClickListener(this);
        mTvTitlebarRight.setVisibility(View.VISIBLE);
        // The right title view is made visible and labelled in code, and its clicks go to
        // getTiChu.
        mTvTitlebarRight.setText("踢出");
        mSpreadLineChart = (LineChart) findViewById(R.id.spread_line_chart);

        mTvChakanquanbu = (TextView) findViewById(R.id.tv_chakanquanbu);
        mTvChakanquanbu.setOnClickListener(this);
        mSpreadLineChart.setDescription("");

        // Called on the class, not on an instance, so the name is kept in LineChartManager's own
        // state.
        LineChartManager.setLineName("当月值");

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_titlebar_right:
                getTiChu();
                break;
            case R.id.tv_chakanquanbu:
                // Opens the full record list; this screen stays underneath it.
                startActivity(new Intent(this, Record_Activity.class));
                break;
        }
    }

    private void getTiChu() {

        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setMessage("你确定要踢出该学生么！");
        // Confirming dismisses the dialog and finishes this activity. YunDongJiLu_Activity.this is
        // needed because a plain this here is the listener.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                YunDongJiLu_Activity.this.finish();
            }
        });
        // Cancelling only dismisses the dialog and leaves the screen open.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
