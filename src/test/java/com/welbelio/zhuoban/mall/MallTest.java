package com.welbelio.zhuoban.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.bean.WxPayUtils;
import com.welbelio.zhuoban.home.MainActivity;
import com.welbelio.zhuoban.wxapi.WXPayEntryActivity;
import com.welbelio.zhuoban.zxing.CaptureActivity;
import com.welbelio.zhuoban.zxing.CaptureActivityTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;


import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the mall jobs' tests. */
abstract class MallTest extends AppTest {

    /** Signs in and opens MainActivity on the given tab (1..4). */
    static MainActivity main(String phone, int tab) throws Exception {
        return mainController(phone, tab).get();
    }

    /**
     * Signs in before building, so MainActivity starts as a signed-in user.
     */
    static ActivityController<MainActivity> mainController(String phone, int tab) throws Exception {
        signIn(phone);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // tab is 1-based; 0 or 5 throws ArrayIndexOutOfBoundsException.
        click(c.get().findViewById(new int[]{R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4}[tab - 1]));
        // Runs pending work so the chosen tab's fragment is attached before callers look it up.
        settle();
        return c;
    }

    /** The home tab's list, whose first row holds the shortcuts. */
    static RecyclerView homeList(MainActivity main) {
        // Fragments are tagged by zero-based position, both MainActivity's tabs and the home tab's
        // own child.
        return tab(main, 1).getChildFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.recycler);
    }

    /** Shows the scanner that was asked for a machine's code and hands its result back, as Android does. */
    static void scanned(MainActivity main, String code) throws Exception {
        // The scanner is built from the very Intent main asked with, and its result goes back
        // through receiveResult.
        IntentForResult asked = forResult(main, CaptureActivity.class);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        CaptureActivityTest.show(capture, code);
        shadowOf(main).receiveResult(asked.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null while no popup has been shown yet.
        return p == null ? null : p.getContentView();
    }

    /** MainActivity's fragment of a tab (1..4). */
    static Fragment tab(FragmentActivity main, int tab) {
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab - 1));
    }

    /** The next activity started for a result of this class, skipping others. */
    static IntentForResult forResult(Activity from, Class<?> c) {
        IntentForResult i;
        // Each call takes intents off the queue, so the ones skipped here are gone for later
        // calls; null when none matches.
        do {
            i = shadowOf(from).getNextStartedActivityForResult();
        } while (i != null && !c.getName().equals(i.intent.getComponent() == null ? null : i.intent.getComponent().getClassName()));
        return i;
    }

    /** Builds the next started activity of this class, as the app joins it. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && !c.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        return i == null ? null : Robolectric.buildActivity(c, i).setup().get();
    }

    /** A row of a list, after a layout pass. */
    static View row(RecyclerView list, int i) {
        // A RecyclerView makes view holders only during layout. 1080 wide and at most 5000 tall
        // gives these lists room for their rows. Past that height the holder is null and this
        // throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** WeChat's answer to a pay request, in the Intent its SDK reads in WXPayEntryActivity. */
    static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + WxPayUtils.APP_ID;
        // The content, SDK version and package are passed again to the checksum call; change them
        // together or the extras stop matching.
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
        // Building WXPayEntryActivity with this Intent delivers the response to the app's handler;
        // idling then runs what it posted.
        Robolectric.buildActivity(WXPayEntryActivity.class, i).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A table of the stand-in's data. */
    static JsonArray db(String name) throws Exception {
        // Read by reflection from the static field db of backend.Data; renaming that field breaks
        // every helper built on this one.
        Field f = Class.forName("backend.Data").getDeclaredField("db");
        f.setAccessible(true);
        return ((JsonObject) f.get(null)).getAsJsonArray(name);
    }

    /** The stand-in's record of this phone's user. */
    static JsonObject user(String phone) throws Exception {
        for (JsonElement u : db("users")) {
            // Users without a phone are skipped; null when no user has this phone.
            if (u.getAsJsonObject().has("phone") && phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
