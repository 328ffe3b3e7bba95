package app.member;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ViewType;

import tw.com.kingcomeglasses.R;

/**
 * UI-thread handler for the news load. It sets the list adapter and may open one item's detail
 * tab.
 */
public class NewsListUpdater implements Runnable{
    public final NewsFragment owner;

    public NewsListUpdater(NewsFragment owner) {
        this.owner = owner;
    }

    public void run() {
        // resultCode 4 or 8 is a network failure and only shows the error message; nothing else in
        // the list is touched.
        if (owner.resultCode == 4 || owner.resultCode == 8) {
            // refreshCount is kept as well, so a pending detail open waits for a later successful
            // run.
            MessageHelper.showMessage(owner.activity, R.string.err_network, owner.activity);
        } else {
            // With null newsData, the current adapter stays in place.
            if (owner.newsData != null) {
                // A new layout manager and adapter are set on every successful run.
                owner.newsList.setLayoutManager(new LinearLayoutManager(owner.activity));
                // newsType "1" picks the NEWS_TYPE_ONE row layout, and every other value picks
                // NEWS_DEFAULT.
                if (NewsFragment.newsType.equals("1")) {
                    owner.newsList.setAdapter(new NewsAdapter(owner.activity, owner.newsData, ViewType.NEWS_TYPE_ONE));
                } else {
                    owner.newsList.setAdapter(new NewsAdapter(owner.activity, owner.newsData, ViewType.NEWS_DEFAULT));
                }
            }
            // When refreshCount is 1 or 5, the first item whose type equals that count as a
            // string, for example "5", is opened in a NewsDetailFragment tab. Setting refreshCount
            // to 0 afterwards keeps it from opening again on the next run.
            // With no news data (a reply without its list) nothing is opened.
            if (owner.newsData != null && (NewsFragment.refreshCount == 1 || NewsFragment.refreshCount == 5)) {
                for (int i = 0; i < owner.newsData.length(); i++) {
                    // A JSONException skips only this item, and the search continues with the next
                    // one.
                    try {
                        JSONObject item;
                        String link;
                        String type2;
                        item = owner.newsData.getJSONObject(i);
                        link = owner.jsonUtil.getString(item, "link");
                        type2 = owner.jsonUtil.getString(item, "type");
                        if (type2.equals("" + NewsFragment.refreshCount)) {
                            NewsDetailFragment.newsUrl = link;
                            // If NewsDetailFragment already has a tab, addTab only switches to it.
                            HomeTabsFragment.addTab(NewsDetailFragment.class, "NEWSDETAIL");
                            NewsFragment.refreshCount = 0;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
