/*
 * Checks that the recharge records list opens a bill detail showing each order's amount, pay
 * method and pay state. First an Alipay order is left unpaid through the buy screen. Then the
 * records screen is opened from the mine tab and two rows are read. MallTest's helpers handle
 * sign-in, started activities and laying out list rows.
 */
package com.welbelio.zhuoban.mall;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.MainActivity;
import com.welbelio.zhuoban.mine.BillDetailActivity;
import com.welbelio.zhuoban.mine.BuyRecordFragment;
import com.welbelio.zhuoban.mine.BuyTokenActivity;
import com.welbelio.zhuoban.mine.RecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class BillDetailTest extends MallTest {

    @Test
    public void rechargeRecordOpensBillDetailWithItsPayState() throws Exception {
        MainActivity main = main(MEMBER_PHONE, 4);
        View mine = tab(main, 4).getView();
        // This member's token count reads 20 once the tab has loaded, so waiting for it ensures
        // the tab has its data before any click.
        waitUntil("member", () -> text(mine, R.id.tv_db).equals("20"));
        // an order Alipay leaves unpaid
        click(mine.findViewById(R.id.ll_buy));
        BuyTokenActivity buy = next(main, BuyTokenActivity.class);
        RecyclerView goods = buy.findViewById(R.id.recycler);
        waitUntil("goods", () -> goods.getAdapter().getItemCount() == 4);
        // Row 3 of the four goods is chosen. Alipay's reply is a failure, which leaves the new
        // order unpaid.
        click(row(goods, 3));
        click(buy.findViewById(R.id.tv_buy));
        click(popup().findViewById(R.id.ll_zfb));
        click(popup().findViewById(R.id.buy));
        waitUntil("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        click(mine.findViewById(R.id.ll_bill));
        RecordActivity records = next(main, RecordActivity.class);
        Fragment buys = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last BuyRecordFragment among the records screen's fragments.
            buys = f instanceof BuyRecordFragment ? f : buys;
        }
        RecyclerView list = buys.getView().findViewById(R.id.recycler);
        // Two records are expected: the unpaid order just made, then an order already in Backend's
        // data that was paid by WeChat.
        waitUntil("recharge records", () -> list.getAdapter().getItemCount() == 2);
        click(row(list, 0));
        BillDetailActivity bill = next(records, BillDetailActivity.class);
        assertEquals("200代币|支付宝|未支付", text(bill, R.id.points) + "|" + text(bill, R.id.pay_type) + "|" + text(bill, R.id.tv_zt));
        click(row(list, 1));
        bill = next(records, BillDetailActivity.class);
        assertEquals("账单详情|50代币|乐乐妈妈(YCH00000001)|2024-01-15 14:20:00|202401151420001|48|微信|已支付",
                text(bill, R.id.title) + "|" + text(bill, R.id.points) + "|" + text(bill, R.id.name) + "|" + text(bill, R.id.tv_time)
                        + "|" + text(bill, R.id.tv_order) + "|" + text(bill, R.id.price) + "|" + text(bill, R.id.pay_type) + "|" + text(bill, R.id.tv_zt));
    }
}
