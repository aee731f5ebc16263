/*
 * Tests buying tokens from BuyTokenActivity. They cover choosing goods and the shown total,
 * confirming in the pay popup, and the order stored in Backend's orders table. Each of WeChat's
 * and Alipay's answers is checked for where it leads. WeChat's reply is injected through
 * MallTest.weChatAnswers, since nothing else answers. The last test goes offline at different
 * moments to check that buying waits for loaded goods and that a failed or refused order closes
 * the progress dialog.
 */
package com.welbelio.zhuoban.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.MainActivity;
import com.welbelio.zhuoban.mine.BuyTokenActivity;
import com.welbelio.zhuoban.mine.SuccessRechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BuyTokenTest extends MallTest {

    /**
     * The selected row is recognised by its price text turning white.
     */
    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.price)).getCurrentTextColor();
    }

    @Test
    public void buysTokensByWeChat() throws Exception {
        MainActivity main = main(MEMBER_PHONE, 4);
        View mine = tab(main, 4).getView();
        waitUntil("member", () -> text(mine, R.id.tv_db).equals("20"));
        click(mine.findViewById(R.id.ll_buy));
        BuyTokenActivity buy = next(main, BuyTokenActivity.class);
        RecyclerView list = buy.findViewById(R.id.recycler);
        waitUntil("goods", () -> list.getAdapter().getItemCount() == 4);
        int white = buy.getResources().getColor(R.color.white);
        // The first row is selected when the goods load, with a total of 10. Clicking row 2 moves
        // the white price there and changes the total to 95.
        assertEquals("10", text(buy, R.id.allprice));
        assertEquals(white, color(row(list, 0)));
        click(row(list, 2));
        assertEquals("95", text(buy, R.id.allprice));
        assertEquals(white, color(row(list, 2)));
        assertFalse(white == color(row(list, 0)));

        click(buy.findViewById(R.id.tv_buy));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("100代币|13800000001|¥95", text(pop, R.id.tv_score) + "|" + text(pop, R.id.tv_name) + "|" + text(pop, R.id.tv_pirce));
        click(pop.findViewById(R.id.buy));
        // The orders table already holds one order, so a size of 2 means the new one was stored,
        // with PayState 0 and WeChat as its pay type.
        waitUntil("the order", () -> db("orders").size() == 2);
        JsonObject order = db("orders").get(1).getAsJsonObject();
        assertEquals("100代币 0 微信", order.get("GoodsNames").getAsString() + " " + order.get("PayState") + " " + order.get("PayTypeNames").getAsString());
        // settle runs all pending work first, so the null that follows shows that no success
        // screen opens without WeChat's answer.
        settle();
        // WeChat is not installed: nothing answers until WeChat's own answer comes
        assertNull(next(buy, SuccessRechargeActivity.class));

        // An errCode of 0 is WeChat's success code, and it opens the success screen for the same
        // order number.
        weChatAnswers(0);
        SuccessRechargeActivity done = next(buy, SuccessRechargeActivity.class);
        waitUntil("the order shown", () -> text(done, R.id.tv_order).equals(order.get("OrderNumber").getAsString()));
        assertEquals("100代币|微信|¥0", text(done, R.id.points) + "|" + text(done, R.id.pay_type) + "|" + text(done, R.id.tv_price));
        assertEquals("乐乐妈妈(YCH00000001)", text(done, R.id.name));
    }

    @Test
    public void aliPayFailsAndWeChatCancelStays() throws Exception {
        signIn(MEMBER_PHONE);
        BuyTokenActivity buy = Robolectric.buildActivity(BuyTokenActivity.class).setup().get();
        waitUntil("goods", () -> text(buy, R.id.allprice).equals("10"));
        click(buy.findViewById(R.id.tv_buy));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.ll_zfb));
        click(pop.getContentView().findViewById(R.id.buy));
        waitUntil("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed Alipay attempt still left an order, with pay type Alipay and PayState 0.
        assertEquals("支付宝 0", db("orders").get(1).getAsJsonObject().get("PayTypeNames").getAsString() + " " + db("orders").get(1).getAsJsonObject().get("PayState"));

        // The same popup stays open, so a second attempt by WeChat creates a third order.
        click(pop.getContentView().findViewById(R.id.ll_wx));
        click(pop.getContentView().findViewById(R.id.buy));
        waitUntil("the order", () -> db("orders").size() == 3);
        // An errCode of -2 shows the cancel toast. The buy screen stays open and no success screen
        // starts.
        weChatAnswers(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        assertNull(next(buy, SuccessRechargeActivity.class));
    }

    @Test
    public void buyWaitsForGoodsAndAFailedOrderFreesTheScreen() throws Exception {
        // Signs in with the account that RegisterVipTest treats as not yet a member.
        signIn(RegisterVipTest.PHONE);
        // While offline the goods never load, so the buy button opens no popup.
        offline();
        BuyTokenActivity none = Robolectric.buildActivity(BuyTokenActivity.class).setup().get();
        settle();
        click(none.findViewById(R.id.tv_buy));
        assertNull(popup());

        Backend.start();
        BuyTokenActivity buy = Robolectric.buildActivity(BuyTokenActivity.class).setup().get();
        waitUntil("goods", () -> text(buy, R.id.allprice).equals("10"));
        click(buy.findViewById(R.id.tv_buy));
        // Going offline after the popup is shown makes the order request itself fail. The test
        // then waits for the progress dialog to close.
        offline();
        click(popup().findViewById(R.id.buy));
        waitUntil("the failed order", () -> !ShadowDialog.getLatestDialog().isShowing());

        Backend.start();
        // Resetting Backend after restarting it makes the next order be refused with a toast
        // instead of failing on the network. The dialog must close in that case too.
        Backend.reset();
        click(popup().findViewById(R.id.buy));
        waitUntil("the refused order", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
