/*
 * Tests the activity tab of MainActivity: row contents, the detail page with sharing, paging by
 * load-more and pull-to-refresh, and the error page with retry. Each test opens MainActivity,
 * switches to tab2 and reads its fragment's RecyclerView; drag fakes a pull on the refresh layout
 * after laying out every row. offline() produces failures and Backend.start() undoes them.
 */
package com.welbelio.zhuoban.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ActivityTabTest extends AppTest {
    /**
     * Saved when the test object is built, so restoreZone restores whatever zone was default
     * before a test changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;
    private View tab;
    private RecyclerView recycler;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab2));
        // The fragment for tab2 is registered under tag "1".
        tab = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        recycler = tab.findViewById(R.id.recycler);
    }

    private int rows() {
        return recycler.getAdapter().getItemCount();
    }

    // all rows laid out at once: the list cannot scroll, so a pull up is at its end
    private View row(int position) {
        View refresh = tab.findViewById(R.id.refresh);
        // An exact 20000 px height fits every row, so findViewHolderForAdapterPosition finds a
        // holder for any position.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 20000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void drag(float dy) {
        row(0);
        View refresh = tab.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // A pull down starts high at 100 and a pull up starts low at 600, so both stay inside the
        // layout; drag(-300), for example, moves from 600 to 450 to 300.
        float y = dy > 0 ? 100 : 600;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void rowsShowSpanAndTagAndTapOpensDetailWithPageAndShare() throws Exception {
        // The date span checked below is formatted in the default zone, so it is fixed to GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        openTab();
        waitUntil("the first page", () -> rows() == 10);
        String[] tags = {"进行中", "即将开始", "已结束"};
        int[] colours = {0xFFFAB84E, 0xFFF64242, 0xFFBCB7B7};
        for (int i = 0; i < 3; i++) {
            TextView tag = row(i).findViewById(R.id.tag);
            assertEquals(tags[i], tag.getText().toString());
            // Each tag's background is a GradientDrawable with its own colour, and rows 0 to 2
            // cover the three tags.
            assertEquals(colours[i], ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
        }
        assertEquals("2024.01.01-2031.01.01", ((TextView) row(0).findViewById(R.id.time)).getText().toString());
        assertEquals("周末亲子烘焙", ((TextView) row(1).findViewById(R.id.title)).getText().toString());

        click(row(1));
        Intent intent = started(main, ActivityDetailActivity.class);
        assertNotNull(intent);
        assertEquals(2, intent.getIntExtra("id", -1));
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.web_view);
        // The detail loads its page asynchronously, so the test waits on WebView's last loaded
        // URL.
        waitUntil("the activity's page", () -> "http://web.stand-in.example/activities/2.html".equals(shadowOf(web).getLastLoadedUrl()));
        click(detail.findViewById(R.id.right));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", board.getTitle().toString());
        board.clickOnItem(0);
        // The first share item ends in a failure toast, because its app is not installed in the
        // test environment.
        assertEquals("分享失败微信 app not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMorePagesToTheEndAndPullReloads() throws Exception {
        openTab();
        waitUntil("the first page", () -> rows() == 10);
        drag(-300);
        // Page 2 adds only 2 rows, so the count goes from 10 to 12, and the list must spring back
        // to translation 0.
        waitUntil("page 2", () -> rows() == 12);
        assertEquals(0, recycler.getTranslationY(), 0);
        // the short page turned load-more off
        drag(-300);
        // settle is used rather than waitUntil because nothing should arrive; the check is that
        // the count stays at 12.
        settle();
        assertEquals(12, rows());
        assertEquals(0, recycler.getTranslationY(), 0);

        drag(300);
        // A pull down reloads page 1 and replaces the 12 rows with 10.
        waitUntil("page 1 again", () -> rows() == 10);
        assertEquals(0, recycler.getTranslationY(), 0);
    }

    @Test
    public void failedLoadShowsErrorPageAndRetryLoads() throws Exception {
        offline();
        openTab();
        View refresh = tab.findViewById(R.id.refresh);
        // A hidden refresh layout signals the error page; the retry button's parent is the page
        // shown in its place.
        waitUntil("the error page", () -> refresh.getVisibility() == View.GONE);
        View retry = tab.findViewById(R.id.bt_page_retry);
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());

        Backend.start();
        click(retry);
        waitUntil("the first page", () -> rows() == 10);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
    }

    @Test
    public void detailOfAMissingActivityLoadsNoPageAndOffersNoShare() throws Exception {
        // Id 99 is expected to be unknown, so the detail gets no page URL and no share data.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("id", 99);
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        settle();
        assertNull(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(detail.findViewById(R.id.right));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void retryAfterAFailedRefreshReplacesTheRows() throws Exception {
        openTab();
        waitUntil("the first page", () -> rows() == 10);
        offline();
        // Refreshing while offline makes the rows already shown give way to the error page.
        drag(300);
        View refresh = tab.findViewById(R.id.refresh);
        waitUntil("the error page", () -> refresh.getVisibility() == View.GONE);

        Backend.start();
        click(tab.findViewById(R.id.bt_page_retry));
        waitUntil("the list again", () -> refresh.getVisibility() == View.VISIBLE);
        // Retry loads page 1 afresh, so there are 10 rows, not more.
        assertEquals(10, rows());
    }
}
