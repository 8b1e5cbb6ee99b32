package com.ixvera.parkouruser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.parkouruser.server.ApiServer;
import com.ixvera.parkouruser.service.GitHubService;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.RetrofitClient;
import com.ixvera.parkouruser.utils.SUtils;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the API stand-in, waiting for its replies on the main looper, a new user,
 * and reading, typing and tapping on the screens.
 */
public abstract class AppTest {

    /**
     * Counter for the last digit of newPhone; only its value mod 10 is used, so it wraps every ten
     * calls.
     */
    private static int sPhones;

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs once before any test of the class. Every newUser, upload and screen request in
        // these tests goes to it.
        ApiServer.start(443);
    }

    /**
     * Runs the main looper (where Retrofit posts its replies) until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds. Each round advances the looper clock 100 ms and sleeps 20 ms real
        // time, so the wait gives up after about 2 s real time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets OkHttp's own threads finish a call; idleFor only runs tasks
            // already posted to the looper.
            Thread.sleep(20);
        }
        // The condition is checked once more, so one that turned true in the last round still
        // passes.
        assertTrue("the screen did not get its reply", condition.getAsBoolean());
    }

    /** A base URL where the app's requests fail as with no connection. */
    protected static final String NO_NETWORK = "http://127.0.0.1:1/";
    /** A base URL where the backend answers every request with an HTTP error status (404: no such path). */
    protected static final String ERROR_STATUS = ApiUtils.SERVER_ROOT_URL + "gone/";

    /**
     * The client behind the rerouted Retrofit. settle counts only its calls.
     */
    private static OkHttpClient sRerouted = new OkHttpClient();

    /**
     * Sends the app's requests to the base URL instead of its backend, or (null) back to the backend.
     */
    @SuppressWarnings("unchecked")
    protected static void reroute(String base) throws Exception {
        // Replaces, through reflection, the Retrofit that RetrofitClient keeps under the backend's
        // API base URL. Other entries of the map stay as they are.
        Field clients = RetrofitClient.class.getDeclaredField("sClients");
        clients.setAccessible(true);
        // A new client on every reroute, so settle sees only calls made on the current route.
        sRerouted = new OkHttpClient();
        ((Map<String, Retrofit>) clients.get(null)).put(ApiUtils.SERVER_ROOT_URL + "api/", base == null ? null
                : new Retrofit.Builder().baseUrl(base).client(sRerouted).addConverterFactory(GsonConverterFactory.create()).build());
    }

    /**
     * Runs the main looper until every rerouted request has been answered and its reply handled.
     */
    protected static void settle() throws InterruptedException {
        // True once the rerouted client has no call running and none queued.
        BooleanSupplier answered = () -> sRerouted.dispatcher().runningCallsCount() + sRerouted.dispatcher().queuedCallsCount() == 0;
        // Handling one reply can post work that sends another request, so the wait repeats until
        // nothing is in flight after an idle.
        do {
            waitFor(answered);
            shadowOf(getMainLooper()).idle();
        } while (!answered.getAsBoolean());
    }

    /**
     * A phone number no other test has used in this run.
     */
    protected static String newPhone() {
        // The result is "139" plus 8 digits: the last 7 digits of the millisecond clock, then the
        // counter digit. For example, clock …1234567 and counter 3 give 13912345673. Two numbers
        // can only match when ten calls fall in the same millisecond.
        return "139" + String.format("%08d", System.currentTimeMillis() % 10000000 * 10 + sPhones++ % 10);
    }

    /**
     * Registers a user (class 1111) through the app's own service and stores its uid as log-in does.
     */
    protected static String newUser(String phone, String password) throws IOException {
        GitHubService api = ApiUtils.service();
        // The register call needs the verification code from this reply's data.
        String code = String.valueOf(api.getMobileVerify_Bean(phone).execute().body().getData());
        api.getRegister_Bean(phone, "test", password, password, code).execute();
        // The nickname is "跑者" plus the last four digits of the phone number. The tests expect
        // exactly this name.
        api.getperfect_register_Bean("test", phone, password, "跑者" + phone.substring(7), "1", "张三",
                "1", "11", "111", "1111", "湖北省,武汉市", "2017001", "").execute();
        // Stored under "uid" so the screens opened afterwards act as this user.
        String uid = api.getlogin_Bean(phone, password, "test").execute().body().getData().getUid();
        SUtils.setString(RuntimeEnvironment.getApplication(), "uid", uid);
        return uid;
    }

    /**
     * Uploads a finished workout of the user through the app's own service.
     */
    protected static void upload(String uid, String type, String km, String time) throws IOException {
        // Only type, distance and time vary between tests; the pace and the other values are
        // fixed.
        ApiUtils.service().getend_run(uid, type, km, "5'00\"", time, "100.00", "").execute();
    }

    /**
     * The text a TextView of the screen shows.
     */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The text a TextView inside the view shows.
     */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Types the text into an EditText of the screen.
     */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The code the stand-in sent: the user reads it from the SMS, the app keeps it in its field "data".
     */
    protected static String code(Activity a) throws Exception {
        // getDeclaredField looks only at the activity's own class, not its superclasses.
        Field data = a.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return String.valueOf(data.get(a));
    }

    /**
     * Waits until the activity has started another one; the intent it started it with.
     */
    protected static Intent started(Activity a) throws InterruptedException {
        // Peeking leaves the intent in place. getNextStartedActivity then removes it, so a later
        // call sees the next one.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The screen the activity started, set up from the intent the app made.
     */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = started(from);
        // Fails when the app started a screen other than the expected one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the app's intent so the screen gets the extras the app put in it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Taps the view inside the screen and sets up the activity it makes the given activity start.
     */
    protected static <T extends Activity> T open(View screen, Activity from, int id, Class<T> type)
            throws InterruptedException {
        screen.findViewById(id).performClick();
        return open(from, type);
    }

    /**
     * Taps a view of the screen and sets up the activity it starts.
     */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> type) throws InterruptedException {
        // Searching from the decor view finds any view of the window.
        return open(from.getWindow().getDecorView(), from, id, type);
    }

    /**
     * Taps a row of the screen and waits for the dialog it opens (some after a reply).
     */
    protected static Dialog dialog(Activity a, int row) throws InterruptedException {
        // Remembered so that a dialog already showing does not count as the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(row).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The row at the position of the list, scrolled to and laid out.
     */
    protected static View row(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        // Without this idle the row is not laid out after the scroll, and
        // findViewHolderForAdapterPosition returns null.
        shadowOf(getMainLooper()).idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The fragment of the type the activity shows, or a page inside one of its fragments.
     */
    protected static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        // A copy, so child fragments can be appended while looping. This makes the search
        // breadth-first through nested fragment managers. Null entries are skipped.
        List<Fragment> all = new ArrayList<>(host.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            if (all.get(i) != null && all.get(i).getChildFragmentManager().getFragments() != null) {
                all.addAll(all.get(i).getChildFragmentManager().getFragments());
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
