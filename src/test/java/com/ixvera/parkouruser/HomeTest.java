package com.ixvera.parkouruser;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvera.parkouruser.activity.MainActivity;
import com.ixvera.parkouruser.activity.Ranking_Activity;
import com.ixvera.parkouruser.activity.RunRaiders_Activity;
import com.ixvera.parkouruser.activity.Show_Xq_Activity;
import com.ixvera.parkouruser.bean.Index_fl_Bean;
import com.ixvera.parkouruser.bean.PaiHang_Bean;
import com.ixvera.parkouruser.bean.Show_xq_all_Bean;
import com.ixvera.parkouruser.fragment.Home_Feagment;
import com.ixvera.parkouruser.fragment.JianCha_Fragment;
import com.ixvera.parkouruser.service.GitHubService;
import com.ixvera.parkouruser.utils.ApiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 首页 feed, a category's articles, an article's detail; the 检查 tab's ranking link; the tabs
 * after MainActivity is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * One list per tab, in tab order. homeFeed pairs tab type i with LISTS[i]: 0 is 推荐 and 2 is
     * 攻略.
     */
    private static final int[] LISTS = {R.id.tj_recyclerView, R.id.xl_recyclerView, R.id.gl_recyclerView};
    private final GitHubService api = ApiUtils.service();
    private String phone;
    private String uid;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        phone = newPhone();
        uid = newUser(phone, "secret1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts on the 首页 tab.
        main.findViewById(R.id.rb_home).performClick();
    }

    @Test
    public void homeFeed() throws Exception {
        for (int type = 0; type < 3; type++) {
            ((TabLayout) main.findViewById(R.id.tab)).getTabAt(type).select();
            // The tab position is also the category kind sent to the server.
            List<Index_fl_Bean.DataBean> categories = api.getIndex_fl_Bean("" + type).execute().body().getData();
            // Needs one row more than the categories, because row 0 is a header and the categories
            // start at row 1.
            RecyclerView list = list(main, LISTS[type], categories.size() + 1);
            for (int i = 0; i < categories.size(); i++) {
                View row = row(list, i + 1);
                assertEquals(categories.get(i).getContent(), text(row, R.id.tv_item));
                List<Index_fl_Bean.DataBean.ContentsBean> articles = categories.get(i).getContents();
                RecyclerView inner = row.findViewById(R.id.rv_tuijian);
                assertEquals(articles.size(), inner.getAdapter().getItemCount());
                for (int j = 0; j < articles.size(); j++) {
                    View article = row(inner, j);
                    assertEquals(articles.get(j).getTitle(), text(article, R.id.tv_title));
                    assertEquals(articles.get(j).getLook(), text(article, R.id.tv_look));
                    assertNotNull(((ImageView) article.findViewById(R.id.img_home)).getDrawable());
                }
            }
        }

        // the banner shows each of the server's images in turn
        RecyclerView list = list(main, R.id.tj_recyclerView, 2);
        ViewGroup banner = row(list, 0).findViewById(R.id.banner);
        int images = api.getSowing_map_Bean().execute().body().getData().size();
        // The banner holds one child per image from the server.
        waitFor(() -> banner.getChildCount() == images);
        for (int i = 0; i < images; i++) {
            ImageView image = (ImageView) banner.getChildAt(i);
            // Each image must become shown in turn, so this waits out the banner's rotation.
            waitFor(() -> image.isShown() && image.getDrawable() != null);
        }

        // a pull answered with an error status ends, so the next pull (no network) says so and ends, on 攻略 and 推荐;
        // someone reads the first article, pulling again shows its new count
        row(main.findViewById(R.id.gl_recyclerView), 0);   // 攻略's list back at its top, where a pull refreshes
        // Baseline, so only the toasts of the pulls below are counted.
        int toasts = ShadowToast.shownToastCount();
        try {
            // The order matters: an error-status pull that left its spinner running would block
            // the no-network pull after it.
            for (String to : new String[]{ERROR_STATUS, NO_NETWORK}) {
                reroute(to);
                drag(main.findViewById(R.id.gl_swipeRefreshLayout), 200);
                drag(main.findViewById(R.id.tj_swipeRefreshLayout), 200);
                // All replies of one route are handled before the next route is set.
                settle();
            }
            // Exactly two toasts for the four pulls.
            waitFor(() -> ShadowToast.shownToastCount() == toasts + 2 && "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the backend even when an assertion failed, so later steps are not rerouted.
            reroute(null);
        }
        String id = api.getIndex_fl_Bean("0").execute().body().getData().get(0).getContents().get(0).getId();
        // Opening the detail on the server counts as one more read, so a refreshed list must show
        // this count.
        String look = api.getShowXP_Bean(id, uid).execute().body().getData().getLook();
        drag(main.findViewById(R.id.tj_swipeRefreshLayout), 200);
        // Row 1 of the feed is the first category; its inner list's row 0 is the first article.
        waitFor(() -> look.equals(text(row(row(list, 1).findViewById(R.id.rv_tuijian), 0), R.id.tv_look)));
    }

    @Test
    public void categoryArticles() throws Exception {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(2).select();
        // The header row plus at least two categories. Row 1 has articles and row 2, used below,
        // has none.
        RecyclerView categories = list(main, R.id.gl_recyclerView, 3);
        row(categories, 1).findViewById(R.id.ll_gonglue).performClick();
        RunRaiders_Activity raiders = open(main, RunRaiders_Activity.class);
        String content = text(raiders, R.id.title);
        assertEquals(text(row(categories, 1), R.id.tv_item), content);
        List<Show_xq_all_Bean.DataBean> page1 = api.getShow_xq_all_Bean("1", content).execute().body().getData();
        List<Show_xq_all_Bean.DataBean> page2 = api.getShow_xq_all_Bean("2", content).execute().body().getData();
        RecyclerView list = list(raiders, R.id.pbgl_recyclerView, page1.size());
        assertEquals(page1.get(0).getTitle(), text(row(list, 0), R.id.tv_title));
        // The first load-more fails. The test then checks that it ends and does not count as a
        // loaded page.
        reroute(NO_NETWORK);   // a load-more with no network ends, and the next one asks for page 2 again
        try {
            list.scrollBy(0, 100000);
            settle();
        } finally {
            reroute(null);
        }
        // Scrolling back up and down again is needed because the list is already at its end, so
        // another scroll down alone may not trigger a load.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // Page 1 plus page 2 exactly. A page loaded twice would make the count larger.
        int all = page1.size() + page2.size();
        waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals(page2.get(page2.size() - 1).getTitle(), text(row(list, all - 1), R.id.tv_title));

        // a category without articles
        row(categories, 2).findViewById(R.id.ll_gonglue).performClick();
        RunRaiders_Activity empty = open(main, RunRaiders_Activity.class);
        waitFor(() -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.pbgl_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void articleDetail() throws Exception {
        View article = row(row(list(main, R.id.tj_recyclerView, 2), 1).findViewById(R.id.rv_tuijian), 0);
        String title = text(article, R.id.tv_title);
        // Read before opening; each opening of the detail adds one, so the two openings below
        // expect look + 1 and look + 2.
        int look = Integer.parseInt(text(article, R.id.tv_look));
        article.performClick();
        // No wait is needed; the tap starts the detail screen synchronously.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Show_Xq_Activity detail = Robolectric.buildActivity(Show_Xq_Activity.class, intent).setup().get();
        waitFor(() -> title.equals(text(detail, R.id.tv_title)));
        assertEquals("2024-03-01", text(detail, R.id.dateline));
        assertEquals(text(article, R.id.tv_content), text(detail, R.id.content));
        assertEquals("" + (look + 1), text(detail, R.id.look));
        Show_Xq_Activity again = Robolectric.buildActivity(Show_Xq_Activity.class, intent).setup().get();
        waitFor(() -> ("" + (look + 2)).equals(text(again, R.id.look)));

        // from a category's list
        row(list(main, R.id.tj_recyclerView, 2), 1).findViewById(R.id.ll_gonglue).performClick();
        RunRaiders_Activity raiders = open(main, RunRaiders_Activity.class);
        View second = row(list(raiders, R.id.pbgl_recyclerView, 2), 1);
        second.performClick();
        Show_Xq_Activity fromList = open(raiders, Show_Xq_Activity.class);
        waitFor(() -> text(second, R.id.tv_title).equals(text(fromList, R.id.tv_title)));
    }

    @Test
    public void rankingFromCheckTab() throws Exception {
        // Uploaded as "3.5"; the ranking header shows it with two decimals, "3.50".
        upload(uid, "0", "3.5", "00:21:00");
        main.findViewById(R.id.rb_jiancha).performClick();
        main.findViewById(R.id.paihang_tv).performClick();
        Ranking_Activity ranking = open(main, Ranking_Activity.class);
        RecyclerView list = list(ranking, R.id.jinri_rv, 2);
        // Row 0 is the user's own header; the ranking itself starts at row 1.
        View me = row(list, 0);
        waitFor(() -> ("跑者" + phone.substring(7)).equals(text(me, R.id.tv_title)));
        PaiHang_Bean day = api.getday_ranking(uid, 1).execute().body();
        assertEquals("第" + day.getGr_xq().getPm() + "名", text(me, R.id.tv_mingci));
        assertEquals("3.50", text(me, R.id.tv_gl));
        // Plus one for the header row.
        assertEquals(day.getData().size() + 1, list.getAdapter().getItemCount());
        assertEquals(day.getData().get(0).getName(), text(row(list, 1), R.id.tv_title));
        assertEquals(day.getData().get(0).getMeter_total(), text(row(list, 1), R.id.tv_cishu));
    }

    // turning the phone recreates MainActivity: each tab once, the one it showed, and tapping switches on
    @Test
    public void recreatedTabs() throws Exception {
        // A controller of its own, separate from the MainActivity of logIn, so it can be
        // recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_jiancha).performClick();
        MainActivity again = controller.recreate().get();
        // Lets the restored fragments attach before they are counted.
        shadowOf(getMainLooper()).idle();
        int tabs = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // Counts the fragments in the tab container. Exactly four means restoring did not add
            // a second copy of any tab.
            tabs += f != null && f.getId() == R.id.replaced ? 1 : 0;
        }
        assertEquals(4, tabs);
        assertFalse(fragment(again, JianCha_Fragment.class).isHidden());
        again.findViewById(R.id.rb_home).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(fragment(again, Home_Feagment.class).isHidden());
        assertTrue(fragment(again, JianCha_Fragment.class).isHidden());
    }

    private static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        // Waits until the view exists and its adapter has at least count items.
        waitFor(() -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() >= count);
        return activity.findViewById(id);
    }

    /** A finger drag on the view: down, moves, up, dy pixels down. */
    private static void drag(View view, int dy) {
        // The gesture starts at the current uptime, with events 10 ms apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves in equal steps. With dy 200, y goes 140, 180, 220, 260, 300.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 100 + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }
}
