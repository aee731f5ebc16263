/*
 * Tests the store tab and the shop detail it opens. openDetail goes from the main activity's third
 * tab to the detail, checking the tab's title, price and image on the way. The tests then check
 * the detail's fields and its call, map and share actions, and that the title and toolbar fade in
 * with scrolling. Two offline tests check that a failed detail load drops its progress dialog and
 * that call, location and share then do nothing.
 */
package com.welbelio.zhuoban.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.activity.ActivityTabTest;
import com.welbelio.zhuoban.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreTabTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The tab's fragment is looked up by the tag "2". The progress bar turning GONE is the sign
     * that the image load has ended, and the image must then have a drawable. Tapping it must
     * start the detail with the extra id 1, and the detail is returned only once its name is
     * filled.
     */
    private StoreDetailActivity openDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab3));
        View tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        waitUntil("the shop", () -> "童趣乐园(江汉店)".equals(((TextView) tab.findViewById(R.id.title)).getText().toString()));
        assertEquals("人均消费:¥88/人", ((TextView) tab.findViewById(R.id.price)).getText().toString());
        waitUntil("the shop's image", () -> tab.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertNotNull(((ImageView) tab.findViewById(R.id.image)).getDrawable());

        click(tab.findViewById(R.id.image));
        Intent intent = started(main, StoreDetailActivity.class);
        assertNotNull(intent);
        assertEquals(1, intent.getIntExtra("id", -1));
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        waitUntil("the shop's detail", () -> "童趣乐园(江汉店)".equals(text(detail, R.id.tv_name)));
        return detail;
    }

    @Test
    public void tabShowsShopAndDetailCallsMapsAndShares() throws Exception {
        StoreDetailActivity detail = openDetail();
        // The price line on the detail has no ¥ sign, unlike the one on the tab.
        assertEquals("人均消费:88/人", text(detail, R.id.tv_price));
        assertEquals("江汉区解放大道101号", text(detail, R.id.tv_location));
        assertEquals("027-12345678", text(detail, R.id.tv_call));
        assertEquals("0-12岁", text(detail, R.id.tv_age));
        assertEquals("10:00-21:00", text(detail, R.id.use_time));
        assertEquals("儿童需家长陪同", text(detail, R.id.use_rule));
        // Robolectric's shadow WebView records the last URL passed to it, which is how the page
        // the detail loaded is read.
        assertEquals("http://web.stand-in.example/shops/1.html", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        click(detail.findViewById(R.id.ll_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:027-12345678", dial.getDataString());

        // no map app at /data/data/com.baidu.BaiduMap here: the web map
        click(detail.findViewById(R.id.ll_location));
        // The fallback is a VIEW intent on a web map URL that carries the shop's coordinates and
        // its name as title and content.
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://api.map.baidu.com/marker?location=30.5928,114.3055&title=童趣乐园(江汉店)&content=童趣乐园(江汉店)&output=html",
                map.getData().toString());

        click(detail.findViewById(R.id.right));
        // The share button shows a list dialog titled 分享到. Item 1 is chosen, and the expected
        // toast reports that the target app is not installed.
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", board.getTitle().toString());
        board.clickOnItem(1);
        assertEquals("分享失败朋友圈 app not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleFadesInAsThePageScrolls() throws Exception {
        StoreDetailActivity detail = openDetail();
        View title = detail.findViewById(R.id.title);
        View toolbar = detail.findViewById(R.id.toolbar);
        View scroll = detail.findViewById(R.id.scrollView);
        assertEquals("童趣乐园(江汉店)", ((TextView) title).getText().toString());
        assertEquals(0, title.getAlpha(), 0);
        assertEquals(0, toolbar.getBackground().getAlpha());

        // The scroll view must be measured and laid out at 480 × 300 before scrollTo. Otherwise it
        // has no size to scroll within, and scrolling would not move the title's fade.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 300);
        scroll.scrollTo(0, 128);
        // A scroll of 128 gives a title alpha of 128/255 ≈ 0.502 and a toolbar background alpha of
        // 128. Each scroll pixel adds one step of 255, until 255 is reached.
        assertEquals(128 / 255f, title.getAlpha(), 0.001);
        assertEquals(128, toolbar.getBackground().getAlpha());
        // 400 is past 255, so both are at full: title alpha 1 and background alpha 255.
        scroll.scrollTo(0, 400);
        assertEquals(1, title.getAlpha(), 0);
        assertEquals(255, toolbar.getBackground().getAlpha());
    }

    @Test
    public void failedDetailLoadDropsTheProgressDialog() throws Exception {
        offline();
        // The detail is built directly with extra id 1, so no tab is needed while the backend is
        // offline.
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog is the progress dialog shown while the detail loads.
        assertTrue(progress instanceof ProgressDialog);
        waitUntil("the failed load", () -> !progress.isShowing());
        // The name stays empty because no detail ever arrived.
        assertEquals("", text(detail, R.id.tv_name));
    }

    @Test
    public void callLocationAndShareDoNothingWithoutTheDetail() throws Exception {
        offline();
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the failed load", () -> !progress.isShowing());
        for (int id : new int[]{R.id.ll_call, R.id.ll_location, R.id.right}) {
            click(detail.findViewById(id));
        }
        // None of the three taps started an activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // The latest dialog is still the progress dialog, which shows that the share tap opened no
        // share dialog.
        assertEquals(progress, ShadowDialog.getLatestDialog());
        click(detail.findViewById(R.id.back));
        assertTrue(detail.isFinishing());
    }
}
