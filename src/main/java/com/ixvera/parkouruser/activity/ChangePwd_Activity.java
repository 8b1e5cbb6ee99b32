/*
 * Lets the user change the password: the confirm button validates the three fields and sends the
 * stored uid with the old, new and repeated password to the server through ApiUtils. A reply with
 * code 200 shows the server's message and closes the screen. Any other code shows the message and
 * keeps the form open, and a failed or empty reply does nothing.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//修改密码
public class ChangePwd_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mBtnConfirm;
    private TextView mTitle;
    private EditText mOldPwd;
    private EditText mNewPwd;
    private EditText mConfirmPwd;
    /**
     * Read once in onCreate from SUtils under the key "uid" and sent with every change request.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        uid = SUtils.getString(this, "uid",uid);
        initView();
    }
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("修改密码");
        mOldPwd = (EditText) findViewById(R.id.old_pwd);
        mNewPwd = (EditText) findViewById(R.id.new_pwd);
        mConfirmPwd = (EditText) findViewById(R.id.confirm_pwd);
        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                edit_password();
                break;
            default:
                break;
        }
    }

    //修改密码
    private void edit_password() {

        // Values are trimmed, so a field holding only spaces counts as empty.
        String password = mOldPwd.getText().toString().trim();
        String new_pass = mNewPwd.getText().toString().trim();
        String pass = mConfirmPwd.getText().toString().trim();
        // Fields are checked in order and only the first empty one gets the error and focus; for
        // example, old "abc", new "" and confirm "" marks only the new field. The request is sent
        // only when all three are non-empty.
        if (password.equals("")) {
            mOldPwd.setError("请输入密码");
            mOldPwd.requestFocus();
        } else if (new_pass.equals("")) {
            mNewPwd.setError("请输入密码");
            mNewPwd.requestFocus();
        } else if (pass.equals("")) {
            mConfirmPwd.setError("请输入密码");
            mConfirmPwd.requestFocus();
        } else {
            // All three strings go to the server as entered after trimming, and the server's reply
            // decides whether the change succeeded.
            ApiUtils.
                    service().
                    getedit_password(
                            uid,
                            password,
                            new_pass,
                            pass
                    ).
                    enqueue(
                            new Callback<Register_Bean>() {
                                @Override
                                public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                                    // The HTTP code and message are logged before the body check,
                                    // so they appear even when there is no body to read.
                                    Log.d("onResponse: ", "" + response.code());
                                    Log.d("onResponse: ", "" + response.message());
                                    if (response.body() == null) {
                                        return;
                                    }
                                    // Both branches toast the server's text; only 200 also calls
                                    // finish, returning the user to the previous screen.
                                    if (response.body().getCode() == 200) {
                                        ToastUtils.showToast(response.body().getMsg());
                                        finish();
                                    }else{
                                        ToastUtils.showToast(response.body().getMsg() );
                                    }

                                }

                                @Override
                                public void onFailure(Call<Register_Bean> call, Throwable t) {

                                }
                            });
        }
    }
}
