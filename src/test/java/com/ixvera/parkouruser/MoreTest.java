package com.ixvera.parkouruser;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.ixvera.parkouruser.activity.About_Activity;
import com.ixvera.parkouruser.activity.Bindingphone_Activity;
import com.ixvera.parkouruser.activity.ChangePwd_Activity;
import com.ixvera.parkouruser.activity.Contact_Activity;
import com.ixvera.parkouruser.activity.FanKuiXQ_Activity;
import com.ixvera.parkouruser.activity.FanKui_Activity;
import com.ixvera.parkouruser.activity.Feedback_Activity;
import com.ixvera.parkouruser.activity.MainActivity;
import com.ixvera.parkouruser.activity.Medal_Activity;
import com.ixvera.parkouruser.activity.ModifyPhone_Activity;
import com.ixvera.parkouruser.activity.Setting_Activity;
import com.ixvera.parkouruser.utils.ApiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab, from medals to about us: each run from MainActivity → 我的 by a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AppTest {

    private String phone;
    private String uid;
    private MainActivity main;

    @Before
    public void logInAndOpenMine() throws Exception {
        phone = newPhone();
        uid = newUser(phone, "secret1");
        // The permission is granted before MainActivity is built, so it is already held when the
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_wode).performClick();
        // Runs what the tab click posted, so each test starts with 我的 showing.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void medals() throws Exception {
        // A 4.2 km run and a 1.5 km walk make 5.7 km together; with these, the test expects two
        // medals earned and three not.
        upload(uid, "0", "4.2", "00:30:00");
        upload(uid, "1", "1.5", "00:18:00");
        Medal_Activity medal = open(main, R.id.ll_rongyu, Medal_Activity.class);
        RecyclerView earned = (RecyclerView) medal.findViewById(R.id.jiangzheng_rv);
        RecyclerView notYet = (RecyclerView) medal.findViewById(R.id.no_rv);
        // The two lists and the count fill from separate replies, so all three are awaited
        // together.
        waitFor(() -> earned.getChildCount() == 2 && notYet.getChildCount() == 3 && text(medal, R.id.tv_geshu).equals("您已获得2个奖章"));
        assertEquals("初次出发", text(row(earned, 0), R.id.tv_title));
        assertEquals("五公里达人", text(row(earned, 1), R.id.tv_title));
        assertEquals("十公里挑战", text(row(notYet, 0), R.id.tv_title));
    }

    @Test
    public void contact() throws Exception {
        Contact_Activity contact = open(main, R.id.ll_kefu, Contact_Activity.class);
        waitFor(() -> text(contact, R.id.tv_mobile).equals("电话：400-800-1234"));
        assertEquals("客服：校园跑客服", text(contact, R.id.tv_name));
    }

    @Test
    public void feedback() throws Exception {
        Feedback_Activity feedback = open(main, R.id.ll_bangzhu, Feedback_Activity.class);
        type(feedback, R.id.et_num, phone);
        feedback.findViewById(R.id.tv_log).performClick();
        // Only the contact number is filled in. The empty 意见 is refused by a toast, checked
        // without waiting.
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_yijian, "跑步页面希望加上配速提醒");
        feedback.findViewById(R.id.tv_log).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        // This is a fresh screen, so its list comes from the server and not from the one that
        // finished.
        Feedback_Activity again = open(main, R.id.ll_bangzhu, Feedback_Activity.class);
        RecyclerView recent = (RecyclerView) again.findViewById(R.id.fk_rc);
        waitFor(() -> recent.getChildCount() == 1);
        assertEquals("跑步页面希望加上配速提醒", text(row(recent, 0), R.id.tv));
        FanKui_Activity more = open(again, R.id.tv_gengduo, FanKui_Activity.class);
        RecyclerView all = (RecyclerView) more.findViewById(R.id.fk_rc);
        waitFor(() -> all.getChildCount() == 1);
        all.getChildAt(0).performClick();
        FanKuiXQ_Activity detail = open(more, FanKuiXQ_Activity.class);
        waitFor(() -> text(detail, R.id.tv_title).equals("跑步页面希望加上配速提醒"));
        assertEquals("联系方式：" + phone, text(detail, R.id.tv_mobile));
    }

    @Test
    public void settings() throws Exception {
        // Glide keeps an earlier test's app and cache dir in static fields: start it anew, as a new app process would
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // The disk cache wrapper sits in a static field of its own. It is reset apart from the
        // teardown, so the next one is built over this run's cache dir.
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
        File cacheDir = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // 2048 bytes is 2.0KB on its own. The pattern checks only the one-decimal KB form, not the
        // size.
        Files.write(new File(cacheDir, "picture.0").toPath(), new byte[2048]);
        Setting_Activity settings = open(main, R.id.ll_shezhi, Setting_Activity.class);
        assertTrue(text(settings, R.id.cache).matches("\\d+\\.\\dKB"));
        waitFor(() -> text(settings, R.id.version).equals("(当前版本1.0.1)"));
        settings.findViewById(R.id.btn_clear_cache).performClick();
        // The dialog is checked right after the click, before any waitFor runs posted work. It
        // must be gone once the size reads 暂无缓存.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> text(settings, R.id.cache).equals("暂无缓存"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePassword() throws Exception {
        Setting_Activity settings = open(main, R.id.ll_shezhi, Setting_Activity.class);
        ChangePwd_Activity change = open(settings, R.id.btn_reset_pwd, ChangePwd_Activity.class);
        type(change, R.id.old_pwd, "secret1");
        type(change, R.id.new_pwd, "secret2");
        change.findViewById(R.id.btn_confirm).performClick();
        // The empty confirm field is caught on the screen as an EditText error, before any
        // password reaches the server.
        assertEquals("请输入密码", ((EditText) change.findViewById(R.id.confirm_pwd)).getError().toString());
        type(change, R.id.confirm_pwd, "secret2");
        // The confirm now matches, so the wrong old password is what the server turns down and the
        // screen stays open.
        type(change, R.id.old_pwd, "wrong1");
        change.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        type(change, R.id.old_pwd, "secret1");
        change.findViewById(R.id.btn_confirm).performClick();
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password through the API shows the server holds the change, not
        // just the screen.
        assertEquals(200, ApiUtils.service().getlogin_Bean(phone, "secret2", "test").execute().body().getCode());
    }

    @Test
    public void boundPhone() throws Exception {
        Setting_Activity settings = open(main, R.id.ll_shezhi, Setting_Activity.class);
        Bindingphone_Activity bound = open(settings, R.id.btn_bangdingshouji, Bindingphone_Activity.class);
        waitFor(() -> text(bound, R.id.tv_phone).equals(phone));
        ModifyPhone_Activity modify = open(bound, R.id.tv_xiugaishoujihao, ModifyPhone_Activity.class);
        assertEquals(phone, text(modify, R.id._phone));
        String newPhone = newPhone();
        type(modify, R.id.phone_num, newPhone);
        modify.findViewById(R.id.xin_yzm).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.xin_yanzhengma, "000000");
        modify.findViewById(R.id.tv_queren).performClick();
        // This is checked without waiting, so 000000 is turned down on the screen itself.
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        type(modify, R.id.phone_num, newPhone());   // changed after the code was sent
        // The code was sent for newPhone. With another number in the field, the server must refuse
        // it.
        type(modify, R.id.xin_yanzhengma, code(modify));
        modify.findViewById(R.id.tv_queren).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The same code is still typed in; only the number goes back to the one the code was sent
        // to.
        type(modify, R.id.phone_num, newPhone);
        modify.findViewById(R.id.tv_queren).performClick();
        waitFor(modify::isFinishing);

        Bindingphone_Activity next = open(settings, R.id.btn_bangdingshouji, Bindingphone_Activity.class);
        // A new screen, so the number is read again after the change.
        waitFor(() -> text(next, R.id.tv_phone).equals(newPhone));
    }

    @Test
    public void aboutUs() throws Exception {
        Setting_Activity settings = open(main, R.id.ll_shezhi, Setting_Activity.class);
        About_Activity about = open(settings, R.id.btn_guanyu, About_Activity.class);
        waitFor(() -> text(about, R.id.text).startsWith("校园跑是一款面向高校学生的运动应用"));
    }

    @Test
    public void errorStatusLeavesScreensOpen() throws Exception {
        Setting_Activity settings = open(main, R.id.ll_shezhi, Setting_Activity.class);
        Bindingphone_Activity bound = open(settings, R.id.btn_bangdingshouji, Bindingphone_Activity.class);
        ModifyPhone_Activity modify = open(bound, R.id.tv_xiugaishoujihao, ModifyPhone_Activity.class);
        // The number and code are set up before the reroute, so the code is sent while the backend
        // still answers normally.
        type(modify, R.id.phone_num, newPhone());
        modify.findViewById(R.id.xin_yzm).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.xin_yanzhengma, code(modify));
        ChangePwd_Activity change = open(settings, R.id.btn_reset_pwd, ChangePwd_Activity.class);
        // All three are the same, so the confirm matches the new password and the tap goes past
        // the screen's own checks.
        for (int id : new int[] {R.id.old_pwd, R.id.new_pwd, R.id.confirm_pwd}) {
            type(change, id, "secret1");
        }
        // From here every request gets the error status. The finally restores routing so later
        // tests reach the backend.
        reroute(ERROR_STATUS);
        try {
            open(main, R.id.ll_rongyu, Medal_Activity.class);
            Setting_Activity again = open(main, R.id.ll_shezhi, Setting_Activity.class);
            open(again, R.id.btn_guanyu, About_Activity.class);
            open(again, R.id.btn_bangdingshouji, Bindingphone_Activity.class);
            Feedback_Activity feedback = open(main, R.id.ll_bangzhu, Feedback_Activity.class);
            open(feedback, R.id.tv_gengduo, FanKui_Activity.class);
            type(feedback, R.id.et_yijian, "跑步页面希望加上配速提醒");
            type(feedback, R.id.et_num, phone);
            feedback.findViewById(R.id.tv_log).performClick();
            modify.findViewById(R.id.tv_queren).performClick();
            change.findViewById(R.id.btn_confirm).performClick();
            settle();
            // Every submit met an error status, so none of the three screens may finish.
            assertFalse(feedback.isFinishing() || modify.isFinishing() || change.isFinishing());
        } finally {
            reroute(null);
        }
    }
}
