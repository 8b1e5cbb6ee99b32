/*
 * Drives the personal page: it shows the user's nickname, avatar, exercise count and recent
 * distance fetched from the server, and routes each menu row to its own activity. initViews
 * inflates the layout, reads the saved uid and calls initView, which looks up the views, sets this
 * fragment as their click listener and starts the profile request in user(). Because onStart and
 * onResume also call initView, the views are looked up again and the profile is requested on each
 * of those callbacks. The group row works differently from the others: onClick sends it through
 * is_kick_out, which asks the server whether the user was removed from the group before opening
 * SportsGroup_Activity.
 */
package com.ixvera.parkouruser.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.activity.Contact_Activity;
import com.ixvera.parkouruser.activity.Feedback_Activity;
import com.ixvera.parkouruser.activity.File_Activity;
import com.ixvera.parkouruser.activity.GeRenZiLiao_Activity;
import com.ixvera.parkouruser.activity.Medal_Activity;
import com.ixvera.parkouruser.activity.News_Activity;
import com.ixvera.parkouruser.activity.Ranking_Activity;
import com.ixvera.parkouruser.activity.Record_Activity;
import com.ixvera.parkouruser.activity.Setting_Activity;
import com.ixvera.parkouruser.activity.SportsGroup_Activity;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.bean.User_bean;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */

public class WoDe_Feagment extends BaseFragment implements View.OnClickListener{


    private View view;
    private ImageView mImgXiaoxi;
    private ImageView mUserImg;
    private TextView mUserName;
    private TextView mTvUsserimg;
    private TextView mTvDangan;
    private TextView mPaihang;
    private LinearLayout mLlYundong;
    private LinearLayout mLlRongyu;
    private LinearLayout mLlYongdongtuan;
    private LinearLayout mLlKefu;
    private LinearLayout mLlBangzhu;
    private LinearLayout mLlShezhi;
    private TextView tv_cishu;
    /**
     * Read once in initViews and reused by both requests; it is not refreshed when the fragment
     * resumes.
     */
    private String uid;
    private TextView mjuli;

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
    }

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.wode_fragment,null);
        // The field itself is passed as the default and is still null at this point, so a missing
        // stored uid leaves uid null.
        uid = SUtils.getString(mActivity,"uid",uid);
        initView();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
    }
    /**
     * Runs from initViews, onStart and onResume; each run repeats the lookups and listener setup,
     * overwriting the same references and listeners.
     */
    public void initView(){
        tv_cishu = view.findViewById(R.id.tv_cishu);
        mImgXiaoxi = view.findViewById(R.id.img_xiaoxi);
        mImgXiaoxi.setOnClickListener(this);
        mUserImg = view.findViewById(R.id.user_img);
        mUserImg.setOnClickListener(this);
        mUserName = view.findViewById(R.id.user_name);
        mUserName.setOnClickListener(this);
        mTvUsserimg = view.findViewById(R.id.tv_usserimg);
        mTvUsserimg.setOnClickListener(this);
        mTvDangan = view.findViewById(R.id.tv_dangan);
        mTvDangan.setOnClickListener(this);
        mPaihang = view.findViewById(R.id.paihang);
        mPaihang.setOnClickListener(this);
        mLlYundong = view.findViewById(R.id.ll_yundong);
        mLlYundong.setOnClickListener(this);
        mLlRongyu = view.findViewById(R.id.ll_rongyu);
        mLlRongyu.setOnClickListener(this);
        mLlYongdongtuan = view.findViewById(R.id.ll_yongdongtuan);
        mLlYongdongtuan.setOnClickListener(this);
        mLlKefu = view.findViewById(R.id.ll_kefu);
        mjuli = view.findViewById(R.id.juli);
        mLlKefu.setOnClickListener(this);
        mLlBangzhu = view.findViewById(R.id.ll_bangzhu);
        mLlBangzhu.setOnClickListener(this);
        mLlShezhi = view.findViewById(R.id.ll_shezhi);
        mLlShezhi.setOnClickListener(this);
        // user() is asynchronous, and its callback writes to the views found above, so they must
        // be looked up first.
        user();
    }

    private void user(){
        ApiUtils.service().getUser_bean(uid).enqueue(new Callback<User_bean>() {
            @Override
            public void onResponse(Call<User_bean> call, Response<User_bean> response) {
                // An error status with no parsed body, or an empty body, ends here without
                // touching the views.
                if (response.body() == null) {
                    return;
                }
                // Only code 200 updates the page; any other code, like onFailure, leaves the
                // previous text and image in place. For example, a sports count of 12 and a
                // distance of 3.5 show as 12次运动 and 最近运动3.5公里.
                if(response.body().getCode() == 200){
                    mUserName.setText(response.body().getData().getNickname());
                    String logo = response.body().getData().getLogo();
                    // Concatenation turns a null logo into the text null before ImgLoader gets it,
                    // and the portrait resource is passed alongside it.
                    ImgLoader.displayCircle(""+logo,mUserImg,R.mipmap.personal_cente_img_portrait);
                    tv_cishu.setText(response.body().getData().getSports_count()+"次运动");
                    mjuli.setText("最近运动"+response.body().getData().getJuli()+"公里");
                }
            }

            @Override
            public void onFailure(Call<User_bean> call, Throwable t) {

            }
        });
    }

    /**
     * Checks group membership before opening the group screen; only a 200 response leads to an
     * outcome, and the data string selects which one.
     */
    private void is_kick_out(){
        ApiUtils.service().getis_kick_out(uid).enqueue(new Callback<Register_Bean>() {
            @Override
            public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // Log.d rejects a null message, so data and msg are joined to "" like the code.
                Log.d("onResponse: ",""+response.body().getData());
                Log.d("onResponse: ",""+response.body().getCode());
                Log.d("onResponse: ",""+response.body().getMsg());
                if(response.body().getCode() == 200){
                    // Data "0" opens SportsGroup_Activity, "1" shows a toast telling the user to
                    // reapply from the profile page, and any other value does nothing.
                    switch (response.body().getData()){
                        //没有被提出班级
                        case "0":
                            startActivity(new Intent(mActivity,SportsGroup_Activity.class));
                            break;
                        case "1":
                            ToastUtils.showToast("你已经被提出该班级，请去个人资料重新申请加入！");
                            break;
                    }

                }
            }

            @Override
            public void onFailure(Call<Register_Bean> call, Throwable t) {

            }
        });
    }

    /**
     * Each case starts one activity for the tapped row, except ll_yongdongtuan, whose navigation
     * waits for the is_kick_out reply. Ids without a case, such as the avatar and the name, do
     * nothing on tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_xiaoxi:
                startActivity(new Intent(mActivity,News_Activity.class));
                break;
                //个人资料
            case R.id.tv_usserimg:
                startActivity(new Intent(mActivity,GeRenZiLiao_Activity.class));
                break;
                //个人档案
                case R.id.tv_dangan:
                startActivity(new Intent(mActivity,File_Activity.class));
                break;
                case R.id.paihang:
                startActivity(new Intent(mActivity,Ranking_Activity.class));
                break;
                case R.id.ll_yundong:
                startActivity(new Intent(mActivity,Record_Activity.class));
                break;
                case R.id.ll_rongyu:
                startActivity(new Intent(mActivity,Medal_Activity.class));
                break;
                case R.id.ll_yongdongtuan:
                    is_kick_out();
                break;
                case R.id.ll_kefu:
                startActivity(new Intent(mActivity,Contact_Activity.class));
                break;
                case R.id.ll_bangzhu:
                startActivity(new Intent(mActivity,Feedback_Activity.class));
                break;
                case R.id.ll_shezhi:
                startActivity(new Intent(mActivity,Setting_Activity.class));
                break;

        }
    }
}
