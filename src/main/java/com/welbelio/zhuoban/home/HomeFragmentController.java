/*
 * Applies FragmentController's add-hidden and show-one pattern to two children of a home fragment,
 * tagged "0" and "1". One shared instance is kept and rebuilt whenever a different parent fragment
 * instance asks.
 */
package com.welbelio.zhuoban.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Switches the home page's two child fragments, "recommended" and "baby".
 */
public class HomeFragmentController {
    private static HomeFragmentController controller;
    private Fragment parent;
    private FragmentManager fm;
    private Fragment[] fragments;

    public static HomeFragmentController getInstance(Fragment parent, int containerId, boolean isNew) {
        if (controller == null || controller.parent != parent) {
            controller = new HomeFragmentController(parent, containerId, isNew);
        }
        return controller;
    }

    private HomeFragmentController(Fragment parent, int containerId, boolean isNew) {
        this.parent = parent;
        // The child manager ties these fragments to the parent fragment, so they are saved and
        // restored with it and found again by tag.
        fm = parent.getChildFragmentManager();
        fragments = FragmentController.addFragments(fm, containerId, isNew, new HomeNewFragment(), new HomeBabyFragment());
    }

    public void showFragment(int position) {
        FragmentController.showFragment(fm, fragments, position);
    }
}
