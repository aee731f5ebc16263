/*
 * Bill history screen with two swipeable pages, top-up records and play records, shown under a tab
 * strip linked to a ViewPager. processLogic builds the pages via initFragments and only then
 * selects the starting tab, because the tabs exist only after setupWithViewPager.
 */
package com.welbelio.zhuoban.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.base.BaseFragment;
import com.welbelio.zhuoban.mine.adapter.TitlePagerAdapter;
import com.welbelio.zhuoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private TitlePagerAdapter pagerAdapter;
    /**
     * Index of the page opened first; 0 is the 充值记录 page.
     */
    private int type = 0;

    @Override
    protected void setListener() {
        // Posting defers the indicator call until the TabLayout has been attached and laid out, so
        // its tab views exist when it runs.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Utils.setIndicator(tabs, 60, 60);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_record;
    }

    @Override
    protected void processLogic() {
        title.setText("账单查询");
        initFragments();
        viewPager.setCurrentItem(type);
        // getTabAt returns null for an index with no tab, so type must be 0 or 1 here.
        tabs.getTabAt(type).select();
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordActivity.this.finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    public void initFragments() {
        // Child 0 of a TabLayout is its internal strip holding the tab views; the divider goes
        // between tabs with 8dp padding.
        LinearLayout linearLayout = (LinearLayout) tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.refs));
        linearLayout.setDividerPadding(Utils.dip2px(mContext, 8));
        fragments.add(new BuyRecordFragment());
        titles.add("充值记录");
        fragments.add(new PlayRecordFragment());
        titles.add("游玩记录");
        // Titles are passed as an array in the same order as fragments, so index i labels page i.
        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[titles.size()]));
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while the other is shown, so neither fragment is
        // rebuilt on swipe.
        viewPager.setOffscreenPageLimit(titles.size());
        tabs.setupWithViewPager(viewPager);
    }

}
