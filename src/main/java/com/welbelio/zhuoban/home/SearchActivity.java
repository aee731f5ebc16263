/*
 * Runs the search screen. A home fragment fills the framelayout container until a keyword is
 * searched, and then a SearchDetailFragment built with that keyword replaces it. A search starts
 * when Enter is released in the field with non-blank text, or when an EventBus event with code 2
 * carries a keyword; the event also puts the keyword into the field. Clearing the field to blank
 * swaps a fresh home fragment back in, and the right-hand text closes the screen.
 */
package com.welbelio.zhuoban.home;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.mine.bean.EventBean;
import com.welbelio.zhuoban.sqlite.DBAloneManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.framelayout)
    FrameLayout framelayout;


    /**
     * Set in setListener and reused by the Enter handler and the event handler, which both expect
     * setListener to have run first.
     */
    private FragmentManager fm;
    private SearchHomeFragment homeFragment;
    private SearchDetailFragment searchDetailFragment;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(toolbar)
                .init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void processLogic() {
        EventBus.getDefault().register(this);

    }

    @Override
    protected void setListener() {
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A recreated screen gets its fragment back from the saved state.
        if (fm.findFragmentById(R.id.framelayout) == null) {
            homeFragment = new SearchHomeFragment();
            ft.add(R.id.framelayout, homeFragment).commit();
        }
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Acts only on key-up of Enter with non-blank text, so the key-down of the same
                // press does nothing. Input such as "  tea " is trimmed to "tea" before it is
                // saved and searched.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!(editSearch.getText().toString().trim().length()==0)){
                        // Saves the trimmed keyword to the local database with type 1 before the
                        // results fragment is shown.
                        DBAloneManager.getInstance(mContext).insertData(editSearch.getText().toString().trim(),1);

                        FragmentTransaction ft = fm.beginTransaction();
                        searchDetailFragment = new SearchDetailFragment(editSearch.getText().toString().trim());
                        ft.replace(R.id.framelayout, searchDetailFragment).commit();

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            if (SearchActivity.this.getCurrentFocus()!=null
                                    && SearchActivity.this.getCurrentFocus().getWindowToken()!=null){
                                // Hides the keyboard only when some view has focus and that view
                                // has a window token.
                                imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }

                        }
                        // Returns true only after a search has run, so every other key still
                        // reaches the field's default handling.
                        flag = true;

                    }

                }
                return flag;
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit that leaves the text blank and builds a new home fragment
                // each time.
                if (editSearch.getText().toString().trim().length()==0){
                    fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    homeFragment = new SearchHomeFragment();
                    ft.replace(R.id.framelayout, homeFragment).commit();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        //按事件中的关键词搜索
        if (eventBean.code == 2){
            FragmentTransaction ft = fm.beginTransaction();
            searchDetailFragment = new SearchDetailFragment(eventBean.data);
            // Putting the keyword in the field fires afterTextChanged, but non-empty text leaves
            // the home fragment untouched. The cursor is then moved to the end of the keyword.
            editSearch.setText(eventBean.data);
            editSearch.setSelection(eventBean.data.length());
            ft.replace(R.id.framelayout, searchDetailFragment).commit();
        }
    }
}
