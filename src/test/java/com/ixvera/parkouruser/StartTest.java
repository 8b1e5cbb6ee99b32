package com.ixvera.parkouruser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.ixvera.parkouruser.activity.Login_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher entry of the manifest opens the log-in screen with its fields and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLogin() throws Exception {
        // Resolving the launcher intent through the package manager checks the manifest's launcher
        // entry itself, not only that the log-in class exists.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(Login_Activity.class.getName(), launcher.activityInfo.name);

        // The activity is built from the resolved name, so the screen checked is the one the
        // launcher opens; setup() runs it up to visible, which isShown() below needs.
        Activity login = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class))
                .setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.title)).getText().toString());
        assertEquals("注册", ((TextView) login.findViewById(R.id.tv_titlebar_right)).getText().toString());
        assertTrue(login.findViewById(R.id.phone_num) instanceof EditText);
        assertTrue(login.findViewById(R.id.pwd) instanceof EditText);
        assertTrue(login.findViewById(R.id.tv_log).isShown());
        assertTrue(login.findViewById(R.id.tv_wangjimima).isShown());
    }
}
