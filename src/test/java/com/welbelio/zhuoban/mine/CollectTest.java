/*
 * Tests the collections screen. One test collects ten more articles through the API, pages through
 * the list and opens an article from a row. The other exercises edit mode: the empty-selection
 * warning, select all, single selection and deleting down to the empty page. The helpers id and
 * checked read HomeListBean items from the ListView adapter, so rows not laid out are included.
 */
package com.welbelio.zhuoban.mine;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.ArticleDetailActivity;
import com.welbelio.zhuoban.home.bean.HomeListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.welbelio.zhuoban.mine.MineTabTest.call;
import static com.welbelio.zhuoban.mine.MineTabTest.drag;
import static com.welbelio.zhuoban.mine.MineTabTest.mineTab;
import static com.welbelio.zhuoban.mine.MineTabTest.open;
import static com.welbelio.zhuoban.mine.MineTabTest.shown;
import static com.welbelio.zhuoban.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends AppTest {

    private static int id(ListView list, int row) {
        // The adapter's bean at that position, not its view, supplies the article id.
        return ((HomeListBean) list.getAdapter().getItem(row)).id;
    }

    /**
     * Counts beans whose isCheck flag is set across every adapter item, so the count does not
     * depend on which rows are laid out.
     */
    private static int checked(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) {
            n += ((HomeListBean) list.getAdapter().getItem(i)).isCheck ? 1 : 0;
        }
        return n;
    }

    @Test
    public void collectionsPageAndOpenTheArticle() throws Exception {
        signIn(MEMBER_PHONE);
        // Articles 3 to 12 are ten new collections; with the two already present the total is
        // twelve, as page 2 expects.
        for (int article = 3; article <= 12; article++) {
            call("http://api.articles.example/user/article_collect", "article_id", article);
        }
        MyCollectActivity collect = open(mineTab(null), R.id.ll_collect, MyCollectActivity.class);
        ListView list = collect.findViewById(R.id.listview);
        waitUntil("page 1", () -> list.getCount() == 10);
        // Newest first: the last article collected, 12, heads page 1.
        assertEquals(12, id(list, 0));
        // Scrolling to the last row and idling lets the list settle at its end before the upward
        // drag asks for the next page.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(collect.findViewById(R.id.refresh), -100);
        waitUntil("page 2", () -> list.getCount() == 12);
        // The final row holds one of the two collections present before the test.
        assertEquals(2, id(list, 11));

        shadowOf(list).performItemClick(10);
        // The started intent's id and web extras are what ArticleDetailActivity is built from
        // next.
        Intent intent = shadowOf(collect).getNextStartedActivity();
        assertEquals(13, intent.getIntExtra("id", 0));
        assertEquals("http://web.stand-in.example/articles/13.html", intent.getStringExtra("web"));
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        waitUntil("the article", () -> article.findViewById(R.id.share).isEnabled());
    }

    @Test
    public void editModeSelectsAllOrOneAndDeletes() throws Exception {
        signIn(MEMBER_PHONE);
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = collect.findViewById(R.id.listview);
        waitUntil("list", () -> list.getCount() == 2);
        click(collect.findViewById(R.id.tv_del));
        // Delete with nothing selected only warns and changes nothing.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        // tv_right toggles edit mode: its label changes and the ll_ck bottom bar appears.
        click(collect.findViewById(R.id.tv_right));
        assertEquals("完成", text(collect, R.id.tv_right));
        assertTrue(shown(collect, R.id.ll_ck));
        // populateItems lays out the rows so getChildAt can reach their per-row check views.
        shadowOf(list).populateItems();
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_change).isShown());
        click(collect.findViewById(R.id.iv_all_check));
        assertEquals(2, checked(list));
        // A second tap on select-all clears every selection.
        click(collect.findViewById(R.id.iv_all_check));
        assertEquals(0, checked(list));

        shadowOf(list).populateItems();
        click(list.getChildAt(0).findViewById(R.id.iv_change));
        assertEquals(1, checked(list));
        click(collect.findViewById(R.id.tv_del));
        // Deleting the single checked row leaves one row, and the remaining bean has id 2.
        waitUntil("del_collect", () -> list.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, id(list, 0));

        click(collect.findViewById(R.id.iv_all_check));
        click(collect.findViewById(R.id.tv_del));
        waitUntil("empty", () -> list.getCount() == 0);
        // Deleting the last row hides the list and shows the empty page with its message.
        assertFalse(list.isShown());
        assertEquals("暂无数据", ((TextView) collect.findViewById(R.id.tv_page_empty)).getText().toString());
    }
}
