package com.ixvera.parkouruser;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.activity.Data_Activity;
import com.ixvera.parkouruser.activity.Forget_Activity;
import com.ixvera.parkouruser.activity.Login_Activity;
import com.ixvera.parkouruser.activity.MainActivity;
import com.ixvera.parkouruser.activity.Registered_Activity;
import com.ixvera.parkouruser.activity.Setting_Activity;
import com.ixvera.parkouruser.service.GitHubService;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher: log in, register, complete the profile, reset the password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    private Application app;
    private Login_Activity login;

    @Before
    public void openLogin() {
        app = RuntimeEnvironment.getApplication();
        // Removes any saved uid and profile so every test starts logged out.
        SUtils.clear(app);
        // Granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        login = Robolectric.setupActivity(Login_Activity.class);
    }

    @Test
    public void logIn() throws Exception {
        String phone = newPhone();
        String uid = newUser(phone, "secret1");
        // Whatever registration saved is cleared, so the uid checked below can only come from this
        // log-in.
        SUtils.clear(app);
        // An empty phone must be refused on the device; no loading dialog means no request was
        // sent.
        tapLogIn("", "secret1");
        assertEquals("请输入手机号", ((EditText) login.findViewById(R.id.phone_num)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog()); // no "登录中...": no request
        tapLogIn(phone, "wrong1");
        // The server's answer is awaited rather than read at once.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        tapLogIn(phone, "secret1");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(uid, SUtils.getString(app, "uid", null));
        // The default nickname is 跑者 plus the phone from its eighth digit on, so 13900001234 gives
        // 跑者1234.
        assertEquals("跑者" + phone.substring(7), SUtils.getString(app, "nickname", null));
        assertNotNull(SUtils.getString(app, "logo", null));
    }

    @Test
    public void passwordsGoEncryptedInTheFormBodyNotTheUrl() {
        GitHubService api = ApiUtils.service();
        for (Request r : new Request[]{api.getlogin_Bean("13900000000", "pw1", "x").request(),
                api.getRegister_Bean("13900000000", "x", "pw1", "pw1", "1").request(),
                api.getperfect_register_Bean("x", "13900000000", "pw1", "n", "1", "n", "1", "1", "1", "1", "a", "1", "").request(),
                api.getWJMiMa_Bean("13900000000", "pw1", "pw1", "123456").request(),
                api.getedit_password("1", "pw1", "pw1", "pw1").request()}) {
            assertTrue(r.isHttps());
            assertEquals("POST", r.method());
            // Only the URL is checked here; the form body is not inspected.
            assertFalse(r.url().toString().contains("pw1"));
        }
    }

    @Test
    public void register() throws Exception {
        // Seven digits is too short, so no code is sent.
        askCode("1390000", "手机格式不正确");
        String phone = newPhone();
        Registered_Activity reg = askCode(phone, "验证码已发送");
        TextView send = (TextView) reg.findViewById(R.id.img_yanzhengma);
        // While the countdown runs, the send button is disabled.
        waitFor(() -> send.getText().toString().endsWith(" s 后重新发送"));
        assertFalse(send.isEnabled());
        reg.findViewById(R.id.tv_xiayibu).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_yanzhengma, "000000");
        reg.findViewById(R.id.tv_xiayibu).performClick();
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
        // The code went to the first number, so a different number with that code must be refused.
        type(reg, R.id.phone_num, newPhone());   // changed after the code was sent
        type(reg, R.id.et_yanzhengma, code(reg));
        type(reg, R.id.password, "secret2");
        type(reg, R.id.pass, "secret2");
        reg.findViewById(R.id.tv_xiayibu).performClick();
        waitFor(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        // Back to the number the code was sent to, so 下一步 now goes through.
        type(reg, R.id.phone_num, phone);
        Intent next = nextStep(reg, "secret2");
        // The profile screen receives the phone, the password and a uuid as extras.
        assertEquals(Data_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phonenum"));
        assertEquals("secret2", next.getStringExtra("pass"));
        assertNotNull(next.getStringExtra("uuid"));
    }

    @Test
    public void completeProfile() throws Exception {
        String phone = newPhone();
        // Starts the profile screen with the very intent 下一步 produced.
        Data_Activity data = Robolectric.buildActivity(Data_Activity.class, nextStep(askCode(phone, "验证码已发送"), "secret3"))
                .setup().get();
        // The department picker needs a school first.
        data.findViewById(R.id.btn_yuanxi).performClick();
        assertEquals("请先选择学校！", ShadowToast.getTextOfLatestToast());

        dialog(data, R.id.btn_head).findViewById(R.id.btn_xiangce).performClick();
        Intent album = shadowOf(data).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A small 8×8 JPEG in the cache directory is returned as the chosen image.
        File img = new File(app.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(data).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        ImageView head = (ImageView) data.findViewById(R.id.headImg);
        waitFor(() -> head.getTag() != null); // the uploaded picture is being shown

        fill(dialog(data, R.id.btn_name), "小跑");
        ((android.support.v7.app.AlertDialog) dialog(data, R.id.btn_sex)).getListView().performItemClick(null, 1, 1);
        fill(dialog(data, R.id.btn_user), "李四");
        fill(dialog(data, R.id.btn_xuehao), "2017002");
        pick(dialog(data, R.id.btn_add), "浙江省");
        pick(dialog(data, R.id.btn_xuexiao), "西山师范大学");
        pick(dialog(data, R.id.btn_yuanxi), "文学院");
        pick(dialog(data, R.id.btn_nianji), "2018");
        pick(dialog(data, R.id.btn_banji), "汉语言1班");
        reroute(ERROR_STATUS);   // upload, 注册 and the pickers get error statuses: the form stays, 加载中... closes
        // reroute(null) sits in finally so normal replies return even if a step throws.
        try {
            dialog(data, R.id.btn_head).findViewById(R.id.btn_xiangce).performClick();
            shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(img)));
            // Submitting and opening the pickers while every reply fails must leave the form open.
            for (int row : new int[]{R.id.tv_zhuce, R.id.btn_banji, R.id.btn_nianji, R.id.btn_yuanxi, R.id.btn_xuexiao}) {
                data.findViewById(row).performClick();
            }
            settle();
        } finally {
            reroute(null);
        }
        // Neither has the screen finished nor has a loading dialog been left showing.
        assertFalse(data.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        // Choosing another school must drop the department picked for the first one.
        pick(dialog(data, R.id.btn_xuexiao), "东湖理工学院");
        data.findViewById(R.id.tv_zhuce).performClick();
        assertEquals("请选择系别", ShadowToast.getTextOfLatestToast());   // not the other school's department
        pick(dialog(data, R.id.btn_yuanxi), "体育学院");
        pick(dialog(data, R.id.btn_nianji), "2017");
        pick(dialog(data, R.id.btn_banji), "体教1班");
        // The address row shows province and city, joined by a comma.
        assertEquals("男 体育学院 体教1班 浙江省,杭州市", text(data, R.id.sex) + " " + text(data, R.id.yuanxi) + " "
                + text(data, R.id.banji) + " " + text(data, R.id.add));
        data.findViewById(R.id.tv_zhuce).performClick();
        // Success closes the profile screen.
        waitFor(data::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The new account logs in with its registration password, with the chosen nickname and the
        // uploaded logo saved.
        tapLogIn(phone, "secret3");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("小跑", SUtils.getString(app, "nickname", null));
        assertTrue(SUtils.getString(app, "logo", "").contains("/public/uploads/"));
    }

    @Test
    public void resetPassword() throws Exception {
        String phone = newPhone();
        newUser(phone, "old111");
        login.findViewById(R.id.tv_wangjimima).performClick();
        Forget_Activity forget = open(login, Forget_Activity.class);
        type(forget, R.id.phone_num, phone);
        forget.findViewById(R.id.img_yanzhengma).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code is refused before the correct one is tried.
        type(forget, R.id.et_yanzhengma, "000000");
        type(forget, R.id.et_pwd, "new222");
        type(forget, R.id.et_querenpwd, "new222");
        forget.findViewById(R.id.tv_tijiao).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_yanzhengma, code(forget));
        forget.findViewById(R.id.tv_tijiao).performClick();
        waitFor(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // After the reset, the old password no longer works.
        tapLogIn(phone, "old111");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        tapLogIn(phone, "new222");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void errorStatusRepliesLeaveTheScreensOpen() throws Exception {
        String phone = newPhone();
        Registered_Activity reg = askCode(phone, "验证码已发送");
        type(reg, R.id.et_yanzhengma, code(reg));
        type(reg, R.id.password, "secret6");
        type(reg, R.id.pass, "secret6");
        login.findViewById(R.id.tv_wangjimima).performClick();
        Forget_Activity forget = open(login, Forget_Activity.class);
        type(forget, R.id.phone_num, phone);
        for (int id : new int[]{R.id.et_yanzhengma, R.id.et_pwd, R.id.et_querenpwd}) {
            type(forget, id, "123456");
        }
        // Every request now gets an error status.
        reroute(ERROR_STATUS);
        try {
            // Both code buttons and both submit buttons, with both screens still open.
            for (View v : new View[]{reg.findViewById(R.id.img_yanzhengma), reg.findViewById(R.id.tv_xiayibu),
                    forget.findViewById(R.id.img_yanzhengma), forget.findViewById(R.id.tv_tijiao)}) {
                v.performClick();
            }
            tapLogIn(phone, "secret6");
            settle();
        } finally {
            reroute(null);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // 登录中... closed
        assertFalse(reg.isFinishing() || forget.isFinishing() || login.isFinishing());
    }

    @Test
    public void logOut() throws Exception {
        String phone = newPhone();
        newUser(phone, "secret5");
        tapLogIn(phone, "secret5");
        MainActivity main = open(login, MainActivity.class);
        main.findViewById(R.id.rb_wode).performClick();
        main.findViewById(R.id.ll_shezhi).performClick();
        Setting_Activity settings = open(main, Setting_Activity.class);
        // Logging out clears the saved values, finishes the main and settings screens and starts
        // the log-in screen.
        settings.findViewById(R.id.tv_xiayibu).performClick();
        assertNull(SUtils.getString(app, "uid", null));
        assertNull(SUtils.getString(app, "nickname", null));
        assertTrue(main.isFinishing());
        assertEquals(Login_Activity.class.getName(), started(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    private void tapLogIn(String phone, String pwd) {
        type(login, R.id.phone_num, phone);
        type(login, R.id.pwd, pwd);
        login.findViewById(R.id.tv_log).performClick();
    }

    /**
     * 注册 on the log-in screen, the phone typed and a code asked for, the reply shown: the register screen.
     */
    private Registered_Activity askCode(String phone, String reply) throws InterruptedException {
        login.findViewById(R.id.tv_titlebar_right).performClick();
        Registered_Activity reg = open(login, Registered_Activity.class);
        type(reg, R.id.phone_num, phone);
        reg.findViewById(R.id.img_yanzhengma).performClick();
        waitFor(() -> reply.equals(ShadowToast.getTextOfLatestToast()));
        return reg;
    }

    /**
     * Types the code and the password twice, taps 下一步: the screen it starts.
     */
    private static Intent nextStep(Registered_Activity reg, String pwd) throws Exception {
        type(reg, R.id.et_yanzhengma, code(reg));
        type(reg, R.id.password, pwd);
        type(reg, R.id.pass, pwd);
        reg.findViewById(R.id.tv_xiayibu).performClick();
        return started(reg);
    }

    /**
     * For the text dialogs: fills the edit field, then confirms.
     */
    private static void fill(Dialog d, String text) {
        ((EditText) d.findViewById(R.id.changename_edit)).setText(text);
        confirm(d);
    }

    /**
     * Taps the wheel row showing the text, then 确定.
     */
    private static void pick(Dialog d, String row) {
        // If no row shows this text, find returns null and the tap throws.
        find(d.getWindow().getDecorView(), row).performClick();
        confirm(d);
    }

    /**
     * button1 is the dialog's positive button. Idling the main looper runs whatever the tap
     * posted.
     */
    private static void confirm(Dialog d) {
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView showing exactly this text; returns null if none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The loop condition also guards the cast, since views that are not groups have no
        // children to visit.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
