/*
 * Lists the member's ticket packages page by page in a pull-to-refresh, load-more RecyclerView and
 * opens a detail screen for a tapped entry. processLogic sets up the title, list, adapter and
 * click handling, and setListener issues the first request. The refresh, retry and load-more hooks
 * all go through getData with the shared page counter. getData posts page and pagesize, parses
 * data.list with Gson, replaces or extends the one list the adapter shows, and decides from the
 * page size whether more pages may exist.
 */
package com.welbelio.zhuoban.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseRefreshActivity;
import com.welbelio.zhuoban.mine.adapter.MyTicketListAdapter;
import com.welbelio.zhuoban.mine.adapter.TicketPaddingDecoration;
import com.welbelio.zhuoban.mine.bean.MyTicketBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketActivity extends BaseRefreshActivity {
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
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * The adapter holds this same instance, so it is only cleared and filled in place, never
     * reassigned after processLogic.
     */
    private List<MyTicketBean> list;
    private MyTicketListAdapter adapter;
    /**
     * 1-based page sent with each request; changed only by the refresh, retry and load-more hooks,
     * and rolled back after a failed load-more.
     */
    private int page = 1;
    /**
     * Items asked for per request, and also the threshold for deciding that the last page has been
     * reached.
     */
    private int pagesize = 10;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_buy_ticket;
    }

    @Override
    protected void processLogic() {
        back.setVisibility(View.VISIBLE);
        title.setText("我的套票");
        list = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.addItemDecoration(new TicketPaddingDecoration(mContext));
        adapter = new MyTicketListAdapter(mContext, list);
        recycler.setAdapter(adapter);
        // The position from the adapter indexes list directly, which holds because
        // notifyDataSetChanged follows every change to the list.
        adapter.setOnItemClick(new MyTicketListAdapter.onItemClick() {
            @Override
            public void onItemClick(int p) {
                Intent intent = new Intent(mContext, PagtitDetailActivity.class);
                intent.putExtra("name", list.get(p).TicketName);
                intent.putExtra("id", list.get(p).TicketID);
                // Sent to the detail screen as a type code of 2; its meaning rests with
                // PagtitDetailActivity.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        //返回键
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void replaceLoadView() {
        // Called by the base class when the page state view is retried; reloads like a refresh,
        // from page 1, replacing the list.
        page = 1;
        getData(true);
    }

    @Override
    protected void setListener() {
        // First request, with page still at its initial 1.
        getData(true);
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    /**
     * isRefresh true means replace the list (first page or refresh); false means append a later page.
     */
    private void getData(final Boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pagesize);
        MyOkHttp.post("http://api.shop.example/ych_mall/get_leaguer_pagtit_list", map)
                .tag(this)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure of the request itself takes the same steps as the missing-data and
                // parse-failure branches below.
                super.onError(call, e, id);
                finishLoadMore();
                finishRefresh();
                pageStateManager.showError();
                if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void jsonResponse(JSONObject object) {
                try {
                    // When "data" is absent the load ends like a failed request.
                    if (object.has("data")) {
                        JSONObject json = object.getJSONObject("data");
                        // A missing "list" key throws JSONException and so ends in the catch block
                        // like a failed request.
                        String rows = json.getString("list");
                        List<MyTicketBean> beens = new Gson().fromJson(rows, new TypeToken<List<MyTicketBean>>() {}.getType());
                        // Old rows are dropped only once the new page has arrived, so a failed
                        // refresh leaves the previous rows in the list.
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(beens);
                        // A short page marks the end: with pagesize 10, a page of 7 items turns
                        // load-more off, while exactly 10 keeps it on, even if the next page then
                        // comes back empty.
                        if (beens.size() < pagesize) {
                            setLoadMore(false);
                        } else {
                            setLoadMore(true);
                        }
                        if (pageStateManager != null) {
                            // Tests the whole list, not the new page, so an empty later page still
                            // shows content when earlier rows exist.
                            if (list.size() == 0) {
                                pageStateManager.showEmpty();
                            } else {
                                pageStateManager.showContent();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        finishLoadMore();
                        finishRefresh();
                    } else {
                        finishLoadMore();
                        finishRefresh();
                        pageStateManager.showError();
                        if (!isRefresh) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishLoadMore();
                    finishRefresh();
                    pageStateManager.showError();
                    if (!isRefresh) {
                        page--;
                    }
                }
            }
        });
    }

    @Override
    protected SmartRefreshLayout setSmartRefreshLayout() {
        return refresh;
    }

    @Override
    protected boolean setIsLoadMore() {
        // Enables the load-more gesture for this screen; getData then turns it on or off after
        // each page.
        return true;
    }

    @Override
    protected void onRefreshData() {
        // Resetting before the request makes a refresh start from the first page, whatever page
        // load-more had reached.
        page=1;
        getData(true);
    }

    @Override
    protected void onLoadMoreData() {
        // Incremented before the request and put back if it fails, so a failed page is asked for
        // again on the next try.
        page++;
        getData(false);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Passes the toolbar to the immersion bar as its title bar before init applies the
        // settings.
        mImmersionBar.titleBar(toolbar).init();
    }
}
