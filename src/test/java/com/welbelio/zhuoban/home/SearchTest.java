/*
 * Exercises the search screen: hot words, saved history, paged results, the empty page and
 * recreation. Each search goes the same way: text is typed into the box, Enter is sent, then
 * results settles and waits for either rows or the empty-page view. History is kept beyond a
 * single screen and shows whenever the box is empty; the hot words come back then too.
 */
package com.welbelio.zhuoban.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.bean.HomeListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends HomeTest {

    static SearchActivity openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search screen is reached from the main screen's search bar.
        Intent intent = tap(main, main.findViewById(R.id.search_bar), SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle();
        return search;
    }

    static String word(SearchActivity search, int listId, int index) {
        // Hot words and history are plain TextViews added as children of a LinearLayout.
        return ((TextView) ((LinearLayout) search.findViewById(listId)).getChildAt(index)).getText().toString();
    }

    static ListView searchFor(SearchActivity search, String text) throws Exception {
        type(search, R.id.edit_search, text);
        // Only the Enter key-up is sent; that is what starts the search.
        search.findViewById(R.id.edit_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return results(search);
    }

    static ListView results(SearchActivity search) throws Exception {
        settle();
        ListView list = search.findViewById(R.id.listview);
        // The empty-page view is looked up each time, as it may only exist in the layout once a
        // search finds nothing.
        waitUntil("the results", () -> list.getCount() > 0 || search.findViewById(R.id.tv_page_empty) != null);
        return list;
    }

    static int id(ListView list, int index) {
        return ((HomeListBean) list.getAdapter().getItem(index)).id;
    }

    @Test
    public void searchKeepsHistoryShowsHotWordsAndResults() throws Exception {
        SearchActivity search = openSearch();
        LinearLayout hot = search.findViewById(R.id.hot_list);
        waitUntil("the hot words", () -> hot.getChildCount() == 4);
        assertEquals("辅食", word(search, R.id.hot_list, 0));
        // The history block is hidden while nothing has been searched.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());

        ListView list = searchFor(search, "睡眠");
        // This word finds a single article, id 2.
        assertEquals(1, list.getCount());
        assertEquals(2, id(list, 0));
        shadowOf(list).populateItems();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(list).performItemClick(0);
        Intent detail = started(search, ArticleDetailActivity.class);
        assertEquals(2, detail.getIntExtra("id", 0));
        assertEquals("http://web.stand-in.example/articles/2.html", detail.getStringExtra("web"));

        // clearing the box brings back the history and the hot words
        type(search, R.id.edit_search, "");
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        assertEquals("睡眠", word(search, R.id.history_list, 0));
        LinearLayout hotAgain = search.findViewById(R.id.hot_list);
        waitUntil("the hot words", () -> hotAgain.getChildCount() == 4);
        // Tapping a hot word fills the box and searches for it.
        click(hotAgain.getChildAt(0));
        assertEquals("辅食", text(search, R.id.edit_search));
        list = results(search);
        assertEquals(2, list.getCount());
        // This word finds two articles, the second with id 15.
        assertEquals(15, id(list, 1));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfResults() throws Exception {
        SearchActivity search = openSearch();
        ListView list = searchFor(search, "宝宝");
        // A full page of results is 10 rows.
        assertEquals(10, list.getCount());
        View refresh = search.findViewById(R.id.refresh);
        drag(refresh, 4000, 3900, 3400);
        waitUntil("page 2", () -> list.getCount() == 12);
        // the short page ends load-more: the pull doesn't take hold and asks for nothing
        drag(refresh, 4000, 3900, 3400);
        assertEquals(0f, list.getTranslationY(), 0);
        settle();
        // After settling the count is still 12, so the refused pull asked for nothing.
        assertEquals(12, list.getCount());
    }

    @Test
    public void historyOutlivesTheScreenUntilCleared() throws Exception {
        // The search is made on one screen and checked on a new one, so the history lasts beyond
        // it.
        searchFor(openSearch(), "早教");
        SearchActivity again = openSearch();
        assertEquals("早教", word(again, R.id.history_list, 0));
        click(again.findViewById(R.id.tv_clear));
        // Clearing empties the history list and hides its block.
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
        assertEquals(0, ((LinearLayout) again.findViewById(R.id.history_list)).getChildCount());
    }

    @Test
    public void noResultsShowsTheEmptyPage() throws Exception {
        SearchActivity search = openSearch();
        ListView list = searchFor(search, "恐龙");
        assertEquals(0, list.getCount());
        // No results hide the refresh layout and show the empty page in its place.
        assertEquals(View.GONE, search.findViewById(R.id.refresh).getVisibility());
        assertTrue(search.findViewById(R.id.tv_page_empty).isShown());
    }

    @Test
    public void resultsOutliveTheScreenBeingRecreated() throws Exception {
        // Built without an intent, so no main screen is involved.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        searchFor(c.get(), "辅食");
        // After recreation the results are still shown, and the hot-word list is not in the layout
        // at all.
        c.recreate();
        ListView list = results(c.get());
        assertEquals(2, list.getCount());
        assertEquals(15, id(list, 1));
        assertTrue(list.isShown());
        assertNull(c.get().findViewById(R.id.hot_list));
    }

    @Test
    public void clearingTheBoxBeforeTheResultsCome() throws Exception {
        SearchActivity search = openSearch();
        type(search, R.id.edit_search, "睡眠");
        search.findViewById(R.id.edit_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The box is emptied before the search's replies have landed.
        type(search, R.id.edit_search, "");
        settle();
        letRepliesLand();
        settle();
        // The word still reaches the history even though the box was cleared before the reply.
        assertEquals("睡眠", word(search, R.id.history_list, 0));
    }
}
