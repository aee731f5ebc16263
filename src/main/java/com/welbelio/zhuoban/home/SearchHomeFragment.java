/*
 * Builds the search start page from two word lists. The history list is read from the local
 * database with type 1 on every onResume. The hot list is fetched once per view creation. Both
 * lists use the same tappable word view, which posts an EventBean with code 2 and the word on the
 * default EventBus. The clear button deletes type-1 history and redraws the list.
 */
package com.welbelio.zhuoban.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseFragment;
import com.welbelio.zhuoban.home.bean.HotSearchBean;
import com.welbelio.zhuoban.mine.bean.EventBean;
import com.welbelio.zhuoban.sqlite.DBAloneManager;
import com.welbelio.zhuoban.sqlite.SearchBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search home: history and hot searches; tapping a keyword hands it to SearchActivity.
 */
public class SearchHomeFragment extends BaseFragment {

    private LinearLayout llHistory;
    private LinearLayout historyList;
    private LinearLayout hotList;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout attributes are not resolved here.
        View view = inflater.inflate(R.layout.fragment_search_home, null);
        llHistory = (LinearLayout) view.findViewById(R.id.ll_history);
        historyList = (LinearLayout) view.findViewById(R.id.history_list);
        hotList = (LinearLayout) view.findViewById(R.id.hot_list);
        view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same type value, 1, that loadHistory passes to queryDatas.
                DBAloneManager.getInstance(mContext).deleteDatas(1);
                loadHistory();
            }
        });
        return view;
    }

    @Override
    protected void processLogic() {
        // Hot words are requested once per view creation, not on every resume.
        getHotData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // History is read again each time it shows.
        loadHistory();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    private void loadHistory() {
        List<SearchBean> beans = DBAloneManager.getInstance(mContext).queryDatas(1);
        // Old word views are removed first, so repeated resumes do not duplicate entries.
        historyList.removeAllViews();
        for (SearchBean bean : beans) {
            addWord(historyList, bean.name);
        }
        // The whole history section is hidden when there are no entries.
        llHistory.setVisibility(beans.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void addWord(LinearLayout parent, final String word) {
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_home, parent, false);
        tv.setText(word);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBean eventBean = new EventBean();
                // Code 2 tells receivers this event carries a search word in data.
                eventBean.code = 2;
                eventBean.data = word;
                EventBus.getDefault().post(eventBean);
            }
        });
        parent.addView(tv);
    }

    /**
     * Fetches the hot searches.
     */
    private void getHotData() {
        HashMap<String, Object> map = new HashMap<>();
        // Tagged with the fragment so that BaseFragment.onDestroy cancels it.
        MyOkHttp.post("http://api.deskmate.example/home/get_hot_search", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                try {
                    JSONObject data = object.getJSONObject("data");
                    // The "list" value is a JSON string that Gson maps to a list of HotSearchBean;
                    // a missing key throws JSONException, which is only logged and leaves the
                    // earlier hot words in place.
                    List<HotSearchBean> hots = new Gson().fromJson(data.getString("list"), new TypeToken<List<HotSearchBean>>() {
                    }.getType());
                    // Cleared only after parsing succeeds.
                    hotList.removeAllViews();
                    for (HotSearchBean bean : hots) {
                        addWord(hotList, bean.search);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
