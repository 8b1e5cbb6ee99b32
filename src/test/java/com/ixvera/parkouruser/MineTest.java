package com.ixvera.parkouruser;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.parkouruser.activity.Editclass_Activity;
import com.ixvera.parkouruser.activity.GeRenZiLiao_Activity;
import com.ixvera.parkouruser.activity.MainActivity;
import com.ixvera.parkouruser.activity.News_Activity;
import com.ixvera.parkouruser.activity.PaiHang_Activity;
import com.ixvera.parkouruser.activity.Ranking_Activity;
import com.ixvera.parkouruser.activity.SportsGroup_Activity;
import com.ixvera.parkouruser.fragment.WoDe_Feagment;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab: summary, messages, personal data, class change, rankings, class group.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

    private String uid;
    private String nickname;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        String phone = newPhone();
        uid = newUser(phone, "secret1");
        // Matches the nickname that newUser registers.
        nickname = "跑者" + phone.substring(7);
    }

    @Test
    public void summary() throws Exception {
        upload(uid, "0", "2.00", "00:05:00");
        upload(uid, "1", "1.50", "00:05:00");
        View mine = mine();
        // Two uploads give "2次运动"; the most recent one, 1.50 km, is the one shown as 最近运动.
        waitFor(() -> text(mine, R.id.tv_cishu).equals("2次运动"));
        assertEquals(nickname, text(mine, R.id.user_name));
        assertEquals("最近运动1.50公里", text(mine, R.id.juli));
    }

    @Test
    public void messages() throws Exception {
        upload(uid, "0", "0.50", "00:05:00");
        News_Activity news = open(mine(), main, R.id.img_xiaoxi, News_Activity.class);
        RecyclerView list = (RecyclerView) news.findViewById(R.id.rv_xiaoxi);
        waitFor(() -> list.getAdapter() != null);
        // Newest first: the run message, then the registration message.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("您完成了一次跑步，距离0.50公里，用时00:05:00。", row(list, 0, R.id.tv_content));
        assertEquals("注册成功，欢迎加入东湖理工学院！", row(list, 1, R.id.tv_content));
    }

    @Test
    public void personalData() throws Exception {
        View mine = mine();
        GeRenZiLiao_Activity profile = open(mine, main, R.id.tv_usserimg, GeRenZiLiao_Activity.class);
        waitFor(() -> text(profile, R.id.name).equals("昵称：" + nickname));
        assertEquals("姓名：张三", text(profile, R.id.user));
        assertEquals("性别：男", text(profile, R.id.sex));
        assertEquals("学号：2017001", text(profile, R.id.xuehao));
        assertEquals("班级：计算机学院 2017 计算机1班", text(profile, R.id.banji));

        profile.findViewById(R.id.name).performClick();
        android.support.v7.app.AlertDialog name = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.changename_edit)).setText("飞毛腿");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(profile, R.id.name).equals("昵称：飞毛腿"));
        profile.findViewById(R.id.sex).performClick();
        ListView sexes = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sexes.performItemClick(sexes.getAdapter().getView(0, null, sexes), 0, 0);
        waitFor(() -> text(profile, R.id.sex).equals("性别：女"));
        // Reopened after finishing, so the values shown come from the server and not from the old
        // screen.
        profile.finish();

        GeRenZiLiao_Activity again = open(mine, main, R.id.tv_usserimg, GeRenZiLiao_Activity.class);
        waitFor(() -> text(again, R.id.name).equals("昵称：飞毛腿"));
        assertEquals("性别：女", text(again, R.id.sex));
    }

    @Test
    public void classChange() throws Exception {
        GeRenZiLiao_Activity profile = open(mine(), main, R.id.tv_usserimg, GeRenZiLiao_Activity.class);
        waitFor(() -> text(profile, R.id.banji).equals("班级：计算机学院 2017 计算机1班"));
        Editclass_Activity edit = open(profile, R.id.banji, Editclass_Activity.class);
        assertEquals("计算机学院", text(edit, R.id.yuanxi));
        assertEquals("2017", text(edit, R.id.nianji));
        assertEquals("计算机1班", text(edit, R.id.banji));

        ImageView photo = (ImageView) edit.findViewById(R.id.img_shangchuan);
        photo.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_xiangce).performClick();
        // The request intent is needed to deliver the matching result to the screen.
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        File card = new File(edit.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            // An 8×8 PNG in the cache serves as the picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Remembered so the wait below notices when the uploaded photo replaces it.
        Drawable placeholder = photo.getDrawable();
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));

        edit.findViewById(R.id.tv_zhuce).performClick();
        // Checked right after the tap: the toast is shown before any reply can arrive.
        assertEquals("请输入原因！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_yuanyin, "转到软件专业");
        waitFor(() -> photo.getDrawable() != null && photo.getDrawable() != placeholder);   // the uploaded photo shows
        // Every request now gets an error status, so none of the four actions below can finish the
        // screen.
        reroute(ERROR_STATUS);   // replies without a body: submit, upload, year and class lists leave the screen open
        try {
            edit.findViewById(R.id.tv_zhuce).performClick();
            photo.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_xiangce).performClick();
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(card)));
            edit.findViewById(R.id.btn_nianji).performClick();
            edit.findViewById(R.id.btn_banji).performClick();
            settle();
            assertFalse(edit.isFinishing());
        } finally {
            reroute(null);
        }
        pick(edit, R.id.btn_nianji, "2018");
        assertEquals("2018", text(edit, R.id.nianji));
        pick(edit, R.id.btn_banji, "软件1班");
        assertEquals("软件1班", text(edit, R.id.banji));
        edit.findViewById(R.id.tv_zhuce).performClick();
        waitFor(edit::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankings() throws Exception {
        // This distance puts the user first in every period's ranking.
        upload(uid, "0", "99999.00", "00:05:00");
        for (int i = 0; i < 10; i++) {
            // Ten more users, each 0.10 km. newUser stores each one's uid, which is why the first
            // user's uid is stored again below.
            upload(newUser(newPhone(), "secret1"), "1", "0.10", "00:05:00");
        }
        SUtils.setString(RuntimeEnvironment.getApplication(), "uid", uid);
        Ranking_Activity ranking = open(mine(), main, R.id.paihang, Ranking_Activity.class);
        ViewGroup tabs = (ViewGroup) ranking.findViewById(R.id.yundongpaihang_tab);
        ViewPager pager = (ViewPager) ranking.findViewById(R.id.yundongpaihang_vp);
        String[] names = {"今日", "本周", "本月", "总排名"};
        // Tab 0 is tapped last, so the test also sees the pager switch back to the first page.
        for (int i : new int[]{1, 2, 3, 0}) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(names[i], tab.getText().toString());
            tab.performClick();
            assertEquals(i, pager.getCurrentItem());
            RecyclerView list = page(ranking, pager, i);
            // The header plus a first page of ten ranks. That holds the user and nine others,
            // which leaves the eleventh user for page 2.
            waitFor(() -> list.getAdapter().getItemCount() == 11);
            assertEquals(nickname, row(list, 0, R.id.tv_title));
            assertEquals("第1名", row(list, 0, R.id.tv_mingci));
            assertEquals("99999.00", row(list, 0, R.id.tv_gl));
            // Row 1 is rank 1, which is this user again.
            assertEquals(nickname, row(list, 1, R.id.tv_title));
        }

        for (int i = 0; i < 4; i++) {
            RecyclerView list = page(ranking, pager, i);
            // Cleared so a toast from an earlier page does not satisfy the check below.
            ShadowToast.reset();
            for (String down : new String[]{NO_NETWORK, ERROR_STATUS}) {   // load-more fails: the spinner ends
                reroute(down);
                try {
                    list.scrollBy(0, -100000);
                    list.scrollBy(0, 100000);
                    settle();
                } finally {
                    reroute(null);
                }
            }
            assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
            list.scrollBy(0, -100000);
            list.scrollBy(0, 100000);
            // More than eleven rows means page 2 arrived after the failed attempts.
            waitFor(() -> list.getAdapter().getItemCount() > 11);   // page 2 is asked for again
            // Row 11 is the first row of page 2, rank 11.
            assertEquals("11", row(list, 11, R.id.paiming));
            assertNotEquals(nickname, row(list, 11, R.id.tv_title));   // page 2, not page 1 again
        }
    }

    /** PaiHang_Activity, the other screen of that name, shows its four pages with the user's header. */
    @Test
    public void otherRankingScreen() {
        // Built with no wait for replies; each page holds only the header row.
        PaiHang_Activity ranking = Robolectric.setupActivity(PaiHang_Activity.class);
        ViewPager pager = (ViewPager) ranking.findViewById(R.id.yundongpaihang_vp);
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            shadowOf(getMainLooper()).idle();
            // Lets the pager create the page's fragment before it is looked up.
            assertEquals(1, page(ranking, pager, i).getAdapter().getItemCount());
        }
    }

    @Test
    public void classGroup() throws Exception {
        upload(uid, "0", "3.00", "00:05:00");
        mine().findViewById(R.id.ll_yongdongtuan).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity().getComponent() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SportsGroup_Activity.class.getName(), next.getComponent().getClassName());
        SportsGroup_Activity group = Robolectric.buildActivity(SportsGroup_Activity.class, next).setup().get();
        waitFor(() -> text(group, R.id.tv_titlebar_right).equals("计算机1班"));
        ViewGroup tabs = (ViewGroup) group.findViewById(R.id.yundongtuan_tab);
        ViewPager pager = (ViewPager) group.findViewById(R.id.yundongtuan_vp);
        // Tab 0 is tapped last, so the test also sees the switch back to the first page.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            RecyclerView list = page(group, pager, i);
            waitFor(() -> list.getAdapter() != null);
            // Starts at 1 because row 0 is the header. Stops at the user's own row in the ranking.
            int mine = 1;
            while (!row(list, mine, R.id.tv_title).equals(nickname)) {
                mine++;
            }
            assertEquals(nickname, row(list, 0, R.id.tv_title));
            // The header's rank must equal the position of the user's row.
            assertEquals("第" + mine + "名", row(list, 0, R.id.tv_mingci));
            assertEquals("3.00", row(list, 0, R.id.tv_cishu));
            assertEquals("3.00", row(list, mine, R.id.tv_cishu));
        }
    }

    /** Replies with an HTTP error status (no body) leave the messages and class group screens as they were. */
    @Test
    public void errorStatus() throws Exception {
        reroute(ERROR_STATUS);
        try {
            News_Activity news = Robolectric.setupActivity(News_Activity.class);
            SportsGroup_Activity group = Robolectric.setupActivity(SportsGroup_Activity.class);
            settle();
            // The adapter is only set from a reply body, so after an error status it stays unset.
            assertNull(((RecyclerView) news.findViewById(R.id.rv_xiaoxi)).getAdapter());
            assertEquals("", text(group, R.id.tv_titlebar_right));
            for (int i = 0; i < 4; i++) {
                assertNull(page(group, (ViewPager) group.findViewById(R.id.yundongtuan_vp), i).getAdapter());
            }
        } finally {
            reroute(null);
        }
    }

    /** MainActivity after log-in, on the 我的 tab; returns that tab's view. */
    private View mine() {
        // A new MainActivity on each call, which also replaces main for the open calls that
        // follow.
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_wode).performClick();
        return fragment(main, WoDe_Feagment.class).getView();
    }

    /** Taps the row, waits for the wheel dialog with the server's list, picks the item and confirms. */
    private static void pick(Activity screen, int row, String item) throws InterruptedException {
        android.app.AlertDialog wheel = (android.app.AlertDialog) dialog(screen, row);
        // Child 0 of the wheel view holds the item rows.
        ViewGroup rows = (ViewGroup) ((ViewGroup) wheel.findViewById(R.id.wheel_view_wv)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Taps every row that matches; when none matches, the selection stays as it was.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(item)) {
                rows.getChildAt(i).performClick();
            }
        }
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The RecyclerView of the pager's page. */
    private static RecyclerView page(android.support.v4.app.FragmentActivity screen, ViewPager pager, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + item id. This
        // finds page i only if the item id equals the position, and f is null for a page not
        // created yet.
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
        return find((ViewGroup) f.getView());
    }

    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof RecyclerView) {
                return (RecyclerView) v;
            }
            // Depth-first: returns the first RecyclerView found in child order.
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) {
                return find((ViewGroup) v);
            }
        }
        return null;
    }

    /** The text a list row shows, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder bound by the adapter reads any position without scrolling or laying out
        // the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
