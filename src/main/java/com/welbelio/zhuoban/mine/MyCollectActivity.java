/*
 * Shows the user's collected articles as a paged list and lets them tick rows in an edit mode and
 * delete them. getData posts page and pagesize, parses data.list into HomeListBean rows and either
 * replaces or extends list, then calls notifyDataSetChanged on the adapter. Selection lives in
 * each row's isCheck flag, and allChecked records whether every row is ticked, which also decides
 * the select-all icon. Delete joins the ticked ids, and after a 200 reply it asks the refresh
 * layout to reload. page is a 1-based counter shared by refresh, retry and load-more.
 */
package com.welbelio.zhuoban.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseRefreshActivity;
import com.welbelio.zhuoban.home.ArticleDetailActivity;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.mine.adapter.MyArticleCollectAdapter;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseRefreshActivity {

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
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.iv_all_check)
    ImageView ivAllCheck;
    @Bind(R.id.tv_del)
    TextView tvDel;
    @Bind(R.id.ll_ck)
    LinearLayout llCk;
    @Bind(R.id.ll_all)
    RelativeLayout llAll;
    /**
     * page is 1-based: refresh and retry reset it to 1, and load-more advances it.
     */
    private MyArticleCollectAdapter adapter;
    private int page = 1, pagesize = 10;
    /**
     * Holds every loaded page in order; positions from the ListView and the adapter index straight
     * into it.
     */
    private List<HomeListBean> list = new ArrayList<>();
    /**
     * True only while every row's isCheck is set; it picks mine_edit_s or mine_edit for the
     * select-all icon.
     */
    private boolean allChecked = false;
    /**
     * Boxed Boolean, unboxed automatically in the if tests; false means the adapter is in normal
     * mode and the bottom bar llCk is hidden.
     */
    private Boolean isEditing = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void processLogic() {
        back.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
        title.setText("我的收藏");
        title.setVisibility(View.VISIBLE);
        adapter = new MyArticleCollectAdapter(mContext, list);
        listview.setAdapter(adapter);
        // position is used directly as an index into list, so the ListView must show exactly one
        // row per bean and no header or footer rows.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("web", list.get(position).web_url);
                intent.putExtra("id", list.get(position).id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("share", list.get(position).share);
                // The share object travels inside its own Bundle under "share", next to the plain
                // "web" and "id" extras.
                intent.putExtra("share", bundle);
                startActivity(intent);
            }
        });
        // Called when a row's check control is tapped: it flips that row's isCheck, then rescans
        // all rows to keep allChecked and the icon in step.
        adapter.setListener(new MyArticleCollectAdapter.OnChaClickListener() {
            @Override
            public void OnChaClick(View view, int postion) {
                if (list.get(postion).isCheck) {
                    list.get(postion).isCheck = false;
                } else {
                    list.get(postion).isCheck = true;
                }
                // For example, with 3 rows and rows 0 and 1 already ticked, tapping row 2 leaves
                // no unticked row, so allChecked becomes true and the icon switches to
                // mine_edit_s; unticking any row turns both back.
                boolean everyRowChecked = true;
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isCheck) {
                        everyRowChecked = false;
                        break;
                    }
                }
                if (everyRowChecked) {
                    allChecked = true;
                    ivAllCheck.setImageResource(R.mipmap.mine_edit_s);
                } else {
                    allChecked = false;
                    ivAllCheck.setImageResource(R.mipmap.mine_edit);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setListener() {
        ivAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggles every row together, based on allChecked rather than on the rows'
                // current states.
                if (allChecked) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck = false;
                    }
                    allChecked = false;
                    ivAllCheck.setImageResource(R.mipmap.mine_edit);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck = true;
                    }
                    allChecked = true;
                    ivAllCheck.setImageResource(R.mipmap.mine_edit_s);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Triggers the first load, page 1 with replacement; nothing else in this class loads the
        // list at startup.
        getData(true);
    }

    @Override
    protected SmartRefreshLayout setSmartRefreshLayout() {
        return refresh;
    }

    @Override
    protected boolean setIsLoadMore() {
        return true;
    }

    @Override
    protected void onRefreshData() {
        // Resetting to 1 before the request makes the reply replace list rather than append a
        // later page.
        page = 1;
        getData(true);
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    @Override
    protected void replaceLoadView() {
        // A retry reloads like a refresh, from page 1.
        page = 1;
        getData(true);
    }

    @Override
    protected void onLoadMoreData() {
        // The page is advanced before the request and is put back if the request fails.
        page++;
        getData(false);
    }

    /**
     * isRefresh true replaces the list with the reply; false appends the reply as the next page.
     */
    private void getData(final Boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pagesize);
        MyOkHttp.post("http://api.app.example/user/get_my_article_collects", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                pageStateManager.showError();
                finishLoadMore();
                finishRefresh();
                if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void jsonResponse(JSONObject object) {
                try {
                    // The old rows stay visible until the reply arrives and are cleared only here,
                    // just before the new page is added.
                    if (isRefresh)
                        list.clear();
                    JSONObject jsonObject = object.getJSONObject("data");
                    // data.list arrives as a JSON string and is parsed by Gson into beans. A reply
                    // without data or list throws a JSONException, which the catch below handles
                    // like a network error.
                    List<HomeListBean> articles = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<HomeListBean>>() {
                    }.getType());
                    list.addAll(articles);
                    // The new rows come unchecked, so select-all is off again.
                    allChecked = false;
                    ivAllCheck.setImageResource(R.mipmap.mine_edit);
                    adapter.notifyDataSetChanged();
                    finishLoadMore();
                    finishRefresh();
                    // A short page ends paging. For example, 7 articles with pagesize 10 disables
                    // load-more, and exactly 10 keeps it enabled, even if the next page turns out
                    // to be empty.
                    if (articles.size() < pagesize) {
                        refresh.setEnableLoadMore(false);
                    } else {
                        refresh.setEnableLoadMore(true);
                    }
                    // The empty state depends on the whole list, not the latest page, so an empty
                    // load-more page still shows content.
                    if (list.size() == 0) {
                        pageStateManager.showEmpty();
                    } else {
                        pageStateManager.showContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pageStateManager.showError();
                    finishLoadMore();
                    finishRefresh();
                    if (!isRefresh) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * 初始化沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.tv_right, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                // Leaving edit mode hides the bottom bar but keeps the rows' isCheck flags and
                // allChecked as they are.
                if (isEditing) {
                    isEditing = false;
                    tvRight.setText("编辑");
                } else {
                    isEditing = true;
                    tvRight.setText("完成");
                }
                // Tells the adapter to switch between edit and normal row layouts before the
                // bottom bar is shown or hidden.
                adapter.setChange(isEditing);
                if (isEditing) {
                    llCk.setVisibility(View.VISIBLE);
                } else {
                    llCk.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_del:
                // Each ticked id is prefixed with a comma, so ticked ids 5 and 9 give ",5,9", and
                // substring(1) strips the leading comma to send "5,9". No ticked rows leaves the
                // string empty and shows a toast instead of sending anything.
                String ids = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck) {
                        ids = ids + "," + list.get(i).id;
                    }
                }
                if (ids.isEmpty()) {
                    ToastUtils.showToast("请选择");
                } else {
                    ids = ids.substring(1, ids.length());
                    delData(ids);
                }
                break;
        }
    }

    private void delData(String ids) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_ids", ids);
        // Sends the comma-separated ids as article_ids. Only a reply whose code is 200 shows its
        // msg and starts a reload. Other codes, a missing code or a request error change nothing
        // on screen.
        MyOkHttp.post("http://api.app.example/user/del_collect", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                if (object.has("code")) {
                    try {
                        if (object.getInt("code") == 200) {
                            ToastUtils.showToast(object.getString("msg"));
                            // Asks the refresh layout to run a refresh, so the deleted rows drop
                            // out of the reloaded list.
                            refresh.autoRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
