/*
 * Hosts the home screen's two tabs and its search entry. The controller shows child fragments in
 * fl_container, and the bt_new and bt_baby buttons switch which child is shown while restyling
 * themselves. The starting state matches what tapping btNew produces: child 0, btNew white, btBaby
 * pink. Text sizes keep their layout values until the first tap.
 */
package com.welbelio.zhuoban.home;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseFragment;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.bt_new)
    Button btNew;
    @Bind(R.id.bt_baby)
    Button btBaby;
    @Bind(R.id.search_bar)
    ImageButton searchBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.scan)
    ImageButton scan;
    private HomeFragmentController homeFragmentController;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home,null);
    }

    @Override
    protected void processLogic() {
        // Must run before switchTab, which dereferences the controller.
        homeFragmentController=HomeFragmentController.getInstance(this,R.id.fl_container,true);
        homeFragmentController.showFragment(0);
        btBaby.setTextColor(mContext.getResources().getColor(R.color.your_pink));
        btNew.setTextColor(mContext.getResources().getColor(R.color.white));

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersion.titleBar(toolbar).init();

    }

    /**
     * 主页面切换
     * @param tag 选择的模块标记
     */
    public void switchTab(int tag) {
        // Tags are 1-based and controller indices are 0-based: tag 1 shows child 0 (btNew) and tag
        // 2 shows child 1 (btBaby).
        homeFragmentController.showFragment(tag-1);

    }
    @OnClick({R.id.bt_new, R.id.bt_baby, R.id.search_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_new:
                // The selected tab gets white text at size 18 and the other tab pink text at size
                // 16.
                btNew.setTextSize(18);
                btBaby.setTextColor(mContext.getResources().getColor(R.color.your_pink));
                btNew.setTextColor(mContext.getResources().getColor(R.color.white));
                btBaby.setTextSize(16);
                switchTab(1);
                break;
            case R.id.bt_baby:
                btNew.setTextColor(mContext.getResources().getColor(R.color.your_pink));
                btBaby.setTextColor(mContext.getResources().getColor(R.color.white));
                btNew.setTextSize(16);
                btBaby.setTextSize(18);
                switchTab(2);
                break;
            case R.id.search_bar:
                Intent intent=new Intent(mContext,SearchActivity.class);
                startActivity(intent);

                // Called right after startActivity so SearchActivity opens with these custom enter
                // and exit animations; mContext serves as the host activity.
                mContext.overridePendingTransition(R.anim.activity_open,R.anim.activity_close);

                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
