/*
 * Shows the phone number bound to the stored user id and lets the user go on to change it.
 * initView looks up the views and calls binding_mobile, which requests the number for uid and
 * writes the reply's data into mTvPhone. Tapping the change link passes the shown number to
 * ModifyPhone_Activity as the "phone" extra.
 */
package com.ixvera.parkouruser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//绑定手机号
public class Bindingphone_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mTvPhone;
    private TextView mTvXiugaishoujihao;
    private String uid;
    /**
     * initView also runs from onStart and onResume, so the number is requested again each time the
     * screen comes back to the front, for example after returning from ModifyPhone_Activity, and
     * then shows any change made there.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        initView();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingphone);
        // uid must be set before initView, since binding_mobile sends it with the request; the
        // field's current value, null at this point, is passed as the third argument.
        uid = SUtils.getString(this, "uid",uid);
        initView();
    }
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("绑定手机号");
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvXiugaishoujihao = (TextView) findViewById(R.id.tv_xiugaishoujihao);
        mTvXiugaishoujihao.setOnClickListener(this);
        binding_mobile();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xiugaishoujihao:
                // Passes the text currently shown, trimmed; before the first reply arrives this is
                // whatever the layout holds.
                String mobile = mTvPhone.getText().toString().trim();
                Intent intent = new Intent(Bindingphone_Activity.this, ModifyPhone_Activity.class);
                intent.putExtra("phone",mobile);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    //绑定手机号
    private void binding_mobile() {
        ApiUtils.
                service().
                getbinding_mobile(
                        uid
                ).
                enqueue(new Callback<Register_Bean>() {
                    @Override
                    public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                        if (response.body() == null) {
                            return;
                        }
                        mTvPhone.setText(response.body().getData());
                    }
                    @Override
                    public void onFailure(Call<Register_Bean> call, Throwable t) {

                    }
                });

    }

}
