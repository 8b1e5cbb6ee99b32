package com.ixvera.parkouruser;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.ixvera.parkouruser.activity.Advert_Activity;
import com.ixvera.parkouruser.activity.File_Activity;
import com.ixvera.parkouruser.activity.Login_Activity;
import com.ixvera.parkouruser.activity.MainActivity;
import com.ixvera.parkouruser.activity.Record_Activity;
import com.ixvera.parkouruser.activity.Route_Activity;
import com.ixvera.parkouruser.activity.RuningJurisdictionSettingActivity;
import com.ixvera.parkouruser.activity.TianShu_Activity;
import com.ixvera.parkouruser.activity.YunDongJiLu_Activity;
import com.ixvera.parkouruser.activity.YunDongXQ_Activity;
import com.ixvera.parkouruser.activity.YunDong_Activity;
import com.ixvera.parkouruser.fragment.WoDe_Feagment;
import com.ixvera.parkouruser.fragment.YunDong_Feagment;
import com.ixvera.parkouruser.fragment.Sports_record.RecordJianZou_Feagment;
import com.ixvera.parkouruser.fragment.Sports_record.RecordPaoBu_Feagment;
import com.ixvera.parkouruser.fragment.yundong.JianZou_Feagment;
import com.ixvera.parkouruser.fragment.yundong.PaoBu_Feagment;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.LocationUtil;
import com.ixvera.parkouruser.utils.LocationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 运动 tab: steps and date, seven days, total and advert, starting and tracking a workout, uploading it,
 * records and detail, archive, and the record screen nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTest extends AppTest {

    private static final double LNG = 114.3;
    private static final double[] PATH = {30.5, 30.505, 30.51, 30.515};   // due north, 556 m a step

    private Application app;
    private LocationManager gps;
    private String phone;
    private String uid;
    private final List<ActivityController<YunDong_Activity>> trackers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // One process per test on a phone: drop the location client and fix an earlier test left behind.
        for (Class<?> c : new Class<?>[]{LocationUtil.class, AppConfig.class}) {
            // Nulled so each test builds its own instance.
            Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        gps = app.getSystemService(LocationManager.class);
        // GPS is on by default, so starting a workout skips the GPS dialog unless a test turns it
        // off.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        phone = newPhone();
        uid = newUser(phone, "secret1");
    }

    /** The screen the app started last, built from the intent it was given. */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so its extras reach the screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** MainActivity on the 我的 tab taps the entry: the screen it opens. */
    private <T extends Activity> T fromMine(int entry, Class<T> type) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_wode).performClick();
        fragment(main, WoDe_Feagment.class).getView().findViewById(entry).performClick();
        return next(type).get();
    }

    /** Checks the text of the dialog on top and clicks one of its buttons. */
    private static void clickDialog(String content, int button) {
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(content, text(dialog, R.id.tv_content));
        dialog.findViewById(button).performClick();
    }

    // 今日步数 and the date on the default tab
    @Test
    public void todayStepsAndDate() throws Exception {
        upload(uid, "0", "2.10", "00:10:30");
        upload(uid, "1", "0.70", "00:08:00");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());   // the phone's clock: today
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = fragment(main, YunDong_Feagment.class).getView();
        waitFor(() -> text(tab, R.id.tv_bushu).equals("4000"));   // 2.8 km at 0.7 m a step
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日", text(tab, R.id.tv_time));
        assertEquals("--", text(tab, R.id.tv_Weather));
    }

    // 计数: the last seven days, today first, another day on a tap
    @Test
    public void sevenDays() throws Exception {
        upload(uid, "0", "2.10", "00:10:30");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        fragment(main, YunDong_Feagment.class).getView().findViewById(R.id.ll_bushu).performClick();
        TianShu_Activity days = next(TianShu_Activity.class).get();
        waitFor(() -> text(days, R.id.jintu).equals("2.10"));
        // a to g run from six days ago to today, so g is today and f yesterday.
        int[] ids = {R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g};
        for (int i = 0; i < 7; i++) {
            assertEquals(LocalDate.now().minusDays(6 - i).format(DateTimeFormatter.ofPattern("MM-dd")), text(days, ids[i]));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The ring shows whole km: 2.10 reads 2 after two seconds of main-looper time.
        assertEquals(2, ring(days.findViewById(R.id.circleProgressBar)));
        days.findViewById(R.id.f).performClick();
        assertEquals("0.00", text(days, R.id.jintu));
        days.findViewById(R.id.g).performClick();
        assertEquals("2.10", text(days, R.id.jintu));
    }

    private static int ring(View view) throws Exception {
        // getDeclaredField looks only on the view's own class, not its superclasses.
        Field f = view.getClass().getDeclaredField("mProgress");
        f.setAccessible(true);
        return f.getInt(view);
    }

    // total distance on the 跑步 and 健走 pages, and the advert
    @Test
    public void totalDistanceAndAdvert() throws Exception {
        upload(uid, "0", "2.10", "00:10:30");
        upload(uid, "1", "0.70", "00:08:00");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View run = fragment(main, PaoBu_Feagment.class).getView();
        View walk = fragment(main, JianZou_Feagment.class).getView();
        // Each page shows the total of both types: 2.10 + 0.70 = 2.80.
        waitFor(() -> text(run, R.id.tv_gongli).equals("2.80") && text(walk, R.id.tv_gongli).equals("2.80")
                && text(walk, R.id.marqueeView).equals("春季校园夜跑挑战赛报名中"));
        assertEquals("春季校园夜跑挑战赛报名中", text(run, R.id.marqueeView));
        run.findViewById(R.id.marqueeView).performClick();
        Advert_Activity advert = next(Advert_Activity.class).get();
        assertEquals("https://example.com/", shadowOf((WebView) advert.findViewById(R.id.wed)).getLastLoadedUrl());
    }

    // 开始: GPS off shows the GPS dialog; the prompt's 去设置 and 不设置; the tracker titled by its page
    @Test
    public void startRunOrWalk() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View run = fragment(main, PaoBu_Feagment.class).getView();
        View walk = fragment(main, JianZou_Feagment.class).getView();
        // With both providers off, the GPS dialog shows. It is closed with its cancel button, and
        // GPS is turned back on.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        run.findViewById(R.id.img_go).performClick();
        clickDialog("请打开GPS，选择高精度定位!", R.id.rl_btcancle);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        String prompt = "为保证运动状态记录的准确性，强烈建议添加酷跑吧到后台保护名单中。";
        run.findViewById(R.id.img_go).performClick();
        // This button opens the protection-list settings; the prompt comes back on the next tap.
        clickDialog(prompt, R.id.rl_btok);
        next(RuningJurisdictionSettingActivity.class);
        run.findViewById(R.id.img_go).performClick();
        clickDialog(prompt, R.id.rl_talking);   // 不再提示
        // 不再提示 alone leaves the prompt showing; 不设置 then opens the tracker.
        clickDialog(prompt, R.id.rl_btcancle);
        // The title follows the page the tap came from.
        assertEquals("跑步", text(tracker().get(), R.id.title));
        walk.findViewById(R.id.img_go).performClick();   // no prompt any more
        assertEquals("健走", text(tracker().get(), R.id.title));
    }

    /**
     * Logs in, and at the start line with a GPS fix, starts a run from the 跑步 page, answering the prompt with
     * 不设置. The log-in screen finishes in between, and its onDestroy stops location as on a phone.
     */
    private ActivityController<YunDong_Activity> startRun() throws InterruptedException {
        ActivityController<Login_Activity> login = Robolectric.buildActivity(Login_Activity.class).setup();
        type(login.get(), R.id.phone_num, phone);
        type(login.get(), R.id.pwd, "secret1");
        MainActivity main = open(login.get(), R.id.tv_log, MainActivity.class);
        moveTo(PATH[0]);
        // The fix is held in AppConfig before this destroy stops location.
        login.pause().stop().destroy();
        fragment(main, PaoBu_Feagment.class).getView().findViewById(R.id.img_go).performClick();
        clickDialog("为保证运动状态记录的准确性，强烈建议添加酷跑吧到后台保护名单中。", R.id.rl_btcancle);
        return tracker();
    }

    private ActivityController<YunDong_Activity> tracker() {
        ActivityController<YunDong_Activity> tracker = next(YunDong_Activity.class);
        // Kept so the @After method can destroy it.
        trackers.add(tracker);
        return tracker;
    }

    /** The user leaves every tracker: one left running samples on into the next test. */
    @After
    public void leaveTrackers() {
        for (ActivityController<YunDong_Activity> tracker : trackers) {
            // Skips trackers a test has already destroyed itself.
            if (!tracker.get().isDestroyed()) {
                tracker.pause().stop().destroy();
            }
        }
    }

    /** GPS fixes at the point until the app holds it (GCJ-02 puts it 0.0024° south here), then one sampling period. */
    private void moveTo(double lat) throws InterruptedException {
        waitFor(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(LNG);
            fix.setAccuracy(5);
            fix.setAltitude(30);
            fix.setSpeed(3);
            fix.setBearing(0);
            // Stamped with both current clocks, so every retry is a fresh fix.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 9);
            fix.setExtras(extras);
            shadowOf(gps).simulateLocation(fix);
            // 0.003° of slack covers the 0.0024° shift, so the loop ends once the app holds this
            // point.
            return Math.abs(AppConfig.getInstance().getLat() - lat) < 0.003;
        });
        // Three seconds of main-looper time let one sampling period pass at this point.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Starts a run, stands at the start until the clock runs (ending there saves nothing), then runs the path. */
    private ActivityController<YunDong_Activity> runPath(List<String[]> shown) throws InterruptedException {
        ActivityController<YunDong_Activity> controller = startRun();
        YunDong_Activity tracker = controller.get();
        // each sample sets the distance, then the pace: keep what the three labels show then
        ((TextView) tracker.findViewById(R.id.tv_levelspeed)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(new String[]{text(tracker, R.id.jintu), s.toString(), text(tracker, R.id.tv_sporttime)});
            }
        });
        waitFor(() -> !text(tracker, R.id.tv_sporttime).equals("00:00:00"));
        // Ending while still at the start is under 50 m. The toast appears and the run goes on.
        tracker.findViewById(R.id.iv_start).performClick();
        assertEquals("运动距离不够50米无法保存数据", ShadowToast.getTextOfLatestToast());
        // PATH[0] comes again first, then three 556 m steps north, about 1.668 km in all.
        for (double lat : PATH) {
            moveTo(lat);
        }
        return controller;
    }

    // tracking: distance, pace and time follow the fixes; under 50 m nothing is saved
    @Test
    public void track() throws Exception {
        List<String[]> shown = new ArrayList<>();
        YunDong_Activity tracker = runPath(shown).get();
        double km = LocationUtils.getDistance(LNG, PATH[0], LNG, PATH[3]) / 1000;   // 1.668
        String[] last = shown.get(shown.size() - 1);
        // 1.668 km shows as 1.66: cut off, not rounded to 1.67.
        assertEquals("1.66", last[0]);
        String[] pace = last[1].split("['\"]");
        String[] time = last[2].split(":");
        int seconds = Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
        // Time has whole seconds, so one second off moves the pace by 1/km, about 0.6 s at 1.668
        // km. The extra 0.5 allows for the shown pace being whole seconds too.
        assertEquals(seconds / km, Integer.parseInt(pace[0]) * 60 + Integer.parseInt(pace[1]), 1 / km + 0.5);
        assertEquals("2", text(tracker, R.id.jintu));   // the ring's count then shows whole km
    }

    // 结束 → confirm → Route_Activity shows and uploads the workout; the server counts it
    @Test
    public void finishAndUpload() throws Exception {
        ActivityController<YunDong_Activity> controller = runPath(new ArrayList<>());
        YunDong_Activity tracker = controller.get();
        tracker.findViewById(R.id.iv_start).performClick();
        clickDialog("您是否要结束运动，并上传数据？", R.id.rl_btok);
        Route_Activity route = next(Route_Activity.class).get();
        // Destroyed after Route_Activity is built from its intent; the tracker has finished itself
        // by then.
        controller.destroy();
        assertTrue(tracker.isFinishing());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("运动类型：跑步", text(route, R.id.tv_type));
        assertEquals("距离：1.66 公里", text(route, R.id.tv_juli));

        // The server's total, record list and day ranking all count the 1.66 km.
        assertEquals("1.66", ApiUtils.service().getall_length(uid).execute().body().getData());
        assertEquals("1.66", ApiUtils.service().getRecord_Bean(uid, "0").execute().body().getData().get(0).getXq().get(0).getLength());
        assertEquals("1.66", ApiUtils.service().getday_ranking(uid, 1).execute().body().getGr_xq().getMeter_total());
    }

    // the tracker opened before the first fix samples once a fix comes
    @Test
    public void trackFromNoFix() throws Exception {
        // Built straight from an intent with type 0, before any fix has arrived.
        trackers.add(Robolectric.buildActivity(YunDong_Activity.class,
                new Intent(app, YunDong_Activity.class).putExtra("type", "0")).setup());
        moveTo(PATH[0]);
        // The pace leaves -- once the first fix gives a sample.
        assertNotEquals("--", text(trackers.get(0).get(), R.id.tv_levelspeed));
    }

    // the map activates the tracker as its location source and gets the fixes; leaving it stops its clock
    @Test
    public void mapSourceThenLeave() throws Exception {
        trackers.add(Robolectric.buildActivity(YunDong_Activity.class,
                new Intent(app, YunDong_Activity.class).putExtra("type", "0")).setup());
        YunDong_Activity tracker = trackers.get(0).get();
        List<Location> fixes = new ArrayList<>();
        tracker.activate(fixes::add);
        // Up to five tries, stopping as soon as the map's listener gets a fix.
        for (int i = 0; i < 5 && fixes.isEmpty(); i++) {
            moveTo(PATH[0]);
        }
        assertFalse(fixes.isEmpty());
        trackers.get(0).pause().stop().destroy();
        // Real time passes, then the main looper runs what was posted, so a late tick lands before
        // the time is read.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        String time = text(tracker, R.id.tv_sporttime);
        // Over two more seconds pass. An unchanged time shows the clock stopped with the tracker.
        Thread.sleep(2100);
        shadowOf(getMainLooper()).idle();
        assertEquals(time, text(tracker, R.id.tv_sporttime));
    }

    // 我的 → 运动: the running and walking tabs by month; a workout's detail
    @Test
    public void records() throws Exception {
        upload(uid, "0", "2.10", "00:10:30");
        upload(uid, "1", "0.70", "00:08:00");
        Record_Activity records = fromMine(R.id.ll_yundong, Record_Activity.class);
        RecyclerView runs = fragment(records, RecordPaoBu_Feagment.class).getView().findViewById(R.id.gl_recyclerView);
        RecyclerView walks = fragment(records, RecordJianZou_Feagment.class).getView().findViewById(R.id.gl_recyclerView);
        waitFor(() -> runs.getChildCount() == 1 && walks.getChildCount() == 1);
        String month = LocalDate.now().getMonthValue() + "月";
        assertEquals(month, text(runs.getChildAt(0), R.id.yue));
        // The 2.10 km run is this month's only run.
        assertEquals("共1次", text(runs.getChildAt(0), R.id.cishu));
        assertEquals("2.10公里", text(runs.getChildAt(0), R.id.gongli));
        assertEquals("0.70公里", text(walks.getChildAt(0), R.id.gongli));

        RecyclerView month0 = runs.getChildAt(0).findViewById(R.id.rv_yundongjilu);
        assertEquals("00:10:30", text(month0.getChildAt(0), R.id.shijian));
        month0.getChildAt(0).performClick();
        YunDongXQ_Activity detail = next(YunDongXQ_Activity.class).get();
        waitFor(() -> text(detail, R.id.tv_juli).equals("2.10"));
        assertEquals("跑步", text(detail, R.id.title));
        assertEquals("00:10:30", text(detail, R.id.tv_sporttime));
        // 00:10:30 is 630 s over 2.10 km. That gives 300 s a km, shown as 5'00".
        assertEquals("5'00\"", text(detail, R.id.tv_levelspeed));
        assertEquals("100.00", text(detail, R.id.tv_daka));

        // a record that is no longer there: the screen stays, filled with nothing
        Robolectric.buildActivity(YunDongXQ_Activity.class, new Intent(app, YunDongXQ_Activity.class).putExtra("id", "0")).setup();
        // A missing record still lets the loading dialog close.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // 我的 → 运动档案: totals per type and the seven-day chart
    @Test
    public void archive() throws Exception {
        upload(uid, "0", "2.10", "00:10:30");
        upload(uid, "1", "0.70", "00:08:00");
        File_Activity file = fromMine(R.id.tv_dangan, File_Activity.class);
        LineChart chart = (LineChart) file.findViewById(R.id.spread_line_chart);
        waitFor(() -> text(file, R.id.tv_gongli).equals("2.80") && chart.getData() != null);
        // 4000 steps again: 2.8 km at 0.7 m a step.
        assertEquals("4000", text(file, R.id.tv_bushu));
        assertEquals("2.10", text(file, R.id.pb_juli));
        assertEquals("00:10:30", text(file, R.id.pb_shijian));
        assertEquals("0.70", text(file, R.id.jz_juli));
        assertEquals("00:08:00", text(file, R.id.jz_shijian));
        List<Entry> days = chart.getData().getDataSets().get(0).getYVals();
        assertEquals(7, days.size());
        // Today is the last of the seven points and sums both types: 2.10 + 0.70 = 2.8. Yesterday
        // is 0.
        assertEquals(2.8f, days.get(6).getVal(), 0.001f);
        assertEquals(0f, days.get(5).getVal(), 0.001f);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")), chart.getData().getXVals().get(6));
    }

    // the backend answers with an error status: the 跑步 and 健走 pages (distance, advert), the archive, a workout's
    // detail and 计数 stay open, and 计数's loading dialog closes
    @Test
    public void errorStatus() throws Exception {
        // Every request from here gets the error status. The finally restores routing for the next
        // test.
        reroute(ERROR_STATUS);
        try {
            Robolectric.setupActivity(MainActivity.class);
            Robolectric.setupActivity(File_Activity.class);
            // These are built without extras, and every answer is the error status.
            Robolectric.setupActivity(YunDongXQ_Activity.class);
            Robolectric.setupActivity(TianShu_Activity.class);
            settle();
            // The last dialog must be closed after the errors.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            reroute(null);
        }
    }

    // YunDongJiLu_Activity: 查看全部 opens the records
    @Test
    public void recordOverview() {
        YunDongJiLu_Activity overview = Robolectric.setupActivity(YunDongJiLu_Activity.class);
        assertEquals("运动记录", text(overview, R.id.title));
        overview.findViewById(R.id.tv_chakanquanbu).performClick();
        next(Record_Activity.class);
    }
}

