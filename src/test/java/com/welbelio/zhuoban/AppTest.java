package com.welbelio.zhuoban;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Robolectric tests of the app's jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The stand-in's seeded member. */
    protected static final String MEMBER_PHONE = "13800000001";

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        // DoubleClick and ClickProxy keep the last click time; start each test past their window
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @After
    public void dropStatics() throws Exception {
        // screens of the last test never destroyed stay registered on the default EventBus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds: replies come from OkHttp's threads. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Gives pending requests time to answer, then runs what they posted. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in through LoginActivity with the code the stand-in sent. */
    protected static LoginActivity signIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        click(login.findViewById(R.id.yzm));
        waitUntil("the sms code", () -> Backend.smsCode(phone) != null);
        type(login, R.id.et_code, Backend.smsCode(phone));
        click(login.findViewById(R.id.login));
        waitUntil("sign-in", BaseApplication::isLogin);
        return login;
    }
}
