/*
 * Declares the app's server API as a Retrofit interface; Retrofit generates the implementation,
 * and each method stands for one HTTP request whose relative path is resolved against the base URL
 * the client was built with (see ApiUtils). That is why the paths have no leading slash, and they
 * are sent with their exact case, e.g. Index/get_log and Sports/all_length. Calling a method sends
 * nothing: the returned Call must be executed or enqueued, and the body is turned into the
 * declared bean type by whatever converter the client was built with. Many unrelated endpoints
 * share Register_Bean as their response type.
 */
package com.ixvera.parkouruser.service;

import com.ixvera.parkouruser.bean.BanJi_Bean;
import com.ixvera.parkouruser.bean.FanKuiXQ_Bean;
import com.ixvera.parkouruser.bean.FenKui_Bean;
import com.ixvera.parkouruser.bean.Index_fl_Bean;
import com.ixvera.parkouruser.bean.JiangZhangXQ_Bean;
import com.ixvera.parkouruser.bean.JiangZhang_Bean;
import com.ixvera.parkouruser.bean.MobileVerify_Bean;
import com.ixvera.parkouruser.bean.News_Bean;
import com.ixvera.parkouruser.bean.NianJi;
import com.ixvera.parkouruser.bean.PaiHang_Bean;
import com.ixvera.parkouruser.bean.Record_Bean;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.bean.ShowXP_Bean;
import com.ixvera.parkouruser.bean.Show_xq_all_Bean;
import com.ixvera.parkouruser.bean.Sowing_map_Bean;
import com.ixvera.parkouruser.bean.Sports_file_one;
import com.ixvera.parkouruser.bean.Sports_file_two;
import com.ixvera.parkouruser.bean.TianShu;
import com.ixvera.parkouruser.bean.User_bean;
import com.ixvera.parkouruser.bean.WJMiMa_Bean;
import com.ixvera.parkouruser.bean.XueXiao_Bean;
import com.ixvera.parkouruser.bean.YongDongXQ_Bean;
import com.ixvera.parkouruser.bean.YuanXi_Bean;
import com.ixvera.parkouruser.bean.YunDongTuan_Bean;
import com.ixvera.parkouruser.bean.aboutus_Bean;
import com.ixvera.parkouruser.bean.advert_Bean;
import com.ixvera.parkouruser.bean.contact_serveBean;
import com.ixvera.parkouruser.bean.login_Bean;
import com.ixvera.parkouruser.bean.perfect_register_Bean;
import com.ixvera.parkouruser.bean.personal_data;
import com.ixvera.parkouruser.bean.upload_pic_Bean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface GitHubService {

    /**
     * 登陆
     * @param mobile 手机号
     * @param password 登录密码
     * @param fixing 固定码
     */
    @FormUrlEncoded
    @POST("login/do_login")
    Call<login_Bean> getlogin_Bean(@Query("mobile") String mobile, @Field("password") String password, @Query("fixing") String fixing);


    /**
     * 上传图片接口
     */
    @Multipart
    @POST("login/upload_pic")
    Call<upload_pic_Bean> getupload_pic_Bean(@Part MultipartBody.Part imgfile);

    /**
     * 找专业
     */
      @GET("login/get_major")
      Call<YuanXi_Bean> getYuanXi_Bean(@Query("school_id") String school_id);

    /**
     * 找年级
     */
     @GET("login/get_grade")
     Call<NianJi> getNianJi(@Query("major_id") String major_id);

    /**
     * 找班级
     */
     @GET("login/get_class")
     Call<BanJi_Bean> getBanJi_Bean(@Query("grade_id") String grade_id);

    /**
     * 除首页的轮播
     */
     @GET("index/index_fl")
     Call<Index_fl_Bean> getIndex_fl_Bean(@Query("type") String type);

    /**
     * 找学校
     */
      @GET("login/get_shcool")
      Call<XueXiao_Bean> getXueXiao_Bean();


    /**
     * 注册第一页
     *  @param mobile 手机号
     *  @param fixing  固定码
     *  @param password  密码
     *  @param pass 确认密码
     *  @param code 发到该手机号的验证码，由服务器核对
     */
      @FormUrlEncoded
      @POST("login/register")
      Call<Register_Bean> getRegister_Bean(@Query("mobile") String mobile, @Query("fixing") String fixing, @Field("password") String password , @Field("pass") String pass, @Query("code") String code);

    /**
     * 完善注册资料
     */
      @FormUrlEncoded
      @POST("login/perfect_register")
      Call<perfect_register_Bean> getperfect_register_Bean(@Query("fixing") String fixing, @Query("mobile") String mobile, @Field("password") String password , @Query("nickname") String nickname, @Query("sex") String sex ,@Query("name") String name, @Query("school") String school, @Query("major") String major, @Query("grade") String grade, @Query("class") String className , @Query("area") String area , @Query("student_id") String student_id, @Query("logo") String logo );

    /**
     * 找回密码
     * @param code 发到该手机号的验证码，由服务器核对
     */
      @FormUrlEncoded
      @POST("login/forget_password")
      Call<WJMiMa_Bean> getWJMiMa_Bean(@Query("mobile") String mobile, @Field("password") String password , @Field("pass") String pass, @Query("code") String code);

    /**
     * 验证手机号
     */
      @GET("login/mobile_verify")
      Call<MobileVerify_Bean> getMobileVerify_Bean(@Query("mobile") String mobile);

    /**
     * 轮播图
     */
      @GET("index/sowing_map")
      Call<Sowing_map_Bean> getSowing_map_Bean();
    /**
     * 获取所有资讯
     */
      @GET("index/show_xq_all")
      Call<Show_xq_all_Bean> getShow_xq_all_Bean(@Query("p") String p, @Query("content") String content);
    /**
     * 获取资讯详情
     */
      @GET("index/show_xq")
      Call<ShowXP_Bean> getShowXP_Bean(@Query("id") String id, @Query("uid") String uid);
    /**
     * 获取日志消息
     */
      @GET("Index/get_log")
      Call<News_Bean> getNews_Bean(@Query("uid") String uid);
    /**
     * 获取所有勋章
     */
      @GET("medal/get_medal")
      Call<JiangZhang_Bean> getJiangZhang_Bean(@Query("uid") String uid);
    /**
     * 获取预留勋章
     */
    @GET("medal/get_not_medal")
    Call<JiangZhang_Bean> getget_not_medal(@Query("uid") String uid);
    /**
     * 获取我的勋章
     */
    @GET("medal/my_medal")
    Call<Register_Bean> getmy_medal(@Query("uid") String uid);
    /**
     * 获取勋章详情
     */
    @GET("medal/medal_xq")
    Call<JiangZhangXQ_Bean> getJiangZhangXQ_Bean(@Query("uid") String uid, @Query("id") String id);
    /**
     * 获取我的反馈标题
     */
    @GET("user/my_feedback_title")
    Call<FenKui_Bean> getFenKui_Bean(@Query("uid") String uid);
    /**
     * 获取反馈详情
     */
    @GET("user/get_id_feedback")
    Call<FanKuiXQ_Bean> getFanKuiXQ_Bean(@Query("id") String id);
    /**
     * 获取我的首页信息
     */
    @GET("user/my_index")
    Call<User_bean> getUser_bean(@Query("uid") String uid);
    /**
     * 获取7天数据
     */
    @GET("sports/get_seven_data")
    Call<TianShu> getTianShu(@Query("uid") String uid);

    /**
     * 个人资料
     */
    @GET("user/personal_data")
    Call<personal_data> getpersonal_data(@Query("uid") String uid);


    /**
     * 获取我的运动记录
     */
    @GET("sports/get_motion_record")
    Call<Record_Bean> getRecord_Bean(@Query("uid") String uid,@Query("type") String type);

    /**
     * 获取排行总榜
     */
    @GET("ranking/all_ranking")
    Call<PaiHang_Bean> getall_ranking(@Query("uid") String uid,@Query("p")int i);
    /**
     * 获取排行周榜
     */
    @GET("ranking/week_ranking")
    Call<PaiHang_Bean> getweek_ranking(@Query("uid") String uid,@Query("p")int i);

    /**
     * 获取排行月榜
     */
    @GET("ranking/mouth_ranking")
    Call<PaiHang_Bean> getmouth_ranking(@Query("uid") String uid,@Query("p")int i);
    /**
     * 获取排行日榜
     */
    @GET("ranking/day_ranking")
    Call<PaiHang_Bean> getday_ranking(@Query("uid") String uid,@Query("p")int i);
    /**
     * 我的反馈
     */
    @GET("user/my_feedback")
    Call<Register_Bean> getmy_feedback(@Query("uid") String uid,@Query("title")  String title,@Query("mobile") String mobile);
    /**
     * 结束运动
     * @param uid 用户ID
     * @param type 锻炼类型 1:跑步 2:平板支撑 3:深蹲 4:俯卧撑 5:上拉 6:仰卧起坐
     * @param length 里程数（整数）
     * @param avg_sd 平均速度
     * @param l_time 运动时长（秒）
     * @param energy 运动消耗的卡路里
     * @param p_img 路线地图（两点间用|分割，两点内用，分割）
     */
    @GET("sports/end_run")
    Call<Register_Bean> getend_run(@Query("uid") String uid,@Query("type")  String type,@Query("length") String length,@Query("avg_sd") String avg_sd,
                                   @Query("l_time") String l_time,@Query("energy") String energy,@Query("p_img") String p_img);

    /**
     * 检测用户是否被踢
     * @param uid 用户ID
     */
    @GET("user/is_kick_out")
    Call<Register_Bean> getis_kick_out(@Query("uid") String uid);

    /**
     * 获取用户ID班级ID
     * @param uid 用户ID
     */
    @GET("sports/get_uid_banji")
    Call<Register_Bean> get_uid_banji(@Query("uid") String uid);

    /**
     * 开始跑步后获得显示班级运动小结
     * @param uid 用户ID
     */
    @GET("sports/sports_file_one")
    Call<Sports_file_one> getSports_file_one(@Query("uid") String uid);
    /**
     * 获取全院排行数据
     * @param uid 用户ID
     */
    @GET("ranking/bj_all_ranking")
    Call<YunDongTuan_Bean> getbj_all_ranking(@Query("uid") String uid);
    /**
     * 获取日，周，月，全校排行数据
     * @param uid 用户ID
     */
    @GET("ranking/bj_ranking")
    Call<YunDongTuan_Bean> getbj_ranking(@Query("uid") String uid,@Query("type") String type);

    /**
     * 结束运动页文件
     * @param uid 用户ID
     */
    @GET("sports/sports_file_two")
    Call<Sports_file_two> getSports_file_two(@Query("uid") String uid);

    /**
     * 检查版本
     */
    @GET("user/current_version")
    Call<Register_Bean> getcurrent_version();


    /**
     * 运动详情
     * @param uid 用户ID
     */
    @GET("sports/find_yd_xq")
    Call<YongDongXQ_Bean> getYongDongXQ_Bean(@Query("uid") String uid, @Query("id") String id);

    /**
     *
     * 获取运动距离
     * @param uid 用户ID
     */
    @GET("Sports/all_length")
    Call<Register_Bean> getall_length(@Query("uid") String uid);
    /**
     *
     * 获取 今日步数
     * @param uid 用户ID
     */
    @GET("Sports/day_foot_num")
    Call<Register_Bean> getday_foot_num(@Query("uid") String uid);

    /**
     *
     * 获取 广告
     * @param uid 用户ID
     */
    @GET("Sports/advert")
    Call<advert_Bean> geadvert_Bean(@Query("uid") String uid);


    /**
     *
     * 修改手机号
     * @param uid 用户ID
     * @param new_mobile 新手机号
     * @param code 发到新手机号的验证码，由服务器核对
     */
    @GET("user/edit_binding_mobile")
    Call<Register_Bean> getedit_binding_mobile(@Query("uid") String uid,@Query("new_mobile") String new_mobile,@Query("code") String code);

    /**
     *
     * 绑定新手机号
     * @param uid 用户ID
     */
    @GET("user/binding_mobile")
    Call<Register_Bean> getbinding_mobile(@Query("uid") String uid);
    /**
     *
     * 修改密码
     * @param uid 用户ID
     * @param password 原密码
     * @param new_pass 新密码
     * @param pass 确认新密码
     */
    @FormUrlEncoded
    @POST("user/edit_password")
    Call<Register_Bean> getedit_password(@Query("uid") String uid,@Field("password") String password,@Field("new_pass") String new_pass,@Field("pass") String pass);
    /**
     *
     * 引导页图片
     */
    @GET("index/guide_img")
    Call<Register_Bean> guide_img();
    /**
     *
     * 关于我们
     */
    @GET("user/about_us")
    Call<aboutus_Bean> getabout_us();
    /**
     *
     * 联系客服
     */
    @GET("user/contact_serve")
    Call<contact_serveBean> getcontact_serveBean();

    /**
     *
     * 编辑个人信息
     * @param logo 头像
     * @param sex 性别
     * @param name 姓名
     * @param student_id 学号
     * @param nickname 昵称
     */
    @GET("user/edit_personal")
    Call<Register_Bean> getedit_personal(@Query("uid") String uid,@Query("sex") int sex,@Query("logo") String logo,@Query("nickname") String nickname,@Query("name") String name,@Query("student_id") String student_id);
    /**
     *
     * 编辑班级
     * @param major  专业id
     * @param grade  年级id
     * @param banji  班级id
     * @param reason 更改理由
     * @param img 图片
     */
    @GET("user/edit_class")
    Call<Register_Bean> getedit_class(@Query("uid") String uid,@Query("major") String major,@Query("grade") String grade,@Query("banji") String banji,@Query("reason") String reason,@Query("img") String img);


}
