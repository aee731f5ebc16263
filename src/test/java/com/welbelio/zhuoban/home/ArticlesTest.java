/*
 * Follows articles from the home feed and the catalog grid into the detail screen. In that screen
 * the page, the comments, collecting, sharing and sign-in prompts are exercised. The detail list
 * keeps the article's WebView in a header row at adapter position 0, so the helpers here shift
 * every comment index by one. open(Intent) is the common entry: it loads the page, finishes it by
 * hand and waits for the comments before any test looks at them.
 */
package com.welbelio.zhuoban.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.bean.ArticleCommentBean;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.login.LoginActivity;
import com.welbelio.zhuoban.mine.MyCollectActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticlesTest extends HomeTest {

    /** Opens the article the feed row shows and lets its page finish loading. */
    static ArticleDetailActivity open(MainActivity main, int row) throws Exception {
        // row lays the feed out around that position first, so the tapped view exists.
        return open(tap(main, row(feed(main), row), ArticleDetailActivity.class));
    }

    static ArticleDetailActivity open(Intent intent) throws Exception {
        // The header is fetched from the adapter at position 0 rather than from the list's
        // children, so it works before the list has laid out.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.listview);
        View header = list.getAdapter().getView(0, null, list);
        WebView page = header.findViewById(R.id.ww);
        waitUntil("the page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // Robolectric's WebView only records the URL it was asked to load, so onPageFinished is
        // called by hand with that same URL. The wait for comments only follows after this call.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        View none = header.findViewById(R.id.nocmmemt);
        // It is done when a comment row has been added after the header or the no-comment marker
        // shows; an article with no comments would otherwise never finish waiting.
        waitUntil("the comments", () -> list.getCount() > 1 || none.getVisibility() == View.VISIBLE);
        return detail;
    }

    static String comment(ArticleDetailActivity detail, int index) {
        ListView list = detail.findViewById(R.id.listview);
        // The + 1 skips the page header: comment 0 is adapter item 1.
        return ((ArticleCommentBean) list.getAdapter().getItem(index + 1)).content;
    }

    static int comments(ArticleDetailActivity detail) {
        // The header row is not counted: an adapter count of 6 means 5 comments.
        return ((ListView) detail.findViewById(R.id.listview)).getCount() - 1;
    }

    @Test
    public void catalogOpensPagedArticleList() throws Exception {
        MainActivity main = openFeed();
        click(main.findViewById(R.id.bt_baby));
        // The selected catalog button turns its text white.
        assertEquals(main.getResources().getColor(R.color.white), ((TextView) main.findViewById(R.id.bt_baby)).getCurrentTextColor());
        // Child fragment 1 of the home fragment holds the catalog grid.
        RecyclerView grid = child(main, 1).findViewById(R.id.recycler);
        waitUntil("the catalogs", () -> grid.getAdapter().getItemCount() == 3);
        Intent intent = tap(main, row(grid, 0), ArticlesListActivity.class);
        ArticlesListActivity articles = Robolectric.buildActivity(ArticlesListActivity.class, intent).setup().get();
        assertEquals("育儿知识", text(articles, R.id.title));
        ListView list = articles.findViewById(R.id.listview);
        // The first page brings 10 articles.
        waitUntil("page 1", () -> list.getCount() == 10);
        View refresh = articles.findViewById(R.id.refresh);
        // On a 4000-pixel-tall layout, a pull up from 3900 to 3400 asks for the next page.
        drag(refresh, 4000, 3900, 3400);
        // 12 means the second page held only 2 rows, fewer than the 10 of a full page.
        waitUntil("page 2", () -> list.getCount() == 12);
        // the short page ends load-more
        drag(refresh, 4000, 3900, 3400);
        assertEquals(0f, list.getTranslationY(), 0);

        // populateItems gives the ListView child views, which performItemClick needs.
        shadowOf(list).populateItems();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(list).performItemClick(3);
        // Position 3 in the list is the article with id 4.
        assertEquals(4, open(started(articles, ArticleDetailActivity.class)).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void articleShowsPageAndPagesComments() throws Exception {
        MainActivity main = openFeed();
        ArticleDetailActivity detail = open(main, 4);
        ListView list = detail.findViewById(R.id.listview);
        WebView page = list.getAdapter().getView(0, null, list).findViewById(R.id.ww);
        // The header WebView loads the article's web address.
        assertEquals("http://web.stand-in.example/articles/1.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("文章详情", text(detail, R.id.title));
        assertEquals(5, comments(detail));
        assertEquals("已经照着做了", comment(detail, 0));
        // The layout is 8000 pixels tall, so the pull from 7900 to 7400 starts at the bottom and
        // asks for the next comment page.
        drag(detail.findViewById(R.id.refresh), 8000, 7900, 7400);
        // The second comment page adds one comment, 5 to 6, and it is appended at index 5.
        waitUntil("page 2", () -> comments(detail) == 6);
        assertEquals("很实用，收藏了", comment(detail, 5));
    }

    @Test
    public void newCommentShowsFirst() throws Exception {
        // This phone is not the member's, yet a signed-in user may comment.
        signIn("13912345678");
        MainActivity main = openFeed();
        ArticleDetailActivity detail = open(main, 4);
        EditText box = detail.findViewById(R.id.comment);
        // The spaces around the text are trimmed before it is sent, as the check at index 0 shows.
        box.setText(" 好文章 ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil("the comment", () -> comments(detail) == 6);
        // A new comment is put at the top, not at the end.
        assertEquals("好文章", comment(detail, 0));
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_comment).getVisibility());
    }

    /**
     * Reads the ids of the user's collections in list order through the Mine tab. It then switches
     * back to the home tab, so a later myCollects call can tap the Mine tab again.
     */
    static List<Integer> myCollects(MainActivity main) throws Exception {
        click(main.findViewById(R.id.tab4));
        Intent intent = tap(main, main.findViewById(R.id.ll_collect), MyCollectActivity.class);
        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        ListView list = mine.findViewById(R.id.listview);
        waitUntil("my collections", () -> list.getCount() > 0);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((HomeListBean) list.getAdapter().getItem(i)).id);
        }
        click(main.findViewById(R.id.tab1));
        return ids;
    }

    @Test
    public void collectAndUncollectShowInMyCollections() throws Exception {
        signIn(MEMBER_PHONE);
        MainActivity main = openFeed();
        ArticleDetailActivity detail = open(main, 4);
        assertEquals(R.mipmap.commen_collect, icon(detail, R.id.star));
        click(detail.findViewById(R.id.star));
        waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.commen_collect_s, icon(detail, R.id.star));
        // After collecting article 1 it heads the list, ahead of the ones already collected (13
        // and 2).
        assertEquals(Arrays.asList(1, 13, 2), myCollects(main));

        click(detail.findViewById(R.id.star));
        waitUntil("uncollected", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.commen_collect, icon(detail, R.id.star));
        // Uncollecting removes only article 1 and keeps the order of the rest.
        assertEquals(Arrays.asList(13, 2), myCollects(main));
    }

    @Test
    public void signedOutCommentAndStarAskForSignIn() throws Exception {
        MainActivity main = openFeed();
        ArticleDetailActivity detail = open(main, 5);
        // While signed out, just focusing the comment box opens the sign-in screen.
        detail.findViewById(R.id.comment).requestFocus();
        assertNotNull(started(detail, LoginActivity.class));
        click(detail.findViewById(R.id.star));
        Intent login = started(detail, LoginActivity.class);
        assertNotNull(login);
        LoginActivity signedIn = signIn(MEMBER_PHONE);
        // The sign-in screen's own result code is handed back to the detail screen, as the real
        // return would be.
        shadowOf(detail).receiveResult(login, shadowOf(signedIn).getResultCode(), null);
        // the member collected article 2: the comments' reload turns the star
        waitUntil("the star", () -> icon(detail, R.id.star) == R.mipmap.commen_collect_s);
    }

    @Test
    public void articleWithoutCommentsSharesThroughTheBoard() throws Exception {
        MainActivity main = openFeed();
        // Feed row 7 is an article without comments, so the header shows the no-comment marker.
        ArticleDetailActivity detail = open(main, 7);
        ListView list = detail.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.nocmmemt).getVisibility());
        click(detail.findViewById(R.id.share));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", board.getTitle().toString());
        // The share board is a dialog with five targets.
        assertEquals(5, board.getItems().length);
        board.clickOnItem(0);
        // Picking the first target ends in a toast that begins with the share-failed text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }
}
