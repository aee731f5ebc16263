package com.welbelio.zhuoban.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welbelio.zhuoban.activity.ActivityFragment;
import com.welbelio.zhuoban.mine.MineFragment;
import com.welbelio.zhuoban.store.StoreFragment;

/**
 * 主页面四个tab的fragment切换
 */
public class FragmentController {
    private static FragmentController controller;
    private FragmentActivity activity;
    private FragmentManager fm;
    private Fragment[] fragments;

    /**
     * @param isNew true新建fragment，false页面恢复时按tag找回已有的fragment
     */
    public static FragmentController getInstance(FragmentActivity activity, int containerId, boolean isNew) {
        if (controller == null || controller.activity != activity) {
            controller = new FragmentController(activity, containerId, isNew);
        }
        return controller;
    }

    private FragmentController(FragmentActivity activity, int containerId, boolean isNew) {
        this.activity = activity;
        fm = activity.getSupportFragmentManager();
        fragments = addFragments(fm, containerId, isNew, new HomeFragment(), new ActivityFragment(), new StoreFragment(), new MineFragment());
    }

    /**
     * 全部添加并隐藏，已有同tag的则沿用
     */
    static Fragment[] addFragments(FragmentManager fm, int containerId, boolean isNew, Fragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment old = isNew ? null : fm.findFragmentByTag(String.valueOf(i));
            if (old != null) {
                fragments[i] = old;
            } else {
                ft.add(containerId, fragments[i], String.valueOf(i)).hide(fragments[i]);
            }
        }
        ft.commit();
        return fragments;
    }

    static void showFragment(FragmentManager fm, Fragment[] fragments, int position) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.hide(fragment);
        }
        ft.show(fragments[position]);
        ft.commit();
    }

    public void showFragment(int position) {
        showFragment(fm, fragments, position);
    }

    public static void onDestroy() {
        controller = null;
    }
}
