package com.ixvera.parkouruser;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import com.ixvera.parkouruser.activity.Login_Activity;
import com.ixvera.parkouruser.activity.MainActivity;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: log in, register, complete the profile, reset the password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    @Test
    public void logIn() throws Exception {
        String phone = newPhone();
        String uid = newUser(phone, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        SUtils.clear(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        Login_Activity login = Robolectric.setupActivity(Login_Activity.class);
        ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd)).setText("secret1");
        login.findViewById(R.id.tv_log).performClick();
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertEquals(uid, SUtils.getString(app, "uid", null));
    }
}
