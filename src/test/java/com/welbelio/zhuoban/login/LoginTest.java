/*
 * Robolectric tests of the sign-in screens. Each test builds LoginActivity, BindPhoneActivity or
 * ChangePhoneActivity, fills fields with AppTest's type and click helpers, and uses waitUntil to
 * wait for Backend's reply. Backend also reports the SMS code it sent, so a test can type the real
 * code back. The phone flow checks the code button's countdown and the activity result. The WeChat
 * flow feeds a canned account through UMShareAPI.setTestAccount, follows the bind screen that
 * login starts, and hands that screen's result back by hand. Signed-in state is read from
 * BaseApplication.
 */
package com.welbelio.zhuoban.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * A well-formed 11-digit number shared by the tests, so Backend's codes and user records for
     * it line up across steps.
     */
    private static final String PHONE = "13912345678";

    /**
     * The test account set on UMShareAPI is static, so it is cleared after every test to keep one
     * test's WeChat account from reaching the next.
     */
    @After
    public void clearAccounts() {
        UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void phoneLoginSendsCodeCountsDownAndSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        TextView yzm = login.findViewById(R.id.yzm);
        // The button's label is kept so the test can check that it comes back once the countdown
        // ends.
        CharSequence label = yzm.getText();
        click(yzm);
        waitUntil("send_sms", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // While counting down, the button shows a number of seconds followed by "s" and is
        // disabled, so a second code cannot be requested.
        assertTrue(yzm.getText().toString().matches("\\d+s"));
        assertFalse(yzm.isEnabled());
        // Advancing the main looper 61 seconds runs the whole countdown at once; the extra second
        // makes sure the last tick has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(label, yzm.getText());
        assertTrue(yzm.isEnabled());

        // Backend.smsCode returns the code Backend sent to this number, so the real code is typed.
        type(login, R.id.et_code, Backend.smsCode(PHONE));
        click(login.findViewById(R.id.login));
        waitUntil("sign-in", login::isFinishing);
        // A successful sign-in finishes the screen with result code 100 and stores the user's
        // phone in BaseApplication.babyInfo.
        assertEquals(100, shadowOf(login).getResultCode());
        assertTrue(BaseApplication.isLogin());
        assertEquals(PHONE, BaseApplication.babyInfo.phone);
    }

    @Test
    public void badPhoneOrCodeIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // checkPhone accepts a number starting with 199. It rejects a number starting with 12, a
        // 10-digit number and one containing a letter.
        assertTrue(login.checkPhone("19912345678", false));
        for (String bad : new String[]{"12345678901", "1391234567", "1391234567a"}) {
            assertFalse(bad, login.checkPhone(bad, false));
        }
        // These three toasts are read right after the click, with no wait, because the checks run
        // on the screen before any request.
        type(login, R.id.et_phone, "12345678901");
        click(login.findViewById(R.id.yzm));
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "");
        click(login.findViewById(R.id.login));
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, PHONE);
        click(login.findViewById(R.id.login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A real code is sent first, so the wrong code "0000" is refused by Backend and not by the
        // empty-code check.
        click(login.findViewById(R.id.yzm));
        waitUntil("sms", () -> Backend.smsCode(PHONE) != null);
        // Nothing was sent to the badly formed number typed earlier, since the format check
        // stopped that request.
        assertNull(Backend.smsCode("12345678901"));
        type(login, R.id.et_code, "0000");
        click(login.findViewById(R.id.login));
        waitUntil("login", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open and nobody signed in.
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.isLogin());
    }

    @Test
    public void wechatAccountWithoutPhoneBindsOneThenSignsInDirectly() throws Exception {
        // The fields the share SDK hands back for a WeChat account. This openid has no phone on
        // Backend yet, so login must ask for one.
        Map<String, String> account = new HashMap<>();
        account.put("openid", "wx-openid-1");
        account.put("name", "微信用户");
        account.put("screen_name", "小乐");
        account.put("profile_image_url", "http://img.stand-in.example/wx.png");
        UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, account);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.iv_wx));
        ShadowActivity shadow = shadowOf(login);
        // The WeChat answer arrives asynchronously, so the test waits until the login screen has
        // started an activity for a result.
        waitUntil("auth_handle", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bindIntent = shadow.getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.intent.getComponent().getClassName());
        // The bind screen is started with request code 110. The user stays signed out until a
        // phone is bound.
        assertEquals(110, bindIntent.requestCode);
        assertFalse(BaseApplication.isLogin());

        // The bind screen is built from the very intent the login screen sent, so it receives
        // whatever extras login put in.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent.intent).setup().get();
        type(bind, R.id.et_phone, PHONE);
        click(bind.findViewById(R.id.yzm));
        waitUntil("send_sms type 2", () -> Backend.smsCode(PHONE) != null);
        type(bind, R.id.et_code, Backend.smsCode(PHONE));
        click(bind.findViewById(R.id.login));
        waitUntil("binding_phone", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, BaseApplication.babyInfo.phone);
        // The bound user's name comes from the account's screen_name, not from its name.
        assertEquals("小乐", BaseApplication.babyInfo.user_name);
        // Robolectric does not route results between separately built activities, so the bind
        // screen's result is passed to the login screen by hand. Login then finishes with result
        // code 1.
        shadow.receiveResult(bindIntent.intent, shadowOf(bind).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(1, shadow.getResultCode());

        // 已绑定手机的账号直接登录
        BaseApplication.signOut();
        // After signing out, the same openid now has a phone on Backend, so login finishes at once
        // without starting the bind screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.iv_wx));
        waitUntil("auth_handle", again::isFinishing);
        assertEquals(1, shadowOf(again).getResultCode());
        assertEquals(PHONE, BaseApplication.babyInfo.phone);
    }

    @Test
    public void aMobileNumberStartingWith16GetsACodeOnEachScreen() throws Exception {
        String phone = "16612345678";
        for (Class<? extends BaseActivity> screen : Arrays.asList(LoginActivity.class, BindPhoneActivity.class, ChangePhoneActivity.class)) {
            // Backend is reset before each screen, so the smsCode check sees only the code this
            // screen asked for and not one left from the previous screen.
            Backend.reset();
            BaseActivity a = Robolectric.buildActivity(screen).setup().get();
            type(a, R.id.et_phone, phone);
            click(a.findViewById(R.id.yzm));
            waitUntil("a code from " + screen.getSimpleName(), () -> Backend.smsCode(phone) != null);
        }
    }

    @Test
    public void bindingAndChangingAPhoneSendNothingInCleartext() throws Exception {
        httpsOnly();
        // The extras are built by hand here instead of coming from the login screen: an account
        // id, its type and a screen name.
        Intent intent = new Intent().putExtra("standard_id", "wx-openid-2").putExtra("btype", "wechat").putExtra("screen_name", "小乐");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.et_phone, PHONE);
        click(bind.findViewById(R.id.yzm));
        waitUntil("the bind code", () -> Backend.smsCode(PHONE) != null);
        type(bind, R.id.et_code, Backend.smsCode(PHONE));
        click(bind.findViewById(R.id.login));
        waitUntil("binding_phone", bind::isFinishing);
        assertEquals(PHONE, BaseApplication.babyInfo.phone);

        String next = "13912345679";
        // The change screen is built right after the bind, while the bind's sign-in is still held
        // in BaseApplication.
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(change, R.id.et_phone, next);
        click(change.findViewById(R.id.yzm));
        waitUntil("the change code", () -> Backend.smsCode(next) != null);
        type(change, R.id.et_code, Backend.smsCode(next));
        click(change.findViewById(R.id.login));
        // Success is shown only through the toast; the change screen's finishing is not checked.
        waitUntil("modify_phone", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
