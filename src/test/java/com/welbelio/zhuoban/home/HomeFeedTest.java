/*
 * Covers the home feed tab: its section counts, the banner carousel in the header row, the header
 * shortcuts and pull-to-refresh. Each test opens the feed with openFeed, then taps a row and reads
 * the intent it starts. The header shortcuts and the buy-token banner are gated: signed-out users
 * go to sign-in first, and signed-in non-members go to membership. Results are fed back with
 * receiveResult to continue the flow.
 */
package com.welbelio.zhuoban.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.activity.ActivityDetailActivity;
import com.welbelio.zhuoban.activity.WebActivity;
import com.welbelio.zhuoban.login.LoginActivity;
import com.welbelio.zhuoban.mine.BuyTicketActivity;
import com.welbelio.zhuoban.mine.BuyTokenActivity;
import com.welbelio.zhuoban.mine.MyTicketActivity;
import com.welbelio.zhuoban.mine.RegisterVipActivity;
import com.welbelio.zhuoban.store.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFeedTest extends HomeTest {

    static RecyclerView banner(MainActivity main) {
        // The banner carousel lives inside the feed's header row, position 0.
        return row(feed(main), 0).findViewById(R.id.banner);
    }

    static String loaded(Activity a, int webViewId) {
        // Returns null until that WebView has been asked to load something.
        return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void feedShowsSectionsAndOpensCards() throws Exception {
        MainActivity main = openFeed();
        RecyclerView feed = feed(main);
        // header, 3 recommended activities, 4 recommended articles
        assertEquals(8, feed.getAdapter().getItemCount());
        assertEquals(5, banner(main).getAdapter().getItemCount());
        // Row 1 is the first of the three activity cards, right after the header.
        View card = row(feed, 1);
        assertEquals("亲子绘本分享会", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        Intent intent = tap(main, card, ActivityDetailActivity.class);
        Activity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        waitUntil("the activity page", () -> "http://web.stand-in.example/activities/1.html".equals(loaded(detail, R.id.web_view)));

        // Row 6 is the second article: 1 header plus 3 activities put the first article at 5.
        View article = row(feed, 6);
        assertEquals("亲子手工小制作", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        intent = tap(main, article, ArticleDetailActivity.class);
        // The intent carries both the article id and its page address.
        assertEquals(13, intent.getIntExtra("id", 0));
        assertEquals("http://web.stand-in.example/articles/13.html", intent.getStringExtra("web"));
    }

    @Test
    public void bannersRouteByType() throws Exception {
        MainActivity main = openFeed();
        RecyclerView banner = banner(main);
        // Banner items route by their type: 0 to an article, 1 to an activity with its page, 2 to
        // a store and 4 to a plain web page.
        Intent intent = tap(main, row(banner, 0), ArticleDetailActivity.class);
        assertEquals(1, intent.getIntExtra("id", 0));
        intent = tap(main, row(banner, 1), ActivityDetailActivity.class);
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("http://web.stand-in.example/activities/2.html", intent.getStringExtra("web"));
        intent = tap(main, row(banner, 2), StoreDetailActivity.class);
        assertEquals(1, intent.getIntExtra("id", 0));
        intent = tap(main, row(banner, 4), WebActivity.class);
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://web.stand-in.example/about.html", loaded(web, R.id.web_view));
    }

    @Test
    public void buyTokenBannerSignsInThenMemberShortcutsOpenAtOnce() throws Exception {
        MainActivity main = openFeed();
        // Item 3 leads to buying tokens, and a signed-out tap on it goes to sign-in first.
        Intent login = tap(main, row(banner(main), 3), LoginActivity.class);
        LoginActivity signedIn = signIn(MEMBER_PHONE);
        // Returning the sign-in result carries on to the buy-token screen without another tap.
        shadowOf(main).receiveResult(login, shadowOf(signedIn).getResultCode(), null);
        assertNotNull(started(main, BuyTokenActivity.class));
        // Once signed in as a member, item 3 and the header shortcuts open their screens at once.
        tap(main, row(banner(main), 3), BuyTokenActivity.class);
        View header = row(feed(main), 0);
        tap(main, header.findViewById(R.id.ll_buy), BuyTokenActivity.class);
        tap(main, header.findViewById(R.id.ll_ticket), BuyTicketActivity.class);
        tap(main, header.findViewById(R.id.ll_zd), MyTicketActivity.class);
    }

    @Test
    public void shortcutsGateOnSignInThenMembership() throws Exception {
        MainActivity main = openFeed();
        View header = row(feed(main), 0);
        // While signed out, each of these shortcuts opens sign-in.
        for (int id : new int[]{R.id.ll_buy, R.id.ll_qcode, R.id.ll_zd}) {
            tap(main, header.findViewById(id), LoginActivity.class);
        }
        Intent login = tap(main, header.findViewById(R.id.ll_ticket), LoginActivity.class);
        LoginActivity signedIn = signIn("13912345678");
        // This user is signed in but not a member, so the ticket shortcut goes on to membership.
        shadowOf(main).receiveResult(login, shadowOf(signedIn).getResultCode(), null);
        Intent vip = started(main, RegisterVipActivity.class);
        assertNotNull(vip);
        // A membership result code of 100 lets the ticket purchase go ahead.
        shadowOf(main).receiveResult(vip, 100, null);
        assertNotNull(started(main, BuyTicketActivity.class));
        // a signed-in non-member is sent to membership first
        tap(main, header.findViewById(R.id.ll_zd), RegisterVipActivity.class);
    }

    @Test
    public void pullingReloadsTheFeed() throws Exception {
        MainActivity main = openFeed();
        RecyclerView feed = feed(main);
        // Laying out row 0 gives the feed a real layout before the drag.
        row(feed, 0);
        // A pull down from 20 to 400 in an 800-pixel layout starts a refresh. The feed moves down
        // while it runs and returns to 0 when the reload is done, still with 8 rows.
        drag(child(main, 0).findViewById(R.id.refresh), 800, 20, 400);
        assertTrue(feed.getTranslationY() > 0);
        waitUntil("the reload", () -> feed.getTranslationY() == 0);
        assertEquals(8, feed.getAdapter().getItemCount());
    }
}
