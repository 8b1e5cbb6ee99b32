/*
 * Shows the signed-in user's sports record: six summary figures from one request and a seven-point
 * distance line chart from another. onCreate reads the uid from SUtils, starts the chart request
 * and then binds the views. initView ends by starting the summary request, whose callback writes
 * into those bound TextViews. The chart callback fills the shared list and time buffers index by
 * index and hands both to LineChartManager. The back arrow closes the screen.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.Sports_file_one;
import com.ixvera.parkouruser.bean.Sports_file_two;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.LineChartManager;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class File_Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTitle;
    private LineChart lineChart;
    private LineData lineData;
    private String uid;
    /**
     * Distance values for the chart, parsed in the order length1 to length7; entry i pairs with
     * entry i of time.
     */
    private List<Float> list=new ArrayList<>();
    /**
     * X-axis labels time1 to time7, kept parallel to list.
     */
    private List<String> time=new ArrayList<>();
    private float[] datas1;
    private TextView mTvGongli;
    private TextView mTvBushu;
    private TextView mPbShijian;
    private TextView mPbJuli;
    private TextView mJzShijian;
    private TextView mJzJuli;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        // The third argument is the field's own value, which is still null at this point.
        uid = SUtils.getString(this, "uid", uid);
        // The chart request can start before initView because its callback looks up the chart view
        // itself and uses no field that initView sets.
        sports_file_two();
        initView();
    }

    private void initView() {
        // Logs the chart buffers as they stand at this moment; they are filled only inside the
        // sports_file_two callback.
        Log.d("initView: ",""+list);
        Log.d("initView: ",""+time);
        mTvGongli = (TextView) findViewById(R.id.tv_gongli);
        mTvBushu = (TextView) findViewById(R.id.tv_bushu);
        mPbShijian = (TextView) findViewById(R.id.pb_shijian);
        mPbJuli = (TextView) findViewById(R.id.pb_juli);
        mJzShijian = (TextView) findViewById(R.id.jz_shijian);
        mJzJuli = (TextView) findViewById(R.id.jz_juli);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("运动档案");
        // Started last so mTvGongli and the other summary TextViews are already bound when the
        // response callback writes to them.
        sports_file_one();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    //我的运动档案上部分
    private void sports_file_one() {
        ApiUtils.service().getSports_file_one(uid).enqueue(new Callback<Sports_file_one>() {
            @Override
            public void onResponse(Call<Sports_file_one> call, Response<Sports_file_one> response) {
                // A null body, such as for a non-2xx status, leaves the summary views untouched.
                if (response.body() == null) {
                    return;
                }
                // Codes other than 200 are ignored here. Concatenating with an empty string turns
                // each getter result into its text form for setText.
                if (response.body().getCode()==200){
                    mTvGongli.setText(""+response.body().getData().getLength());
                    mTvBushu.setText(""+response.body().getData().getBushu());
                    mPbShijian.setText(""+response.body().getData().getP_time());
                    mPbJuli.setText(""+response.body().getData().getP_length());
                    mJzShijian.setText(""+response.body().getData().getJ_time());
                    mJzJuli.setText(""+response.body().getData().getJ_length());
                }
            }

            @Override
            public void onFailure(Call<Sports_file_one> call, Throwable t) {
                // Only logs the error; the summary views keep whatever text they already had.
                Log.d("onResponse: ",t.getMessage());
            }
        });
    }


    //我的运动档案的下部分
    private void sports_file_two() {
        ApiUtils.service().getSports_file_two(uid).enqueue(new Callback<Sports_file_two>() {
            @Override
            public void onResponse(Call<Sports_file_two> call, Response<Sports_file_two> response) {
                if (response.body() == null) {
                    return;
                }
                Log.d("onResponse: ",""+response.body().getDate());
                if (response.body().getCode()==200) {
                    // Each lengthN arrives as a string and is parsed to float; a value that is not
                    // a valid number makes parseFloat throw, which ends the callback before the
                    // chart is drawn. Values are appended, so after one response list and time
                    // each hold seven entries at matching indexes.
                    list.add(Float.parseFloat(response.body().getDate().getLength1()));
                    list.add(Float.parseFloat(response.body().getDate().getLength2()));
                    list.add(Float.parseFloat(response.body().getDate().getLength3()));
                    list.add(Float.parseFloat(response.body().getDate().getLength4()));
                    list.add(Float.parseFloat(response.body().getDate().getLength5()));
                    list.add(Float.parseFloat(response.body().getDate().getLength6()));
                    list.add(Float.parseFloat(response.body().getDate().getLength7()));

                    time.add(response.body().getDate().getTime1());
                    time.add(response.body().getDate().getTime2());
                    time.add(response.body().getDate().getTime3());
                    time.add(response.body().getDate().getTime4());
                    time.add(response.body().getDate().getTime5());
                    time.add(response.body().getDate().getTime6());
                    time.add(response.body().getDate().getTime7());
                    // The chart view is looked up only once the data is ready, not in initView.
                    lineChart = (LineChart) findViewById(R.id.spread_line_chart);
                    lineChart.setDescription("");//设置曲线的描述（这里把描述设置为空，不然会有一个默认的描述）
                    LineChartManager.setLineName("距离值（公里）");
                    // initSingleLineChart builds the LineData from the labels in time and the
                    // values in list. The result is then passed with the chart to initDataStyle.
                    lineData = LineChartManager.initSingleLineChart(File_Activity.this, lineChart, time, list);
                    LineChartManager.initDataStyle(lineChart, lineData, File_Activity.this);
                }else {
                    // Non-200 replies show the server's msg instead of a chart.
                    ToastUtils.showToast(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<Sports_file_two> call, Throwable t) {

            }
        });
    }

}
