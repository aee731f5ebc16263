package com.welbelio.zhuoban;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.login.LoginActivity;
import com.welbelio.zhuoban.mine.RegisterVipActivity;
import com.welbelio.zhuoban.sqlite.DBAloneManager;
import com.welbelio.zhuoban.utils.DoubleClick;
import com.welbelio.zhuoban.utils.MyOkHttp;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.net.ServerSocket;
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
    public void startBackend() throws Exception {
        Backend.start();
        // Runs before every test, so each test starts from the backend's reset state.
        Backend.reset();
        // every test's clock starts alike: DoubleClick's last click and the search store's singleton
        // (holding the last test's application) would outlive their test
        setStatic(DoubleClick.class, "lastClickTime", -500L);
        setStatic(DBAloneManager.class, "mInstance", null);
        // The shadow clock moves 2 s past the reset lastClickTime, so the first click of a test is
        // not taken as a repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @After
    public void dropStatics() throws Exception {
        // a reply landing in the next test would bind views of this one against a torn-down Glide
        letRepliesLand();
        // screens of the last test never destroyed stay registered on the default EventBus
        setStatic(EventBus.class, "defaultInstance", null);
        // Glide is a singleton, torn down so the next test builds one against its own application.
        Glide.tearDown();
    }

    /** Waits for the requests in flight and runs what their replies post. */
    protected static void letRepliesLand() throws Exception {
        // Reads the private client so tests wait on the same dispatcher the app uses.
        Dispatcher calls = ((OkHttpClient) getStatic(MyOkHttp.class, "client")).dispatcher();
        // The second pass runs replies posted after the first pass's last idle, then waits for any
        // request those replies start.
        for (int i = 0; i < 2; i++) {
            waitUntil("the replies", () -> calls.runningCallsCount() == 0);
        }
    }

    /**
     * setAccessible reaches private fields; static final fields would still fail on set.
     */
    protected static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Points the proxies at a closed port and drops pooled connections: requests fail until Backend.start(). */
    protected static void offline() throws Exception {
        // Port 0 picks a free port and the socket closes right away, so connections to it are
        // refused; pooled connections are evicted so none reach the old proxy.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
            System.setProperty("https.proxyPort", "" + closed.getLocalPort());
        }
        ((OkHttpClient) getStatic(MyOkHttp.class, "client")).connectionPool().evictAll();
    }

    /** Closes the http proxy alone: a request in cleartext fails, one over https still arrives. */
    protected static void httpsOnly() throws Exception {
        // Saved before offline() overwrites it, then restored.
        String https = System.getProperty("https.proxyPort");
        offline();
        System.setProperty("https.proxyPort", https);
    }

    /** Runs the main looper until the condition holds: replies come from OkHttp's threads. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall time, since replies come from real threads and not from the shadow
        // clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A short sleep lets OkHttp threads run between idles.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Gives pending requests time to answer, then runs what they posted. */
    protected static void settle() throws Exception {
        // About 300 ms, for checking that something did not happen, where waitUntil has no
        // condition to wait on.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity started of that class, skipping others; null if none. */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent i;
        // Consumes the started intents as it goes, so a later call sees only later starts.
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    protected static void click(View view) {
        // Each click moves the shadow clock 1 s, so DoubleClick, which measures from
        // lastClickTime, sees the clicks apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills RegisterVipActivity with the code the stand-in sent, a girl born in 2020, and submits. */
    protected static void register(RegisterVipActivity vip, String phone) throws Exception {
        type(vip, R.id.et_phone, phone);
        click(vip.findViewById(R.id.yzm));
        // The code is read back from the backend instead of being known beforehand.
        waitUntil("the code", () -> Backend.smsCode(phone) != null);
        type(vip, R.id.et_code, Backend.smsCode(phone));
        type(vip, R.id.et_psw, "123456");
        type(vip, R.id.year, "2020");
        type(vip, R.id.month, "5");
        type(vip, R.id.day, "1");
        click(vip.findViewById(R.id.girl_id));
        click(vip.findViewById(R.id.submit));
        // Registration counts as done once the activity finishes itself.
        waitUntil("registered", vip::isFinishing);
    }

    /** Signs in through LoginActivity with the code the stand-in sent. */
    protected static LoginActivity signIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        click(login.findViewById(R.id.yzm));
        waitUntil("the sms code", () -> Backend.smsCode(phone) != null);
        type(login, R.id.et_code, Backend.smsCode(phone));
        click(login.findViewById(R.id.login));
        // Waits on the app's login state, not on a screen.
        waitUntil("sign-in", BaseApplication::isLogin);
        return login;
    }
}
