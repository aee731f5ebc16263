/*
 * Tests the mine tab of MainActivity and provides static helpers that the other mine tests import.
 * The helpers build the main screen on the mine tab, and find views inside its fragment, since
 * other tabs reuse the same ids. They also tap views and follow the intents those taps start, post
 * API requests as the signed-in user, and simulate finger drags. The tests cover the guest view, a
 * member's card and counters, and a new member's QR code. They also cover sign-out on a rejected
 * token, and rows that ask for login or membership first.
 */
package com.welbelio.zhuoban.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.api.ApiUrl;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.home.MainActivity;
import com.welbelio.zhuoban.login.LoginActivity;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTest {
    /**
     * A number with no member card, used where the profile should ask the user to register.
     */
    static final String PHONE = "13912345678";

    /** MainActivity switched to the mine tab, signed in first unless phone is null. */
    static MainActivity mineTab(String phone) throws Exception {
        if (phone != null) {
            signIn(phone);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the activity started on launch means later reads of started activities see only
        // the test's own taps.
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.tab4));
        settle();
        return main;
    }

    /** The view; on MainActivity the mine tab's (other tabs reuse ids). */
    static View find(Activity a, int id) {
        // The fragment tagged "3" is the mine tab; searching the activity instead could return the
        // same id from another tab.
        return a instanceof MainActivity
                ? ((MainActivity) a).getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(id) : a.findViewById(id);
    }

    /** Taps a view; the intent it started. */
    static Intent tap(Activity from, int id) {
        // Clearing first ensures the returned intent belongs to this tap; a tap that starts
        // nothing returns null.
        shadowOf(from).clearNextStartedActivities();
        click(find(from, id));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps a view and starts the screen it asked for. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        Intent intent = tap(from, id);
        // Checking the intent's target class fails the test if the tap asked for a different
        // screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Posts to the stand-in as the signed-in user; the reply. */
    static JSONObject call(String url, Object... kv) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value: ("article_id", 3) gives {article_id=3}. An odd count
        // throws ArrayIndexOutOfBoundsException at kv[i + 1], and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        // A one-element array lets the anonymous callback store the reply, because captured locals
        // must be effectively final.
        JSONObject[] reply = new JSONObject[1];
        MyOkHttp.post(url, map).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                reply[0] = object;
            }
        });
        // The request is asynchronous, so the reply is read only once the callback has stored it.
        waitUntil(url, () -> reply[0] != null);
        return reply[0];
    }

    /** A finger drag of dy dp over the view, then the frames it asked for. */
    static void drag(View view, int dy) {
        // The drag starts at the view's centre, and dy is converted from dp to pixels: dy -100 at
        // density 2 gives d = -200.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, d = dy * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Events are 20 ms apart, and min(i, 2) / 2 gives offsets 0, d/2, d, d for DOWN, MOVE,
            // MOVE and UP. A negative dy drags upward to load more; a positive dy pulls down to
            // refresh.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, y + d * Math.min(i, 2) / 2, 0);
            view.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, since obtain takes it from a shared pool.
            e.recycle();
        }
        // Idling the main looper for 100 ms lets the refresh layout run the frames and callbacks
        // the gesture posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) find(a, id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts as shown: INVISIBLE and GONE both give false.
        return find(a, id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void guestSignsInFromTheLoginPrompt() throws Exception {
        MainActivity main = mineTab(null);
        assertTrue(shown(main, R.id.ll_user_no));
        assertFalse(shown(main, R.id.ll_user));
        assertEquals("0", text(main, R.id.tv_db));

        click(find(main, R.id.login));
        // Login is started for a result, so the result is later delivered to main by hand.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        LoginActivity login = signIn(PHONE);
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        waitUntil("profile", () -> shown(main, R.id.ll_user));
        assertFalse(shown(main, R.id.ll_user_no));
        // A user without a member card gets a default name built from the phone's last four
        // digits.
        assertEquals("用户5678", text(main, R.id.tv_name));
        assertEquals("请注册新会员", text(main, R.id.tv_vip));
        assertFalse(shown(main, R.id.ll_phone));
    }

    @Test
    public void memberSeesCardNumberAndCounters() throws Exception {
        MainActivity main = mineTab(MEMBER_PHONE);
        waitUntil("member", () -> "YCH00000001".equals(text(main, R.id.tv_vip)));
        assertEquals("乐乐妈妈", text(main, R.id.tv_name));
        assertEquals(MEMBER_PHONE, text(main, R.id.tv_phone));
        assertTrue(shown(main, R.id.ll_phone));
        // A member who already has a card gets no QR icon.
        assertFalse(shown(main, R.id.qrcode));
        assertEquals("20", text(main, R.id.tv_db));
        assertEquals("0", text(main, R.id.tv_jb));
        assertEquals("2", text(main, R.id.tv_tp));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newMemberGetsTheQrIconAndItsCardQrCode() throws Exception {
        MainActivity main = mineTab(PHONE);
        click(find(main, R.id.tv_vip));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        RegisterVipActivity reg = Robolectric.buildActivity(RegisterVipActivity.class, asked.intent).setup().get();
        type(reg, R.id.et_phone, PHONE);
        click(reg.findViewById(R.id.yzm));
        // The code sent by SMS is read back from the backend.
        waitUntil("sms", () -> Backend.smsCode(PHONE) != null);
        type(reg, R.id.et_code, Backend.smsCode(PHONE));
        type(reg, R.id.year, "2020");
        click(reg.findViewById(R.id.submit));
        waitUntil("leaguer_apply", reg::isFinishing);
        // The registration result is delivered to main by hand so the tab refreshes the profile.
        shadowOf(main).receiveResult(asked.intent, shadowOf(reg).getResultCode(), null);
        waitUntil("qr icon", () -> shown(main, R.id.qrcode));
        assertEquals("点击右侧二维码领卡", text(main, R.id.tv_vip));
        assertEquals("0", text(main, R.id.tv_db));

        MyQrcodeActivity qr = open(main, R.id.qrcode, MyQrcodeActivity.class);
        // The QR screen is given the card image's URL, which must name a card number of eight
        // digits.
        assertTrue(qr.getIntent().getStringExtra("url").matches("http://img\\.stand-in\\.example/card/YCH\\d{8}\\.png"));
        waitUntil("card image", () -> !shown(qr, R.id.ProgressBar));
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.sqare)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The bitmap's ARGB pixels feed a luminance source that ZXing binarizes and decodes as a
        // QR code.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The decoded text must equal the PrintNumber of the first card returned by the vipinfo
        // API.
        assertEquals(call(ApiUrl.vipinfo).getJSONObject("data").getJSONObject("info").getJSONArray("cards").getJSONObject(0).getString("PrintNumber"), read);
    }

    @Test
    public void rejectedTokenSignsOutToTheGuestView() throws Exception {
        // The token is made invalid before the tab is built, so its first profile request is
        // rejected.
        SharedPreferencesUtils.setUserToken(BaseApplication.getContext(), "expired");
        MainActivity main = mineTab(null);
        waitUntil("guest view", () -> shown(main, R.id.ll_user_no));
        assertFalse(BaseApplication.isLogin());
    }

    @Test
    public void rowsAskForLoginThenMembership() throws Exception {
        MainActivity main = mineTab(null);
        // A guest tapping each of these four rows is sent to login, while feedback opens without
        // signing in.
        for (int row : new int[]{R.id.ll_collect, R.id.ll_comment, R.id.ll_zd, R.id.ll_bill}) {
            assertEquals(LoginActivity.class.getName(), tap(main, row).getComponent().getClassName());
        }
        assertEquals(FeedbackActivity.class.getName(), tap(main, R.id.ll_feedback).getComponent().getClassName());

        signIn(PHONE);
        // Signed in without a card, the ll_zd and ll_bill rows ask for membership registration,
        // while collections open directly.
        for (int row : new int[]{R.id.ll_zd, R.id.ll_bill}) {
            assertEquals(RegisterVipActivity.class.getName(), tap(main, row).getComponent().getClassName());
        }
        assertEquals(MyCollectActivity.class.getName(), tap(main, R.id.ll_collect).getComponent().getClassName());
    }
}
