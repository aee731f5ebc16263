/*
 * Keeps one shared controller for the main activity's four tab fragments. getInstance builds a new
 * one whenever a different activity asks. The constructor adds all four hidden in one transaction
 * under tags "0" to "3", or reuses restored ones. showFragment hides them all and shows the chosen
 * position. The static helpers are also used by HomeFragmentController, and onDestroy clears the
 * shared instance.
 */
package com.welbelio.zhuoban.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welbelio.zhuoban.activity.ActivityFragment;
import com.welbelio.zhuoban.mine.MineFragment;
import com.welbelio.zhuoban.store.StoreFragment;

/**
 * Switches the fragments of the main page's four tabs.
 */
public class FragmentController {
    private static FragmentController controller;
    private FragmentActivity activity;
    private FragmentManager fm;
    private Fragment[] fragments;

    /**
     * @param isNew true makes new fragments; false finds the existing ones by tag on restore
     */
    public static FragmentController getInstance(FragmentActivity activity, int containerId, boolean isNew) {
        // Example: an activity recreated after rotation is a different object, so it gets a
        // controller bound to its own FragmentManager.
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
     * Adds all of them hidden; one already held under the same tag is reused.
     */
    static Fragment[] addFragments(FragmentManager fm, int containerId, boolean isNew, Fragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The tag is the index as a string, so position 2 is "2"; reusing a restored fragment
            // avoids adding a second copy, and the new object passed in for that slot is dropped.
            Fragment old = isNew ? null : fm.findFragmentByTag(String.valueOf(i));
            if (old != null) {
                fragments[i] = old;
            } else {
                // Added hidden, so nothing is visible until showFragment picks a tab.
                ft.add(containerId, fragments[i], String.valueOf(i)).hide(fragments[i]);
            }
        }
        ft.commit();
        return fragments;
    }

    static void showFragment(FragmentManager fm, Fragment[] fragments, int position) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            // Hiding the target too is harmless, because its show is applied later in the same
            // transaction; position must be within the array.
            ft.hide(fragment);
        }
        ft.show(fragments[position]);
        ft.commit();
    }

    public void showFragment(int position) {
        showFragment(fm, fragments, position);
    }

    public static void onDestroy() {
        // Lets the next getInstance build afresh instead of keeping the old activity in the static
        // field.
        controller = null;
    }
}
