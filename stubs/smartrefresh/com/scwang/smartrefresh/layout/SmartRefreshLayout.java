// Stand-in for SmartRefreshLayout 1.x: a pull-to-refresh / pull-to-load-more frame around one scrolling child.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int threshold;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float downY;
    private float drag;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(Color.GRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * autoRefresh here switches straight to refreshing and calls the listener at once, with none
     * of the library's delay or header animation. It does nothing unless the layout is idle.
     */
    public void autoRefresh() {
        if (state == IDLE) {
            startRefresh();
        }
    }

    @Override
    public void finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
    }

    @Override
    public void finishRefresh(boolean success) {
        // The success flag is ignored here, unlike the library, which shows a failure state in the
        // header when it is false.
        finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY() - downY)) {
            dragTo(ev.getY() - downY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子View接下按下事件时由自己接着处理
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == PULL_DOWN || state == PULL_UP || startDrag(ev.getY() - downY)) {
                    dragTo(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN || state == PULL_UP) {
                    dragTo(ev.getY() - downY);
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (released && drag >= threshold) {
                        startRefresh();
                    } else if (released && -drag >= threshold) {
                        state = LOADING;
                        offset(-threshold / 2f);
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore(this);
                        }
                    } else {
                        reset();
                    }
                }
                return true;
        }
        return false;
    }

    // 内容到顶时下拉、到底时上拉才开始拖动
    private boolean startDrag(float dy) {
        View child = getChildAt(0);
        if (state != IDLE || child == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && !child.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < 0 && enableLoadMore && !child.canScrollVertically(1)) {
            state = PULL_UP;
        }
        return state != IDLE;
    }

    // 内容跟着手指移动一半的距离
    private void dragTo(float dy) {
        drag = state == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy);
        offset(drag / 2);
    }

    private void startRefresh() {
        state = REFRESHING;
        offset(threshold / 2f);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * The content snaps back at once here, where the library animates it back into place.
     */
    private void reset() {
        state = IDLE;
        drag = 0;
        offset(0);
    }

    private void offset(float y) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(y);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View child = getChildAt(0);
        float y = child == null ? 0 : child.getTranslationY();
        if (y == 0) {
            return;
        }
        String text;
        if (state == REFRESHING) {
            text = "正在刷新...";
        } else if (state == LOADING) {
            text = "正在加载...";
        } else if (y > 0) {
            text = drag >= threshold ? "释放立即刷新" : "下拉刷新";
        } else {
            text = -drag >= threshold ? "释放立即加载" : "上拉加载更多";
        }
        // The hint text is drawn straight onto the canvas, centred in the gap the moved content
        // leaves, where the library shows a header or footer view instead.
        float baseline = (y > 0 ? y / 2 : getHeight() + y / 2) - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, paint);
    }
}
