/*
 * Covers the app shell. The splash screen hands over to the main screen, whose four tabs switch
 * fragments and icons. An update dialog opens only for a newer version code, and a gift screen
 * opens on the first two launches. Launches within a test share saved state, which is how the
 * launch count and sign-in carry from one MainActivity to the next. Gift and membership results
 * are passed back by hand with receiveResult to continue each flow.
 */
package com.welbelio.zhuoban.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.login.LoadingActivity;
import com.welbelio.zhuoban.mine.RegisterVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShellTest extends HomeTest {

    static int colour(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void splashOpensMainWhoseTabsSwitch() throws Exception {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Nothing starts at once: the main screen only follows after 2000 ms on the main looper,
        // and the splash then finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int red = main.getResources().getColor(R.color.red_ti);
        // The selected tab shows its "_s" icon and red text and its fragment. Tabs 1 to 4 pair
        // with fragment tags "0" to "3".
        assertEquals(R.mipmap.home_icon_s, icon(main, R.id.iv_tab1));
        assertEquals(red, colour(main, R.id.tv_tab1));
        assertShown(main, "0");

        click(main.findViewById(R.id.tab3));
        assertEquals(R.mipmap.stores_icon_s, icon(main, R.id.iv_tab3));
        assertEquals(red, colour(main, R.id.tv_tab3));
        assertEquals(R.mipmap.home_icon, icon(main, R.id.iv_tab1));
        // A deselected tab returns to its plain icon and a grey text: gray666 is checked for tab 1
        // and gray999 for tab 3.
        assertEquals(main.getResources().getColor(R.color.gray666), colour(main, R.id.tv_tab1));
        assertShown(main, "2");

        click(main.findViewById(R.id.tab4));
        assertEquals(R.mipmap.mine_icon_s, icon(main, R.id.iv_tab4));
        assertEquals(R.mipmap.stores_icon, icon(main, R.id.iv_tab3));
        assertEquals(main.getResources().getColor(R.color.gray999), colour(main, R.id.tv_tab3));
        assertShown(main, "3");

        click(main.findViewById(R.id.tab2));
        assertEquals(R.mipmap.activity_icon_s, icon(main, R.id.iv_tab2));
        assertEquals(R.mipmap.mine_icon, icon(main, R.id.iv_tab4));
        assertShown(main, "1");
    }

    static void assertShown(FragmentActivity a, String tag) {
        // All four fragments are checked: only the tagged one may be visible. The message joins
        // the expected tag and the index, e.g. "21" when index 1 fails while "2" is expected.
        for (int i = 0; i < 4; i++) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("" + i);
            assertEquals(tag + i, tag.equals("" + i), !f.isHidden());
        }
    }

    @Test
    public void onlyANewerVersionOpensTheUpdateDialog() throws Exception {
        MainActivity same = openFeed();
        // With the same version code, no update dialog opens even once the replies have arrived.
        letRepliesLand();
        assertNull(started(same, UpdataAppActivity.class));

        // A version code of 2 is newer than the app's, so a fresh main screen asks to update.
        Backend.setVersionCode(2);
        httpsOnly();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] update = new Intent[1];
        waitUntil("the update", () -> (update[0] = started(main, UpdataAppActivity.class)) != null);
        Activity dialog = Robolectric.buildActivity(UpdataAppActivity.class, update[0]).setup().get();
        assertEquals("发现新版本", text(dialog, R.id.tv_title));
        assertEquals("修复已知问题", text(dialog, R.id.tv_message));
    }

    @Test
    public void giftOnFirstTwoLaunchesAndFromTheCoin() throws Exception {
        for (int launch = 1; launch <= 3; launch++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The gift screen opens by itself on launches 1 and 2, not on launch 3.
            assertEquals("launch " + launch, launch <= 2, started(main, GiftActivity.class) != null);
            if (launch == 3) {
                // On launch 3 the coin button is still shown and opens the gift screen by hand.
                View coin = main.findViewById(R.id.getcoin);
                assertEquals(View.VISIBLE, coin.getVisibility());
                click(coin);
                assertNotNull(started(main, GiftActivity.class));
            }
        }
    }

    @Test
    public void memberTakesGiftAndSeesServerMsg() throws Exception {
        signIn(MEMBER_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For the member, the coin button is hidden and the gift screen offers taking the gift,
        // not registering.
        assertEquals(View.GONE, main.findViewById(R.id.getcoin).getVisibility());
        Intent giftIntent = started(main, GiftActivity.class);
        Activity gift = Robolectric.buildActivity(GiftActivity.class, giftIntent).setup().get();
        assertEquals(View.GONE, gift.findViewById(R.id.bt_register).getVisibility());
        click(gift.findViewById(R.id.bt_get));
        // Taking the gift sets result code 2000. Handing it to the main screen brings the server's
        // message as a toast.
        assertEquals(2000, shadowOf(gift).getResultCode());
        shadowOf(main).receiveResult(giftIntent, 2000, null);
        waitUntil("the msg", () -> "赠币已领取过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newUserRegistersThenGetsGift() throws Exception {
        String phone = "13912345678";
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A signed-in non-member sees the coin button, and the gift screen offers only
        // registering.
        assertEquals(View.VISIBLE, main.findViewById(R.id.getcoin).getVisibility());
        Intent giftIntent = started(main, GiftActivity.class);
        Activity gift = Robolectric.buildActivity(GiftActivity.class, giftIntent).setup().get();
        assertEquals(View.GONE, gift.findViewById(R.id.bt_get).getVisibility());
        click(gift.findViewById(R.id.bt_register));
        // The register choice, returned to the main screen, opens membership.
        shadowOf(main).receiveResult(giftIntent, shadowOf(gift).getResultCode(), null);
        Intent vipIntent = started(main, RegisterVipActivity.class);
        RegisterVipActivity vip = Robolectric.buildActivity(RegisterVipActivity.class, vipIntent).setup().get();
        register(vip, phone);
        // After membership is registered, its result lets the main screen hand out the 10-token
        // gift.
        shadowOf(main).receiveResult(vipIntent, shadowOf(vip).getResultCode(), null);
        waitUntil("the gift", () -> "已领取10代币".equals(ShadowToast.getTextOfLatestToast()));
    }
}
