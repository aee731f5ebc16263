/*
 * Fixes the startup order for every screen. onCreate sets the layout from getLayoutRes and binds
 * ButterKnife, then calls findViewById, initView, initImmersionBar, the optional state-page setup,
 * processLogic and setListener, in that order. Views found earlier are therefore ready in
 * processLogic, and data loaded there can use pageStateManager. onDestroy undoes the shared work:
 * it unbinds views, cancels requests tagged with the activity, unregisters from the event bus and
 * destroys the immersion bar.
 */
package com.welbelio.zhuoban.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.welbelio.zhuoban.utils.EventBusUtils;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    /**
     * Null when loadReplaceView() returns null.
     */
    protected PageStateManager pageStateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that every later hook can use it as a Context.
        mContext = this;
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        findViewById();
        initView(savedInstanceState);
        initImmersionBar();
        // A manager is created only when a subclass returns a view; its retry action calls
        // replaceLoadView.
        Object replaceView = loadReplaceView();
        if (replaceView != null) {
            pageStateManager = new PageStateManager(replaceView, new Runnable() {
                @Override
                public void run() {
                    replaceLoadView();
                }
            });
        }
        processLogic();
        setListener();
    }

    /**
     * Layout resource id.
     */
    protected abstract int getLayoutRes();

    protected void findViewById() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Overrides call super first and then configure mImmersionBar, as the web screens do with
     * titleBar(toolbar).init().
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    /**
     * The view to swap for the empty or error page.
     */
    protected Object loadReplaceView() {
        return null;
    }

    /**
     * Called when the error page's reload is tapped.
     */
    protected void replaceLoadView() {
    }

    protected abstract void processLogic();

    protected abstract void setListener();

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        MyOkHttp.cancelTag(this);
        EventBusUtils.unregister(this);
        // Relies on initImmersionBar having set mImmersionBar, so overrides of that hook must call
        // super.
        mImmersionBar.destroy();
    }
}
