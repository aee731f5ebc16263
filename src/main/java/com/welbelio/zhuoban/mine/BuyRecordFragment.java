/*
 * Shows the user's purchase orders as a paged, pull-to-refresh list. processLogic wires the
 * RecyclerView and adapter over the shared list, and setListener issues the first load. Refresh,
 * retry and load-more all go through getData. getData posts the page and pagesize counters, then
 * replaces or appends rows in list, turns load-more on or off, and switches the page state between
 * content, empty and error. Tapping a row opens BillDetailActivity with that record.
 */
package com.welbelio.zhuoban.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseRefreshFragment;
import com.welbelio.zhuoban.mine.adapter.MyBuyRecordAdapter;
import com.welbelio.zhuoban.mine.bean.BuyRecordBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyRecordFragment extends BaseRefreshFragment {
    private MyBuyRecordAdapter adapter;
    /**
     * The page number is 1-based. onRefreshData and replaceLoadView reset it to 1, and
     * onLoadMoreData advances it before requesting.
     */
    private int page = 1;
    /**
     * Sent to the server as the page size. It is also the end-of-data threshold: a page shorter
     * than this turns load-more off.
     */
    private int pagesize = 10;
    /**
     * Created once and handed to the adapter, so getData must change this same instance with clear
     * and addAll rather than replace it, or the adapter keeps showing the old rows.
     */
    private List<BuyRecordBean> list=new ArrayList<>();
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * 第一步===》加载视图布局
     *
     * @param inflater    容器
     * @param ownerLayout 需要添加的容器
     * @return 加载的布局视图
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup ownerLayout) {
        // Inflated with a null parent, so the root view gets no layout params from ownerLayout.
        return inflater.inflate(R.layout.fragment_buy_record, null);
    }

    /**
     * 第二步===》相关处理逻辑
     */
    @Override
    protected void processLogic() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new MyBuyRecordAdapter(mContext,list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClick(new MyBuyRecordAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, BillDetailActivity.class);
                Bundle bundle = new Bundle();
                // The record goes into a Bundle stored under the extra key "bean", so the receiver
                // reads that Bundle first and then the Serializable "bean" inside it. position
                // indexes list directly, matching the adapter built over the same list.
                bundle.putSerializable("bean",list.get(position));
                intent.putExtra("bean",bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 第三步====》加载监听
     */
    @Override
    protected void setListener() {
        // The first load is a refresh with page still at its initial 1.
        getData(true);
    }

    /**
     * 第四步==》注意一定绑定此view值返回与StateManager一致
     *
     * @return view
     */
    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    /**
     * 第五步===》状态切换之重新加载[状态状按钮的点击处理事件]
     */
    @Override
    protected void replaceLoadView() {
        super.replaceLoadView();
        // A retry reloads like a refresh, from page 1, replacing the list.
        page = 1;
        getData(true);
    }

    /**
     * When isRefresh is true, the response page replaces list; when false, it is appended. The
     * success path and each failure branch end both the refresh and load-more animations. The
     * failure branches also undo onLoadMoreData's increment when the call was a load-more.
     */
    private void getData(final boolean isRefresh) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("pagesize", pagesize);
        MyOkHttp.post("http://api.mallhost.example/ych_mall/get_order_page_list", hashMap).tag(this).build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        finishLoadMore();
                        finishRefresh();
                        pageStateManager.showError();
                        if (!isRefresh) {
                            // Only a load-more moved page forward, so only it is stepped back; a
                            // refresh is already at 1.
                            page--;
                        }
                    }

                    @Override
                    public void jsonResponse(JSONObject jsonObject) {
                        // A response without "data" ends like a failed request.
                        if (jsonObject.has("data")) {
                            try {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // getString returns the "list" value as text, coercing a nested
                                // array to its JSON string, and Gson parses that text into
                                // BuyRecordBean objects.
                                List<BuyRecordBean> datas = new Gson().fromJson(data.getString("list"),
                                        new TypeToken<List<BuyRecordBean>>() {
                                        }.getType());
                                if (isRefresh)
                                {list.clear();}
                                list.addAll(datas);
                                adapter.notifyDataSetChanged();
                                // With pagesize 10, a page of 7 rows means the last page was
                                // reached, so load-more is switched off. Exactly 10 rows keeps it
                                // on, even if the next page turns out empty.
                                if (datas.size() < pagesize) {
                                    setLoadMore(false);
                                } else {
                                    setLoadMore(true);
                                }
                                // Tests the whole accumulated list, not just this page, so an
                                // empty load-more page after earlier rows still shows content.
                                if (list.size() == 0) {
                                    pageStateManager.showEmpty();
                                } else {
                                    pageStateManager.showContent();
                                }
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
                        } else {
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


    /**
     * 设置smartRefreshLayout
     */
    @Override
    protected SmartRefreshLayout setSmartRefreshLayout() {
        return refresh;
    }

    /**
     * 是否开启上拉加载更多
     */
    @Override
    protected boolean setIsLoadMore() {
        return true;
    }

    /**
     * 刷新页面
     */
    @Override
    protected void onRefreshData() {
        // Resetting before the call makes a pull-to-refresh start over from the first page,
        // whatever page load-more had reached.
        page = 1;
        getData(true);
    }

    /**
     * 加载更多
     */
    @Override
    protected void onLoadMoreData() {
        // The counter is advanced before the request and put back if it fails, so a failed
        // load-more asks for that page again next time.
        page++;
        getData(false);
    }

    /**
     * 改变沉侵式的状态
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }


}
