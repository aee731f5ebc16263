/*
 * Robolectric tests of the record screen reached from a member's mine tab, which holds two
 * fragments found by index: 0 lists orders and 1 lists plays. The first test checks the single
 * order row and the bill detail its tap starts, then selects the second tab and checks the two
 * play rows. The second test makes refreshes fail, first with the backend offline and then with an
 * unknown token. It checks that each list is hidden behind its error page and that retry brings
 * the rows back.
 */
package com.welbelio.zhuoban.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

import static com.welbelio.zhuoban.mine.MineTabTest.drag;
import static com.welbelio.zhuoban.mine.MineTabTest.mineTab;
import static com.welbelio.zhuoban.mine.MineTabTest.open;
import static com.welbelio.zhuoban.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecordTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition gives null until that row is laid out, so every caller
     * waits for the holder first; otherwise this throws a NullPointerException.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeRowOpensTheBillAndThePlayTabListsPlays() throws Exception {
        RecordActivity record = open(mineTab(MEMBER_PHONE), R.id.ll_zd, RecordActivity.class);
        RecyclerView buys = record.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        RecyclerView plays = record.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler);
        // The orders load asynchronously, so the row has to be bound before the count and texts
        // can be checked.
        waitUntil("orders", () -> buys.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, buys.getAdapter().getItemCount());
        assertEquals("50代币", row(buys, 0, R.id.tv_name));
        assertEquals("48元", row(buys, 0, R.id.tv_num));

        click(buys.findViewHolderForAdapterPosition(0).itemView);
        // Robolectric only records the intent rather than launching the activity, so the bill is
        // built from that recorded intent to inspect what the tapped row passed on.
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        assertEquals("50代币", text(bill, R.id.points));
        assertEquals("乐乐妈妈(YCH00000001)", text(bill, R.id.name));
        assertEquals("48", text(bill, R.id.price));

        TabLayout tabs = record.findViewById(R.id.tabs);
        // Child 0 of the TabLayout is the strip holding the tab views, so child 1 of that strip is
        // the second tab, the plays.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        assertEquals(1, ((ViewPager) record.findViewById(R.id.viewPager)).getCurrentItem());
        // Waiting for position 1 rather than 0 makes sure both play rows are bound before they are
        // read.
        waitUntil("plays", () -> plays.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, plays.getAdapter().getItemCount());
        assertEquals("沙池", row(plays, 0, R.id.tv_name));
        assertEquals("-4代币", row(plays, 0, R.id.tv_num));
        assertEquals("淘气堡", row(plays, 1, R.id.tv_name));
    }

    @Test
    public void failedRefreshShowsTheErrorPageAndRetryReplacesTheRows() throws Exception {
        RecordActivity record = open(mineTab(MEMBER_PHONE), R.id.ll_zd, RecordActivity.class);
        View buyPage = record.getSupportFragmentManager().getFragments().get(0).getView();
        View playPage = record.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView buys = buyPage.findViewById(R.id.recycler);
        RecyclerView plays = playPage.findViewById(R.id.recycler);
        // Both lists must be full before going offline, so that the counts after retry show
        // reloaded rows rather than the first load.
        waitUntil("orders and plays", () -> buys.getAdapter().getItemCount() == 1 && plays.getAdapter().getItemCount() == 2);

        offline();
        drag(buyPage.findViewById(R.id.refresh), 100);
        drag(playPage.findViewById(R.id.refresh), 100);
        // A hidden list stands for its error page being shown in its place.
        waitUntil("the error pages", () -> !buys.isShown() && !plays.isShown());
        // The pull must leave no vertical offset on the list once the refresh has failed.
        assertEquals(0f, buys.getTranslationY(), 0);
        // The backend is back before retry, so the retry load can succeed and fill the lists
        // again.
        Backend.start();
        click(buyPage.findViewById(R.id.bt_page_retry));
        click(playPage.findViewById(R.id.bt_page_retry));
        waitUntil("the lists", () -> buys.isShown() && plays.isShown());
        assertEquals(1, buys.getAdapter().getItemCount());
        assertEquals(2, plays.getAdapter().getItemCount());

        // No user has this token, so the order list endpoint answers with its sign-in error
        // instead of rows, and the refresh fails while the backend is up.
        SharedPreferencesUtils.setUserToken(BaseApplication.getContext(), "expired");
        drag(buyPage.findViewById(R.id.refresh), 100);
        waitUntil("the error page", () -> !buys.isShown());
        assertEquals(0f, buys.getTranslationY(), 0);
    }
}
