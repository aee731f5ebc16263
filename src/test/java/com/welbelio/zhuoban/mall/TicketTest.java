/*
 * Covers the mall's ticket-package flows. Buying starts from the home shortcut and passes through
 * the package list, the detail screen, the buy popup and the success screen. Other tests cover a
 * failed Alipay payment, a package the server does not know, and owned packages whose detail has
 * no buy bar. They also check that buying waits for the detail to load, and that a failed refresh
 * followed by a retry leaves each list correct. Each test drives real activities under Robolectric
 * and reads the backend's orders through db to check what the app sent.
 */
package com.welbelio.zhuoban.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.home.MainActivity;
import com.welbelio.zhuoban.mine.BuyTicketActivity;
import com.welbelio.zhuoban.mine.MyTicketActivity;
import com.welbelio.zhuoban.mine.PagtitDetailActivity;
import com.welbelio.zhuoban.mine.SuccessRechargeActivity;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;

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

public class TicketTest extends MallTest {

    @Test
    public void buysTicketPackageFromHomeShortcut() throws Exception {
        MainActivity main = main(MEMBER_PHONE, 1);
        // The home tab's child fragment tagged "0" holds the recycler whose first row carries the
        // ticket shortcut.
        Fragment home = tab(main, 1).getChildFragmentManager().findFragmentByTag("0");
        click(row((RecyclerView) home.getView().findViewById(R.id.recycler), 0).findViewById(R.id.ll_ticket));
        BuyTicketActivity tickets = next(main, BuyTicketActivity.class);
        RecyclerView list = tickets.findViewById(R.id.recycler);
        // The package list loads asynchronously, so rows are read only once the adapter holds all
        // three packages.
        waitUntil("packages", () -> list.getAdapter().getItemCount() == 3);
        // Name and price are joined with a space so one assertion checks both fields of row 0.
        assertEquals("淘气堡畅玩套餐 99", text(row(list, 0), R.id.ticket_name) + " " + text(row(list, 0), R.id.ticket_price));
        click(row(list, 0));
        PagtitDetailActivity detail = next(tickets, PagtitDetailActivity.class);
        // The price is awaited as the sign that the detail reply has been applied before the four
        // text fields are read.
        waitUntil("detail", () -> text(detail, R.id.allprice).equals("99"));
        assertEquals("淘气堡畅玩10次|购买后30天内有效|每次限1名儿童|未使用可随时退", text(detail, R.id.tv_detail) + "|"
                + text(detail, R.id.tv_time) + "|" + text(detail, R.id.tv_sm) + "|" + text(detail, R.id.tv_know));
        // A package opened from the for-sale list shows the buy bar; the owned-package test
        // expects it gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_buy).getVisibility());

        click(detail.findViewById(R.id.tv_buy));
        // Tapping buy opens a PopupWindow rather than an activity, so its content is taken from
        // the application shadow's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("套票类型|淘气堡畅玩套餐|¥99", text(pop, R.id.goodsname) + "|" + text(pop, R.id.tv_score) + "|" + text(pop, R.id.tv_pirce));
        click(pop.findViewById(R.id.buy));
        // One order exists before the purchase, so a size of two means the tap added exactly one,
        // found at index 1.
        waitUntil("the order", () -> db("orders").size() == 2);
        JsonObject order = db("orders").get(1).getAsJsonObject();
        // PayState is appended as a JsonElement, so the unpaid value prints bare; the order must
        // be stored unpaid before any payment answer.
        assertEquals("淘气堡畅玩套餐 102 0", order.get("GoodsNames").getAsString() + " " + order.get("GoodsTypes").getAsString() + " " + order.get("PayState"));
        // After answer code 0 the next step expects the success screen to start from the detail
        // activity.
        weChatAnswers(0);
        SuccessRechargeActivity done = next(detail, SuccessRechargeActivity.class);
        // The success screen must show the same order number the backend stored for this purchase.
        waitUntil("the order shown", () -> text(done, R.id.tv_order).equals(order.get("OrderNumber").getAsString()));
        assertEquals("淘气堡畅玩套餐|微信", text(done, R.id.points) + "|" + text(done, R.id.pay_type));
    }

    @Test
    public void aliPayFailsAndUnknownPackageShowsMessage() throws Exception {
        signIn(MEMBER_PHONE);
        // Opens the detail directly with the extras a list row would send: name, id and type.
        Intent i = new Intent().putExtra("name", "手工区体验套餐").putExtra("id", "G202").putExtra("type", 1);
        PagtitDetailActivity detail = Robolectric.buildActivity(PagtitDetailActivity.class, i).setup().get();
        waitUntil("detail", () -> text(detail, R.id.allprice).equals("59"));
        click(detail.findViewById(R.id.tv_buy));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing ll_zfb before confirming switches the payment method, which the stored order's
        // PayTypeNames then records.
        click(pop.findViewById(R.id.ll_zfb));
        click(pop.findViewById(R.id.buy));
        // The failed payment is reported only as a toast.
        waitUntil("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order is still stored, unpaid and marked with the chosen method.
        JsonObject order = db("orders").get(1).getAsJsonObject();
        assertEquals("手工区体验套餐 支付宝 0", order.get("GoodsNames").getAsString() + " " + order.get("PayTypeNames").getAsString() + " " + order.get("PayState"));
        // After the failure the detail stays open so the user can try again.
        assertFalse(detail.isFinishing());

        // Without an id extra the server answers that the package does not exist.
        PagtitDetailActivity gone = Robolectric.buildActivity(PagtitDetailActivity.class,
                new Intent().putExtra("name", "下架套餐").putExtra("type", 1)).setup().get();
        waitUntil("the reply", () -> "套餐不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On that reply the content is hidden and the empty page carries the server's message.
        assertEquals(View.GONE, gone.findViewById(R.id.all).getVisibility());
        assertEquals("套餐不存在", text(gone, R.id.tv_page_empty));
    }

    @Test
    public void myPackagesOpenDetailWithoutBuyBar() throws Exception {
        MainActivity main = main(MEMBER_PHONE, 4);
        View mine = tab(main, 4).getView();
        // The mine tab's owned-package count is awaited before the owned list is opened.
        waitUntil("package count", () -> text(mine, R.id.tv_tp).equals("2"));
        click(mine.findViewById(R.id.ll_jf));
        MyTicketActivity mineList = next(main, MyTicketActivity.class);
        RecyclerView list = mineList.findViewById(R.id.recycler);
        waitUntil("my packages", () -> list.getAdapter().getItemCount() == 2);
        // Each row's first string is the name plus the validity view's text, whose trailing space
        // is part of that view's text; the second string is the expected detail text.
        String[][] rows = {{"亲子全天套餐 有效期至:2024-03-02 ", "全馆项目全天畅玩"}, {"淘气堡畅玩套餐 有效期至:2024-02-24 ", "淘气堡畅玩10次"}};
        for (int i = 0; i < 2; i++) {
            String[] r = rows[i];
            assertEquals(r[0], text(row(list, i), R.id.ticket_name) + " " + text(row(list, i), R.id.time));
            // Each row opens its own detail activity, found through next on the owned list.
            click(row(list, i));
            PagtitDetailActivity detail = next(mineList, PagtitDetailActivity.class);
            waitUntil("detail", () -> text(detail, R.id.tv_detail).equals(r[1]));
            // Owned packages are shown without the buy bar.
            assertEquals(View.GONE, detail.findViewById(R.id.ll_buy).getVisibility());
        }
    }

    @Test
    public void buyWaitsForTheDetailAndARefusedOrderFreesTheScreen() throws Exception {
        signIn(RegisterVipTest.PHONE);
        // The detail is loaded while offline so that it fails and shows the error page.
        offline();
        Intent i = new Intent().putExtra("name", "手工区体验套餐").putExtra("id", "G202").putExtra("type", 1);
        PagtitDetailActivity detail = Robolectric.buildActivity(PagtitDetailActivity.class, i).setup().get();
        waitUntil("the error page", () -> detail.findViewById(R.id.bt_page_retry) != null);
        click(detail.findViewById(R.id.tv_buy));
        // Buy tapped before any detail has loaded must open no popup.
        assertNull(popup());

        Backend.start();
        // With the backend back, retry reloads the detail in place.
        click(detail.findViewById(R.id.bt_page_retry));
        waitUntil("detail", () -> text(detail, R.id.allprice).equals("59"));
        click(detail.findViewById(R.id.tv_buy));
        // The backend is reset between opening the popup and confirming, so the order request is
        // refused and answered with the login prompt toast.
        Backend.reset();
        click(popup().findViewById(R.id.buy));
        waitUntil("the refused order", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // On a refused order the loading dialog must be dismissed, or the screen would stay
        // blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refreshOfMyPackagesWithAnExpiredTokenShowsTheErrorPageAndRetryReplacesTheRows() throws Exception {
        signIn(MEMBER_PHONE);
        MyTicketActivity mine = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler);
        waitUntil("my packages", () -> list.getAdapter().getItemCount() == 2);
        // The valid token is kept so it can be restored for the retry.
        String token = SharedPreferencesUtils.getToken(BaseApplication.getContext());
        // The expired token makes the next refresh be rejected by the server.
        SharedPreferencesUtils.setUserToken(BaseApplication.getContext(), "expired");
        ((SmartRefreshLayout) mine.findViewById(R.id.refresh)).autoRefresh();
        waitUntil("the error page", () -> !list.isShown());
        // The pull-to-refresh offset must be undone, or the list would stay shifted behind the
        // error page.
        assertEquals(0f, list.getTranslationY(), 0);

        SharedPreferencesUtils.setUserToken(BaseApplication.getContext(), token);
        click(mine.findViewById(R.id.bt_page_retry));
        waitUntil("my packages again", () -> list.isShown());
        // Two rows after the retry shows the reload replaced the earlier rows instead of appending
        // to them.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void failedRefreshOfPackagesThenReloadShowsEachOnce() throws Exception {
        // No sign-in is needed here: the for-sale list loads for a guest.
        BuyTicketActivity tickets = Robolectric.buildActivity(BuyTicketActivity.class).setup().get();
        RecyclerView list = tickets.findViewById(R.id.recycler);
        waitUntil("packages", () -> list.getAdapter().getItemCount() == 3);
        offline();
        ((SmartRefreshLayout) tickets.findViewById(R.id.refresh)).autoRefresh();
        waitUntil("the error view", () -> !list.isShown());
        Backend.start();
        click(tickets.findViewById(R.id.bt_page_retry));
        waitUntil("packages again", () -> list.isShown());
        // Three rows, not six, shows the failed refresh and the retry did not add the packages
        // twice.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
