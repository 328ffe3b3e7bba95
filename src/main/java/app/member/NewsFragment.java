/*
 * Shows a news list with two sources: "2" for discounts and "3" for store news. Each button marks
 * itself selected, sets the static newsType and calls loadNews. loadNews shows the loading dialog,
 * creates NewsLoadRunnable and NewsListUpdater, and runs the loader on a background thread. The
 * loader fills newsData and resultCode and then posts the updater. Because newsType is static,
 * onCreateView replays the last choice with performClick, which reloads the list each time the
 * view is shown.
 */
package app.member;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class NewsFragment extends BaseFragment {

    /**
     * Set in onAttach and onCreateView; the loader uses it for preferences and for posting to the
     * UI thread.
     */
    public Activity activity;
    public View rootView;

    public ImageView diccountButton;
    public ImageView storeSaleButton;

    /**
     * Both tasks are replaced on every load.
     */
    public Runnable loadTask;
    public Runnable uiUpdateTask;

    public String newsUrl = "";
    public JsonHelper jsonUtil = new JsonHelper();
    /**
     * Set by the loader: 0 on success, 8 for a null response, 4 for an exception.
     */
    public int resultCode = 0;

    public String rmValue = "";
    public String magValue = "";

    public static int refreshCount = 0;
    /**
     * Static, so the chosen source survives recreation of the fragment.
     */
    public static String newsType = "2"; //優惠訊息2 門店訊息3

    public String logTag = "NewsFragment";


    public RecyclerView newsList;

    /**
     * Filled by the loader from the response's "data" array.
     */
    public JSONArray newsData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();

        // The views and listeners are built only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news, null);

            ImageView title = (ImageView) rootView.findViewById(R.id.iv_title);
            newsList = (RecyclerView) rootView.findViewById(R.id.rv_list);

            diccountButton = (ImageView) rootView.findViewById(R.id.iv_diccount);
            storeSaleButton = (ImageView) rootView.findViewById(R.id.iv_store_sale);

            diccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button images are swapped to show which source is selected.
                    diccountButton.setImageResource(R.drawable.btn_diccount_hover);
                    storeSaleButton.setImageResource(R.drawable.btn_store_sale);
                    newsType = "2";
                    loadNews(NewsFragment.this);
                }
            });
            storeSaleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    diccountButton.setImageResource(R.drawable.btn_diccount);
                    storeSaleButton.setImageResource(R.drawable.btn_store_sale_hover);
                    newsType = "3";
                    loadNews(NewsFragment.this);
                }
            });


        }

        //判斷上次最愛點選哪一個，並更改同步更新圖片
        if (newsType.equals("2")) {
            diccountButton.performClick();
        } else if (newsType.equals("3")) {
            storeSaleButton.performClick();
        }

        //移除舊的父容器，避免重複加入
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 在背景重新載入消息列表
     */
    public static void loadNews(NewsFragment fragment) {
        fragment.resultCode = 0;
        LoadingDialog.show(fragment.activity);

        fragment.loadTask = new NewsLoadRunnable(fragment);

        fragment.uiUpdateTask = new NewsListUpdater(fragment);

        new Thread(null, fragment.loadTask, "MagentoBackground").start();
    }
}
