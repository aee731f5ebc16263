/*
 * Lists the member's play records in pages of ten, with pull-to-refresh and load-more. setListener
 * starts the first load. onRefreshData and replaceLoadView reset page to 1 and replace the list,
 * while onLoadMoreData advances page and appends to it. Each reply updates the shared list that
 * the adapter reads, notifies the adapter, switches the page state and stops both spinners.
 */
package com.welbelio.zhuoban.mine;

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
import com.welbelio.zhuoban.mine.adapter.MyPlayRecordAdapter;
import com.welbelio.zhuoban.mine.bean.PlayRecordBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游玩记录
 */
public class PlayRecordFragment extends BaseRefreshFragment {

    @Bind(R.id.recycler)
    RecyclerView recycler;
    private MyPlayRecordAdapter adapter;
    /**
     * 1-based number of the last page requested. A failed load-more steps it back by one.
     */
    private int page = 1;
    private int pagesize = 10;

    /**
     * Shared with the adapter by reference, so it is changed in place and never reassigned.
     */
    private List<PlayRecordBean> list = new ArrayList<>();
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_buy_record, null);
    }

    @Override
    protected void processLogic() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds the same list instance that getData fills.
        adapter = new MyPlayRecordAdapter(mContext, list);

        recycler.setAdapter(adapter);

    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    @Override
    protected void replaceLoadView() {
        // A retry from the error page reloads like a refresh, from page 1, replacing the list.
        page = 1;
        getData(true);
    }

    @Override
    protected void setListener() {
        // The first load runs here as a refresh, with page still at its initial 1.
        getData(true);
    }

    /**
     * With isRefresh set, the list is cleared before the reply's records are added; otherwise they
     * are appended. For example, after two full pages the list holds 20 records, and a refresh
     * that returns 7 leaves 7 and turns load-more off.
     */
    private void getData(Boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("pagesize", pagesize);

        MyOkHttp.post("https://api.mall-app.example/ych_mall/get_leaguer_play_log", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        finishLoadMore();
                        finishRefresh();
                        pageStateManager.showError();
                        // Only a load-more moves page back, because a refresh has already set it
                        // to 1.
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void jsonResponse(JSONObject object) {
                        if (object.has("data")) {
                            try {
                                JSONObject json = object.getJSONObject("data");
                                // data.list is a JSON string that Gson parses into a list of
                                // PlayRecordBean.
                                List<PlayRecordBean> beens = new Gson().fromJson(json.getString("list"), new TypeToken<List<PlayRecordBean>>() {
                                }.getType());
                                if (isRefresh) {
                                    list.clear();
                                }
                                list.addAll(beens);
                                // A short page means there is no more data. Seven of 10 disables
                                // load-more, while exactly 10 keeps it on. If the last page is
                                // exactly full, one more request follows, returns fewer records,
                                // and then turns load-more off.
                                if (beens.size() < pagesize) {
                                    setLoadMore(false);
                                } else {
                                    setLoadMore(true);
                                }
                                adapter.notifyDataSetChanged();

                                if (pageStateManager != null) {
                                    // The empty state is shown only when the whole list is empty,
                                    // so an empty load-more page after earlier records still shows
                                    // content.
                                    if (list.size() == 0) {
                                        pageStateManager.showEmpty();
                                    } else {
                                        pageStateManager.showContent();
                                    }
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
                            // A reply without "data" ends like a failed request.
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
        return true;
    }

    @Override
    protected void onRefreshData() {
        page = 1;
        getData(true);
    }

    @Override
    protected void onLoadMoreData() {
        // page is put back when the request fails, so a later load-more asks for the same page.
        page += 1;
        getData(false);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
