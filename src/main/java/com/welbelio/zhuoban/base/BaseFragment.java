/*
 * Base for fragments: onCreateView builds the view, the optional state manager and the listeners,
 * and data is then loaded lazily the first time the fragment is seen. isPrepared marks a live
 * view, and isLoaded records that lazyLoad already ran. checkLazyLoad runs after view creation, on
 * show/hide and on ViewPager visibility changes. It fires lazyLoad at most once per fragment
 * instance, when the view exists, the fragment is not hidden and its user-visible hint is true.
 * onDestroy cancels requests tagged with the fragment and unregisters it from the event bus.
 */
package com.welbelio.zhuoban.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.welbelio.zhuoban.utils.EventBusUtils;
import com.welbelio.zhuoban.utils.MyOkHttp;

public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    protected ImmersionBar mImmersion;
    protected PageStateManager pageStateManager;
    private boolean isPrepared;
    private boolean isLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadViewLayout(inflater, container);
        ButterKnife.bind(this, view);
        // Taken after binding, so it is ready for initImmersionBar, loadReplaceView and
        // processLogic.
        mContext = getActivity();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        Object replaceView = loadReplaceView();
        if (replaceView != null) {
            // State pages go in the replaced view's parent, so a replaced root is wrapped first.
            if (replaceView == view) {
                // A freshly inflated root has no parent yet, so PageStateManager's addView would
                // find none; the frame is returned in place of the original root.
                FrameLayout frame = new FrameLayout(mContext);
                frame.addView(view);
                view = frame;
            }
            pageStateManager = new PageStateManager(replaceView, new Runnable() {
                @Override
                public void run() {
                    replaceLoadView();
                }
            });
        }
        processLogic();
        setListener();
        // Set only after processLogic and setListener, so a visibility callback arriving earlier
        // cannot start lazyLoad on an unfinished view.
        isPrepared = true;
        checkLazyLoad();
        return view;
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void processLogic();

    protected abstract void setListener();

    /**
     * Loads data the first time the fragment is visible; called only once.
     */
    protected void lazyLoad() {
    }

    // Switching by show/hide.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkLazyLoad();
    }

    // Switching in a ViewPager.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        // Example: a tab that FragmentController added hidden has isHidden() true here, so it
        // waits for onHiddenChanged(false) on its first show.
        if (isPrepared && !isLoaded && !isHidden() && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected void initImmersionBar() {
        mImmersion = ImmersionBar.with(this);
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected Object loadReplaceView() {
        return null;
    }

    protected void replaceLoadView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isLoaded stays true, so a recreated view does not call lazyLoad again.
        isPrepared = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyOkHttp.cancelTag(this);
        EventBusUtils.unregister(this);
        // Null when isImmersionBarEnabled returned false.
        if (mImmersion != null) {
            mImmersion.destroy();
        }
    }
}
