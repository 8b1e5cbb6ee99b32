package com.ixvera.parkouruser;

import com.ixvera.parkouruser.server.ApiServer;
import com.ixvera.parkouruser.service.GitHubService;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the job tests: the API stand-in, waiting for its replies on the main looper, a new user.
 */
public abstract class AppTest {

    private static int sPhones;

    @BeforeClass
    public static void startServer() throws IOException {
        ApiServer.start(80);
    }

    /**
     * Runs the main looper (where Retrofit posts its replies) until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the screen did not get its reply", condition.getAsBoolean());
    }

    /**
     * A phone number no other test has used in this run.
     */
    protected static String newPhone() {
        return "139" + (System.currentTimeMillis() % 10000000 * 10 + sPhones++ % 10);
    }

    /**
     * Registers a user (class 1111) through the app's own service and stores its uid as log-in does.
     */
    protected static String newUser(String phone, String password) throws IOException {
        GitHubService api = ApiUtils.service();
        api.getMobileVerify_Bean(phone).execute();
        api.getRegister_Bean(phone, "test", password, password).execute();
        api.getperfect_register_Bean("test", phone, password, "跑者" + phone.substring(7), "1", "张三",
                "1", "11", "111", "1111", "湖北省,武汉市", "2017001", "").execute();
        String uid = api.getlogin_Bean(phone, password, "test").execute().body().getData().getUid();
        SUtils.setString(RuntimeEnvironment.getApplication(), "uid", uid);
        return uid;
    }
}
