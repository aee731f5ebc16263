/*
 * Tests the member registration screen. A non-member is sent there from the mine tab, and the card
 * saved in Backend's users table is checked. The mine tab must then show member state once the
 * result is passed back. Other tests check that empty fields, a badly formed phone, a missing
 * birth year and a wrong code all keep the form open, and that a number starting with 16 is
 * accepted for a code.
 */
package com.welbelio.zhuoban.mall;

import android.view.View;

import com.google.gson.JsonObject;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.MainActivity;
import com.welbelio.zhuoban.mine.RegisterVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterVipTest extends MallTest {
    /**
     * Package-visible so the other mall tests can sign in as this same non-member account.
     */
    static final String PHONE = "13912345678";

    @Test
    public void nonMemberRegistersFromMineTab() throws Exception {
        MainActivity main = main(PHONE, 4);
        View mine = tab(main, 4).getView();
        waitUntil("register prompt", () -> text(mine, R.id.tv_vip).equals("请注册新会员"));
        click(mine.findViewById(R.id.tv_vip));
        IntentForResult asked = forResult(main, RegisterVipActivity.class);
        RegisterVipActivity vip = Robolectric.buildActivity(RegisterVipActivity.class, asked.intent).setup().get();
        register(vip, PHONE);
        assertEquals(100, shadowOf(vip).getResultCode());
        JsonObject card = user(PHONE).getAsJsonObject("vip");
        // The stored age is the current year minus 2020, so the test computes it and does not fix
        // a number.
        assertEquals("2", card.get("sex").getAsString());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2020, card.get("age").getAsInt());

        // The result is handed back by hand with code 100. The mine tab then shows member state,
        // the QR code view and a token count of 0.
        shadowOf(main).receiveResult(asked.intent, 100, null);
        waitUntil("member shown", () -> text(mine, R.id.tv_vip).equals("点击右侧二维码领卡"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.qrcode).getVisibility());
        assertEquals("0", text(mine, R.id.tv_db));
    }

    @Test
    public void emptyFieldsAndWrongCodeKeepTheForm() throws Exception {
        RegisterVipActivity vip = Robolectric.buildActivity(RegisterVipActivity.class).setup().get();
        View submit = vip.findViewById(R.id.submit);
        // With no phone, and then with a badly formed one, the screen refuses before sending.
        // settle followed by a null smsCode confirms no code went out.
        click(vip.findViewById(R.id.yzm));
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        type(vip, R.id.et_phone, "12345678901");
        click(vip.findViewById(R.id.yzm));
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(Backend.smsCode("12345678901"));

        type(vip, R.id.et_phone, PHONE);
        click(submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        type(vip, R.id.et_code, "0000");
        // Toasts are cleared so that the null check below proves the empty birth year stopped the
        // form without a request or a message.
        ShadowToast.reset();
        click(submit);
        settle();
        // no birth year: nothing is sent
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());

        type(vip, R.id.year, "2019");
        click(submit);
        waitUntil("the reply", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(submit.isEnabled());
        assertFalse(vip.isFinishing());
        // A wrong code leaves no user record for this phone in Backend.
        assertNull(user(PHONE));
    }

    @Test
    public void codeIsSentToAPhoneStartingWith16() throws Exception {
        RegisterVipActivity vip = Robolectric.buildActivity(RegisterVipActivity.class).setup().get();
        type(vip, R.id.et_phone, "16612345678");
        click(vip.findViewById(R.id.yzm));
        waitUntil("the code", () -> Backend.smsCode("16612345678") != null);
    }
}
