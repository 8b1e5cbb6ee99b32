/*
 * Shows a seven-day counting screen. One request for the stored user fills seven radio buttons
 * with each day's time label and keeps each day's length in len_a to len_g. Day G is shown at
 * once, both as text and as an animated circle. A later tap on a day button shows that day's
 * stored length the same way through Bar, which rounds the text to an int before starting the
 * animation. The progress dialog opens before the request and closes in both callbacks.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.TianShu;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.MyProgressDialog;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.view.CircleProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TianShu_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private CircleProgressView mCircleProgressBar;
    private TextView mJintu;
    private RadioButton mG;
    private RadioButton mF;
    private RadioButton mE;
    private RadioButton mD;
    private RadioButton mC;
    private RadioButton mB;
    private RadioButton mA;
    private RadioGroup mRgMain;
    /**
     * A new dialog is created for each get_seven_data call and is closed by that call's callbacks.
     */
    private MyProgressDialog progressDialog;
    private String uid;

    /**
     * Left null until the request succeeds, or when the server gives no length for the day; a
     * tap then passes null to Bar, which returns early.
     */
    private String len_a,len_b,len_c,len_d,len_e,len_f,len_g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianshu);
        // The uid field is null at this point, so null is the default when nothing is stored.
        uid = SUtils.getString(this, "uid", uid);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("计数");
        mCircleProgressBar = (CircleProgressView) findViewById(R.id.circleProgressBar);
        mJintu = (TextView) findViewById(R.id.jintu);
        mG = (RadioButton) findViewById(R.id.g);
        mF = (RadioButton) findViewById(R.id.f);
        mE = (RadioButton) findViewById(R.id.e);
        mD = (RadioButton) findViewById(R.id.d);
        mC = (RadioButton) findViewById(R.id.c);
        mB = (RadioButton) findViewById(R.id.b);
        mA = (RadioButton) findViewById(R.id.a);
        mRgMain = (RadioGroup) findViewById(R.id.rg_Main);

        // Every day button uses this activity's onClick, which maps the button id to the matching
        // stored length.
        mA.setOnClickListener(this);
        mB.setOnClickListener(this);
        mC.setOnClickListener(this);
        mD.setOnClickListener(this);
        mE.setOnClickListener(this);
        mF.setOnClickListener(this);
        mG.setOnClickListener(this);

        // Called after every view is found, because the reply writes into all seven buttons, the
        // text and the circle.
        get_seven_data();
    }
    private void Bar(String length){
        // no data loaded yet for this day
        if (length == null) {
            return;
        }
        // The length arrives as text. For example, "12.6" parses to 12.6, Math.round gives 13, and
        // 13 goes to startAnimProgress.
        double value= Double.valueOf(length);
        // Math.round gives a long, kept as a double; the cast to int clamps a value outside the
        // int range.
        double l = Math.round(value);
        int i = (int) l;
        mCircleProgressBar.startAnimProgress(i, 20);
        mCircleProgressBar.setOnAnimProgressListener(new CircleProgressView.OnAnimProgressListener() {
            @Override
            public void valueUpdate(int progress) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.a:
                // Both the text and the circle use the stored value. Before the reply arrives, a
                // tap clears the text (a null goes to setText) and Bar returns without animating.
                mJintu.setText(len_a);
                Bar(len_a);
                break;
            case R.id.b:
                mJintu.setText(len_b);
                Bar(len_b);
                break;
            case R.id.c:
                mJintu.setText(len_c);
                Bar(len_c);
                break;
            case R.id.d:
                mJintu.setText(len_d);
                Bar(len_d);
                break;
            case R.id.e:
                mJintu.setText(len_e);
                Bar(len_e);
                break;
            case R.id.f:
                mJintu.setText(len_f);
                Bar(len_f);
                break;
            case R.id.g:
                mJintu.setText(len_g);
                Bar(len_g);
                break;
        }
    }


    private void get_seven_data() {

        progressDialog = new MyProgressDialog(this, "加载中...");
        // Shown before enqueue, so it is visible while the request is in flight.
        progressDialog.showProgrees();

        ApiUtils.service().getTianShu(uid).enqueue(new Callback<TianShu>() {
            @Override
            public void onResponse(Call<TianShu> call, Response<TianShu> response) {
                // The dialog closes before the body is read, so it goes away on every reply.
                progressDialog.closeProgrees();
                if (response.body() == null) {
                    return;
                }
                // This checks the code inside the body, not the HTTP status. On any other code the
                // buttons keep their layout text and the lengths stay null.
                if (response.body().getCode() == 200) {
                    // getDate holds one entry per day, A to G, and each button shows its own
                    // entry's time.
                    mA.setText(response.body().getDate().getA().getTime());
                    mB.setText(response.body().getDate().getB().getTime());
                    mC.setText(response.body().getDate().getC().getTime());
                    mD.setText(response.body().getDate().getD().getTime());
                    mE.setText(response.body().getDate().getE().getTime());
                    mF.setText(response.body().getDate().getF().getTime());
                    mG.setText(response.body().getDate().getG().getTime());
                    // G's length is shown straight away, so the screen opens with that day's value
                    // without a tap.
                    mJintu.setText(response.body().getDate().getG().getLength());
                    // A day without a length stays null, which Bar skips.
                    Bar(response.body().getDate().getG().getLength());

                    // The lengths are stored after the first display. From here on, a tap on any
                    // day shows its value.
                    len_g=response.body().getDate().getG().getLength();
                    len_f=response.body().getDate().getF().getLength();
                    len_e=response.body().getDate().getE().getLength();
                    len_d=response.body().getDate().getD().getLength();
                    len_c=response.body().getDate().getC().getLength();
                    len_b=response.body().getDate().getB().getLength();
                    len_a=response.body().getDate().getA().getLength();
                }
            }

            @Override
            public void onFailure(Call<TianShu> call, Throwable t) {
                // On failure only the dialog closes. The lengths stay null, so taps clear the text
                // and do not animate.
                progressDialog.closeProgrees();
            }
        });
    }


}
