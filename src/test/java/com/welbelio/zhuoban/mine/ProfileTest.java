/*
 * Tests the profile screen. It covers showing the user's fields, uploading a new avatar and
 * signing out, as well as changing birthday and sex through picker dialogs. It also covers
 * renaming, where a blank name is refused, and changing the phone, where a number already in use
 * is refused. Each change is checked twice: on screen, and in the server's copy of the user read
 * through serverUser. The picker and confirm helpers find the NumberPicker wheels and the confirm
 * button inside the most recent dialog.
 */
package com.welbelio.zhuoban.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.login.ChangePhoneActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.welbelio.zhuoban.mine.MineTabTest.call;
import static com.welbelio.zhuoban.mine.MineTabTest.mineTab;
import static com.welbelio.zhuoban.mine.MineTabTest.open;
import static com.welbelio.zhuoban.mine.MineTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * The server's copy of the user, used to check that each edit reached the backend.
     */
    private static JSONObject serverUser() throws Exception {
        return call("https://api.appserver.example/user/get_user_info").getJSONObject("data").getJSONObject("info");
    }

    private static MineInfoActivity profile() throws Exception {
        signIn(MEMBER_PHONE);
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        // A non-empty nickname is the sign that the profile reply has been applied.
        waitUntil("get_user_info", () -> text(info, R.id.tv_nickname).length() > 0);
        return info;
    }

    /**
     * A depth-first walk that adds every view of the given type, root included, in layout order.
     */
    private static List<View> views(View v, Class<?> type, List<View> found) {
        if (type.isInstance(v)) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    /** The picker dialog the row opened; its wheels. */
    private static List<View> picker(Activity a, int row) {
        click(a.findViewById(row));
        // The wheels come back in layout order, so index 0 is the dialog's first wheel.
        return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
    }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        // The confirm button has no id here, so it is found by its text; ok.get(0) throws if it is
        // missing.
        d.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        // Confirming must also close the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void profileShowsTheUserTakesANewAvatarAndSignsOut() throws Exception {
        MineInfoActivity info = open(mineTab(MEMBER_PHONE), R.id.ll_user, MineInfoActivity.class);
        waitUntil("get_user_info", () -> "乐乐妈妈".equals(text(info, R.id.tv_nickname)));
        assertEquals(MEMBER_PHONE, text(info, R.id.tv_phone));
        assertEquals("男宝", text(info, R.id.tv_sex));
        assertEquals("3A5F0C21", text(info, R.id.tv_card));

        click(info.findViewById(R.id.head_mimgv));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The avatar tap asks for a picked image with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = new File(info.getCacheDir(), "pick.png");
        // A 64 by 64 solid red PNG is written to the cache so the pick result can point at a real
        // file.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The new avatar URL ends in "/upload/1", so this is the backend's first upload.
        waitUntil("new avatar", () -> serverUser().getString("avatar").endsWith("/upload/1"));
        // The app writes exactly one compressed copy, named with the picture_ prefix, into the
        // cache directory.
        File[] compressed = info.getCacheDir().listFiles((dir, name) -> name.startsWith("picture_"));
        assertEquals(1, compressed.length);
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(serverUser().getString("avatar")).build())
                .execute().body().bytes();
        // The bytes served at the avatar URL equal that compressed copy, so the compressed file,
        // not the picked PNG, is what was uploaded.
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), uploaded);

        click(info.findViewById(R.id.out));
        assertTrue(info.isFinishing());
        // Signing out finishes the screen and clears the login state.
        assertFalse(BaseApplication.isLogin());
    }

    @Test
    public void pickedBirthdayAndSexReachModifyInfo() throws Exception {
        MineInfoActivity info = profile();
        NumberPicker year = (NumberPicker) picker(info, R.id.ll_birthday).get(0);
        // The year wheel starts at 2000.
        assertEquals(2000, year.getMinValue());
        int was = year.getValue();
        year.setValue(2020);
        // setValue does not fire the change listener, so the test calls the listener itself with
        // the old and new years.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, was, 2020);
        confirm();
        waitUntil("modify_info", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(info, R.id.tv_birthday).startsWith("2020-"));
        // The birthday shown on screen and the one the server stores must be the same string.
        assertEquals(text(info, R.id.tv_birthday), serverUser().getString("baby_birthday"));

        ((NumberPicker) picker(info, R.id.ll_sex).get(0)).setValue(1);
        confirm();
        assertEquals("女宝", text(info, R.id.tv_sex));
        // The sex update reaches the server asynchronously, so the server copy is polled.
        waitUntil("baby_sex", () -> serverUser().getInt("baby_sex") == 2);
    }

    @Test
    public void nicknameIsRefusedEmptyAndReturnedWhenSaved() throws Exception {
        MineInfoActivity info = profile();
        click(info.findViewById(R.id.ll_nickname));
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        ChangeUserNameActivity change = Robolectric.buildActivity(ChangeUserNameActivity.class, asked.intent).setup().get();
        assertEquals("乐乐妈妈", text(change, R.id.name));
        // A name of spaces counts as empty: a toast warns and the screen stays open.
        type(change, R.id.name, "  ");
        click(change.findViewById(R.id.tv_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        type(change, R.id.name, "果果妈");
        click(change.findViewById(R.id.tv_right));
        waitUntil("modify_info", change::isFinishing);
        // The new name comes back to the profile through the result intent, delivered by hand.
        shadowOf(info).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("果果妈", text(info, R.id.tv_nickname));
        assertEquals("果果妈", serverUser().getString("user_name"));
    }

    private static void changeTo(ChangePhoneActivity change, String phone) throws Exception {
        // The toast count is taken first so the wait can tell new toasts from old ones.
        int toasts = ShadowToast.shownToastCount();
        type(change, R.id.et_phone, phone);
        click(change.findViewById(R.id.yzm));
        waitUntil("sms", () -> Backend.smsCode(phone) != null);
        type(change, R.id.et_code, Backend.smsCode(phone));
        click(change.findViewById(R.id.login));
        // The step ends after two new toasts; the last one is the reply the caller then checks.
        waitUntil("modify_phone", () -> ShadowToast.shownToastCount() == toasts + 2);
    }

    @Test
    public void phoneChangeRefusesATakenNumberAndReturnsTheNewOne() throws Exception {
        MineInfoActivity info = profile();
        click(info.findViewById(R.id.ll_phone));
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, asked.intent).setup().get();
        changeTo(change, MEMBER_PHONE);
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());
        // After the refusal the result stays RESULT_CANCELED, so the profile would keep the old
        // number.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(change).getResultCode());
        // More than a minute of main-looper time passes before the second code request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        changeTo(change, "13700000009");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Going back after a successful change still hands the new number to the profile screen.
        click(change.findViewById(R.id.back));
        shadowOf(info).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("13700000009", text(info, R.id.tv_phone));
        assertEquals("13700000009", serverUser().getString("phone"));
    }
}
