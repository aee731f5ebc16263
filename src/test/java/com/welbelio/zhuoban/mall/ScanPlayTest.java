/*
 * Tests playing a machine by scanning its code, from either the mine tab or the home tab's
 * shortcut row. The scanner's result is fed back through MallTest.scanned, and the pay popup is
 * confirmed. While a "starting" dialog stays up, the screen polls every 2 seconds until the
 * machine reaches its ready state. The tests check the coins taken, the play record, the camera
 * permission request, the refusal for a non-member or an unknown code, and that polling ends on a
 * network error or when the screen is destroyed. The number of polls is read from the last record
 * in Backend's trans table.
 */
package com.welbelio.zhuoban.mall;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.MainActivity;
import com.welbelio.zhuoban.mine.PlayRecordFragment;
import com.welbelio.zhuoban.mine.QcodeUsedActivity;
import com.welbelio.zhuoban.mine.RecordActivity;
import com.welbelio.zhuoban.mine.RegisterVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanPlayTest extends MallTest {

    /** Confirms the pay popup, then lets the machine start (state 5, then 17 on the poll 2 s later). */
    private static QcodeUsedActivity pay(MainActivity main) throws Exception {
        // pay() first checks that no result screen opens while the first poll reports state 5.
        // After 2 seconds the next poll reports 17, which closes the dialog and opens
        // QcodeUsedActivity.
        click(popup().findViewById(R.id.buy));
        waitUntil("machine starting", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog starting = ShadowDialog.getLatestDialog();
        assertEquals("设备启动中", shadowOf(starting).getTitle().toString());
        settle();
        assertNull(next(main, QcodeUsedActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A one-element array holds the activity so the lambda can set it and the method can
        // return it.
        QcodeUsedActivity[] used = new QcodeUsedActivity[1];
        waitUntil("played", () -> (used[0] = next(main, QcodeUsedActivity.class)) != null);
        assertFalse(starting.isShowing());
        return used[0];
    }

    @Test
    public void scanFromMineTabPlaysMachine() throws Exception {
        // Camera permission is granted up front so the scan button opens the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> c = mainController(MEMBER_PHONE, 4);
        MainActivity main = c.get();
        View mine = tab(main, 4).getView();
        waitUntil("coins", () -> text(mine, R.id.tv_db).equals("20"));
        click(mine.findViewById(R.id.ll_qcode));
        scanned(main, "YCH-M001");
        waitUntil("pay popup", () -> popup() != null);
        // Machine YCH-M001 costs 5 coins and is shown in the popup with its project name.
        assertEquals("-5币 游玩项目:淘气堡", text(popup(), R.id.srcoe) + " " + text(popup(), R.id.name));
        QcodeUsedActivity used = pay(main);
        assertEquals("-5个币|淘气堡|15", text(used, R.id.price) + "|" + text(used, R.id.pay_type) + "|" + text(used, R.id.points));
        assertTrue(text(used, R.id.name).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // 20 coins minus 5 leaves 15, both on screen and in Backend's user record.
        assertEquals("15", user(MEMBER_PHONE).getAsJsonObject("vip").get("token_coin").getAsString());

        // Pausing and resuming the main screen makes the mine tab reload the coin count.
        c.pause().resume();
        waitUntil("coins after play", () -> text(mine, R.id.tv_db).equals("15"));
        click(mine.findViewById(R.id.ll_zd));
        RecordActivity records = next(main, RecordActivity.class);
        Fragment plays = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            plays = f instanceof PlayRecordFragment ? f : plays;
        }
        RecyclerView list = plays.getView().findViewById(R.id.recycler);
        // The play list holds three records, with the new play first: the name and a cost of -5.
        waitUntil("play records", () -> list.getAdapter().getItemCount() == 3);
        View row = row(list, 0);
        assertEquals("淘气堡 -5代币", text(row, R.id.tv_name) + " " + text(row, R.id.tv_num));
    }

    @Test
    public void homeShortcutAsksForCameraThenPlays() throws Exception {
        MainActivity main = main(MEMBER_PHONE, 1);
        click(row(homeList(main), 0).findViewById(R.id.ll_qcode));
        // Without camera permission no scanner is started; the permission is requested instead.
        // The scanner starts only once onRequestPermissionsResult reports the grant.
        assertNull(forResult(main, com.welbelio.zhuoban.zxing.CaptureActivity.class));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        scanned(main, "YCH-M004");
        waitUntil("pay popup", () -> popup() != null);
        // Machine YCH-M004 costs 2 coins, so 20 leaves 18.
        assertEquals("-2币 游玩项目:摇摇车", text(popup(), R.id.srcoe) + " " + text(popup(), R.id.name));
        QcodeUsedActivity used = pay(main);
        assertEquals("-2个币|摇摇车|18", text(used, R.id.price) + "|" + text(used, R.id.pay_type) + "|" + text(used, R.id.points));
    }

    @Test
    public void unknownCodeShowsMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = main(MEMBER_PHONE, 4);
        click(tab(main, 4).getView().findViewById(R.id.ll_qcode));
        // A code that names no machine gives a toast and no pay popup.
        scanned(main, "http://example.com/not-a-machine");
        waitUntil("the reply", () -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(popup());
    }

    @Test
    public void nonMemberRegistersFromHomeScanThenLacksCoins() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = main(RegisterVipTest.PHONE, 1);
        click(row(homeList(main), 0).findViewById(R.id.ll_qcode));
        // A non-member scanning from home is sent to registration before any scan.
        IntentForResult asked = forResult(main, RegisterVipActivity.class);
        RegisterVipActivity vip = Robolectric.buildActivity(RegisterVipActivity.class, asked.intent).setup().get();
        register(vip, RegisterVipTest.PHONE);
        shadowOf(main).receiveResult(asked.intent, shadowOf(vip).getResultCode(), null);
        scanned(main, "YCH-M001");
        waitUntil("pay popup", () -> popup() != null);
        click(popup().findViewById(R.id.buy));
        // A new member has 0 coins, so paying is refused with a toast, and no starting dialog is
        // ever shown.
        waitUntil("the reply", () -> "代币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Scans the machine from that button and confirms; the waiting dialog, once the first poll answered (state 5). */
    private static Dialog startPlay(MainActivity main, View qcode, String machine) throws Exception {
        // startPlay stops after the first poll, leaving the starting dialog open, so each test can
        // decide what happens at the next poll.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(qcode);
        scanned(main, machine);
        waitUntil("pay popup", () -> popup() != null);
        click(popup().findViewById(R.id.buy));
        // The wait ends once Backend has counted exactly one poll for the latest transaction.
        waitUntil("first poll", () -> polls() == 1);
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static int polls() throws Exception {
        // Returns 0 when there is no transaction yet; otherwise it returns the polls count of the
        // last one.
        return db("trans").size() == 0 ? 0 : db("trans").get(db("trans").size() - 1).getAsJsonObject().get("polls").getAsInt();
    }

    @Test
    public void networkErrorWhilePollingEndsTheWait() throws Exception {
        MainActivity main = main(MEMBER_PHONE, 4);
        Dialog starting = startPlay(main, tab(main, 4).getView().findViewById(R.id.ll_qcode), "YCH-M001");
        // Going offline before the next poll makes that poll fail, which closes the dialog with
        // the network toast.
        offline();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the failed poll", () -> !starting.isShowing());
        assertEquals("网络信号差", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pollingStopsWithTheScreen() throws Exception {
        ActivityController<MainActivity> c = mainController(MEMBER_PHONE, 4);
        startPlay(c.get(), tab(c.get(), 4).getView().findViewById(R.id.ll_qcode), "YCH-M001");
        // The screen is destroyed before the 2-second poll, so the count must stay at 1.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(1, polls());
    }

    @Test
    public void leavingHomeWhileTheMachineStartsStopsPolling() throws Exception {
        ActivityController<MainActivity> c = mainController(MEMBER_PHONE, 1);
        startPlay(c.get(), row(homeList(c.get()), 0).findViewById(R.id.ll_qcode), "YCH-M004");
        // Same as above from the home tab: after the screen is destroyed, no result screen opens.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertNull(next(c.get(), QcodeUsedActivity.class));
    }

    @Test
    public void networkErrorWhileTheMachineStartsEndsTheWait() throws Exception {
        MainActivity main = main(MEMBER_PHONE, 1);
        Dialog starting = startPlay(main, row(homeList(main), 0).findViewById(R.id.ll_qcode), "YCH-M004");
        // From the home tab, a failed poll also closes the starting dialog and shows the network
        // toast.
        offline();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the error", () -> "网络信号差".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(starting.isShowing());
    }
}
