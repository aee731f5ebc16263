/*
 * Tests the my-comments screen: the total in its header, paging with an upward drag, opening the
 * article behind a row, and pull-down reloads. The comment helper posts comments through the API
 * as the signed-in user so the totals can grow between steps. The last test checks that a refresh
 * re-enables loading more after a short page. It also checks that a retry after an offline error
 * replaces the list, and that a rejected token leaves no refresh offset behind.
 */
package com.welbelio.zhuoban.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.home.ArticleDetailActivity;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Backend;

import static com.welbelio.zhuoban.mine.MineTabTest.call;
import static com.welbelio.zhuoban.mine.MineTabTest.drag;
import static com.welbelio.zhuoban.mine.MineTabTest.mineTab;
import static com.welbelio.zhuoban.mine.MineTabTest.open;
import static com.welbelio.zhuoban.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends AppTest {

    private static void comment(int times) throws Exception {
        // Each call posts one comment on article 3 with a numbered text, so several comments can
        // be added in one call.
        for (int i = 0; i < times; i++) {
            call("http://api.articles.example/user/submit_article_comment", "article_id", 3, "contents", "评论" + i);
        }
    }

    @Test
    public void myCommentsPageCountAndOpenTheArticle() throws Exception {
        signIn(MEMBER_PHONE);
        comment(10);
        MyCommentActivity mine = open(mineTab(null), R.id.ll_comment, MyCommentActivity.class);
        RecyclerView recycler = mine.findViewById(R.id.recycler);
        waitUntil("page 1", () -> recycler.getAdapter().getItemCount() == 10);
        // The header counts every comment, twelve here, while page 1 holds only ten rows.
        assertEquals("共12条评论", text(mine, R.id.num));

        recycler.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(mine.findViewById(R.id.refresh), -100);
        waitUntil("page 2", () -> recycler.getAdapter().getItemCount() == 12);
        recycler.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row at 11 was scrolled to first, because a view holder exists only for a laid-out
        // row.
        click(recycler.findViewHolderForAdapterPosition(11).itemView);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        // That last row is one of the comments present before the test, and it opens article 1.
        assertEquals(1, intent.getIntExtra("id", 0));
        assertEquals("http://web.stand-in.example/articles/1.html", intent.getStringExtra("web"));
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        waitUntil("the article", () -> article.findViewById(R.id.share).isEnabled());
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws Exception {
        signIn(MEMBER_PHONE);
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView recycler = mine.findViewById(R.id.recycler);
        waitUntil("list", () -> recycler.getAdapter().getItemCount() == 2);
        assertEquals("共2条评论", text(mine, R.id.num));
        comment(11);
        drag(mine.findViewById(R.id.refresh), 100);
        // Eleven more comments bring the total to 13, yet only ten rows follow, showing that a
        // pull-down reloads page 1 instead of appending.
        waitUntil("page 1 again", () -> "共13条评论".equals(text(mine, R.id.num)));
        assertEquals(10, recycler.getAdapter().getItemCount());
    }

    @Test
    public void refreshTurnsLoadMoreBackOnAndRetryReplacesTheList() throws Exception {
        signIn(MEMBER_PHONE);
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView recycler = mine.findViewById(R.id.recycler);
        View refresh = mine.findViewById(R.id.refresh);
        // The first page holds only two rows, fewer than a full page.
        waitUntil("a short page", () -> recycler.getAdapter().getItemCount() == 2);
        comment(10);
        drag(refresh, 100);
        waitUntil("page 1", () -> "共12条评论".equals(text(mine, R.id.num)));
        recycler.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Page 2 must still load after that short first page, so the refresh has turned loading
        // more back on.
        drag(refresh, -100);
        waitUntil("page 2", () -> recycler.getAdapter().getItemCount() == 12);

        offline();
        // The list is scrolled back to the top so the downward drag is taken as a refresh.
        recycler.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(refresh, 100);
        // The error page hides the whole refresh layout.
        waitUntil("the error page", () -> refresh.getVisibility() == View.GONE);
        Backend.start();
        click(mine.findViewById(R.id.bt_page_retry));
        waitUntil("the list", () -> refresh.getVisibility() == View.VISIBLE);
        // Ten rows after the retry means page 1 replaced the twelve rows instead of being added to
        // them.
        assertEquals(10, recycler.getAdapter().getItemCount());

        SharedPreferencesUtils.setUserToken(BaseApplication.getContext(), "expired");
        drag(refresh, 100);
        waitUntil("the error page", () -> refresh.getVisibility() == View.GONE);
        // The rejected refresh must leave the list with no leftover pull offset.
        assertEquals(0f, recycler.getTranslationY(), 0);
    }
}
