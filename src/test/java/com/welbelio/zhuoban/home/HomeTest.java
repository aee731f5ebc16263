/*
 * Shared helpers for the home-area tests, built on AppTest's click, started, waitUntil and sign-in
 * helpers. Each helper lays views out at a fixed 480-pixel width, so positions and touch points
 * can be given in pixels. Each one finds the screens, fragments and list rows the tests act on by
 * fragment tag or adapter position.
 */
package com.welbelio.zhuoban.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;

import org.robolectric.Robolectric;



import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for following the home jobs through the screens. */
public abstract class HomeTest extends AppTest {

    public static Intent tap(Activity from, View view, Class<?> opens) {
        // The tap only counts if it started that class; otherwise the assertion fails with the
        // class's simple name.
        click(view);
        Intent intent = started(from, opens);
        assertNotNull(opens.getSimpleName(), intent);
        return intent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int icon(Activity a, int id) {
        // Gives the drawable's source resource id, so a test can compare it with an R.mipmap
        // constant.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The view of HomeFragment's child: 0 the feed, 1 the catalogs. */
    static View child(MainActivity main, int index) {
        // The home fragment is tagged "0", and its own children are tagged by index as strings.
        return main.getSupportFragmentManager().findFragmentByTag("0")
                .getChildFragmentManager().findFragmentByTag("" + index).getView();
    }

    static RecyclerView feed(MainActivity main) {
        return child(main, 0).findViewById(R.id.recycler);
    }

    static MainActivity openFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than one item means rows beyond the header have arrived.
        waitUntil("the feed", () -> feed(main).getAdapter().getItemCount() > 1);
        // A fresh start may also open the gift screen; it is looked up here and dropped before the
        // test's own taps.
        started(main, GiftActivity.class);
        return main;
    }

    /** Lays the list out around that row and returns it. */
    static View row(RecyclerView list, int position) {
        // Scrolling first, then an exact 480x800 measure and layout, makes the holder for that
        // position exist. If the row is still off screen, findViewHolderForAdapterPosition returns
        // null and this throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the refresh layout out that tall, drags it from one height to another and lets go. */
    static void drag(View refresh, int height, float from, float to) {
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, height);
        long t = SystemClock.uptimeMillis();
        // Down, a first short move, the full move, then up at the end point. From 3900 to 3400
        // this gives y values 3900, 3837.5, 3400 and 3400.
        float[] ys = {from, from + (to - from) / 8, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Events are 20 ms apart, at x 240, the middle of the 480-pixel width.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 240, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
