/*
 * Lists goods as a paged, pull-to-refresh list; tapping a row opens PagtitDetailActivity.
 * processLogic shows the back button, sets the title, and creates list and hands it to
 * TicketListAdapter; setListener then issues the first load. Refresh, retry and load-more all call
 * getData, which posts page, pagesize and a fixed type, checks the response code, then replaces or
 * appends rows and turns load-more on or off. The page counter is state shared by those callers,
 * and getData's failure branches step it back after a failed load-more.
 */
package com.welbelio.zhuoban.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseRefreshActivity;
import com.welbelio.zhuoban.mine.adapter.TicketListAdapter;
import com.welbelio.zhuoban.mine.adapter.TicketPaddingDecoration;
import com.welbelio.zhuoban.mine.bean.TicketBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyTicketActivity extends BaseRefreshActivity {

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
    private TicketListAdapter adapter;
    /**
     * 1-based. onRefreshData and replaceLoadView reset it to 1, and onLoadMoreData advances it.
     */
    private int page = 1;
    /**
     * Also the end-of-data threshold: a page with fewer rows than this disables load-more.
     */
    private int pagesize = 10;
    /**
     * Null until processLogic creates it. After that it is the adapter's backing list, so getData
     * only clears and adds to it.
     */
    private List<TicketBean> list;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_buy_ticket;
    }

    @Override
    protected void processLogic() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyTicketActivity.this.finish();
            }
        });
        title.setText("购买套票");
        list = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.addItemDecoration(new TicketPaddingDecoration(mContext));
        adapter = new TicketListAdapter(mContext, list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClick(new TicketListAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, PagtitDetailActivity.class);
                // Passes the tapped row's GoodsName and GoodsID plus a type of 1 as separate
                // extras. position indexes list directly, the same list the adapter displays.
                intent.putExtra("name", list.get(position).GoodsName);
                intent.putExtra("id", list.get(position).GoodsID);
                intent.putExtra("type",1);
                startActivity(intent);


            }
        });
    }

    @Override
    protected void replaceLoadView() {
            // Reload from the state view reloads like a refresh, from page 1, replacing the rows.
            page = 1;
            getData(true);
    }

    @Override
    protected void setListener() {
        // The first load is a refresh with page at its initial 1.
        getData(true);
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    /**
     * Takes a boxed Boolean. Every caller passes a literal true or false, so unboxing it inside
     * the callbacks never meets null.
     */
    private void getData(Boolean isRefresh) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("pagesize", pagesize);
        hashMap.put("type", 102);
        MyOkHttp.post("http://api.mallhost.example/ych_mall/get_goods_list", hashMap).tag(this).build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        finishLoadMore();
                        finishRefresh();
                        pageStateManager.showError();
                        // Only a load-more advanced page, so only it is rolled back; a refresh
                        // stays at 1.
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void jsonResponse(JSONObject jsonObject) {
                        // The code check runs before the data handling and returns early on a
                        // negative code. Such a response never changes list, even if it also
                        // carries data.
                        if (jsonObject.has("code")) {
                            try {
                                // A negative code is treated as a failure: the server message, if
                                // any, is toasted, the list is left unchanged and the load ends
                                // like a failed request. A code that cannot be read as an int falls
                                // through to the data handling below.
                                if (jsonObject.getInt("code") < 0) {
                                    if (jsonObject.has("msg")) {
                                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                    finishLoadMore();
                                    finishRefresh();
                                    pageStateManager.showError();
                                    if (!isRefresh) {
                                        page--;
                                    }
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsonObject.has("data")) {
                            try {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // getString yields the "list" value as JSON text, which Gson
                                // parses into TicketBean objects.
                                List<TicketBean> datas = new Gson().fromJson(data.getString("list")
                                        , new TypeToken<List<TicketBean>>() {
                                        }.getType());
                                if (isRefresh) {
                                    list.clear();
                                }
                                list.addAll(datas);
                                // With 10 per page, 4 returned rows mean the last page, so
                                // load-more is disabled. A full 10 rows keep it enabled.
                                if (datas.size() < pagesize) {
                                    setLoadMore(false);
                                } else {
                                    setLoadMore(true);
                                }
                                // Content is shown even when list ends up empty; this screen has
                                // no separate empty state.
                                if(pageStateManager!=null)
                                pageStateManager.showContent();
                                adapter.notifyDataSetChanged();
                                finishLoadMore();
                                finishRefresh();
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
                    }
                });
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
        page = 1;
        getData(true);
    }

    @Override
    protected void onLoadMoreData() {
        // Incremented before the request and put back if it fails, so a failed load-more asks for
        // the same page again.
        page++;
        getData(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the toolbar to the immersion bar as its title bar, then applies the settings with
        // init().
        mImmersionBar.titleBar(toolbar).init();
    }
}
