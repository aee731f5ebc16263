/*
 * Checks the whole sign-in cycle. Signing in with the member phone records the login, phone,
 * token, VIP flag and coin flag. Signing out from the settings screen, reached through the Mine
 * tab, clears all of them again, with the VIP and coin flags reset to -1.
 */
package com.welbelio.zhuoban.base;

import android.content.Intent;

import com.welbelio.zhuoban.home.HomeTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.MainActivity;
import com.welbelio.zhuoban.mine.SettingActivity;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends HomeTest {

    @Test
    public void signInSavesTheUserAndSignOutForgetsIt() throws Exception {
        // Asserting signed-out first shows the sign-in below is what sets every value checked
        // after it.
        assertFalse(BaseApplication.isLogin());
        signIn(MEMBER_PHONE);
        assertTrue(BaseApplication.isLogin());
        // The member's VIP and coin flags come back as 1 from sign-in and return to -1 once signed
        // out.
        assertEquals(MEMBER_PHONE, BaseApplication.babyInfo.phone);
        assertEquals("seedtoken0001", SharedPreferencesUtils.getToken(BaseApplication.getContext()));
        assertEquals(1, BaseApplication.getHasVIP());
        assertEquals(1, SharedPreferencesUtils.getHasCoin(BaseApplication.getContext()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab4));
        // Tab4 shows the fragment tagged "3" (ShellTest's assertShown pairs them the same way),
        // and its right button opens settings.
        click(main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.right));
        Intent intent = started(main, SettingActivity.class);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        click(setting.findViewById(R.id.out));
        // The sign-out button finishes the settings screen as well as clearing the user.
        assertTrue(setting.isFinishing());
        assertFalse(BaseApplication.isLogin());
        assertNull(BaseApplication.babyInfo);
        assertEquals(-1, BaseApplication.getHasVIP());
        assertEquals(-1, SharedPreferencesUtils.getHasCoin(BaseApplication.getContext()));
    }
}
