/*
 * Lists the member's warranty cards for one year, with the year held as text in yearView and
 * changed by the back and next arrows. Any change to that text starts a WarrantyHistoryTask on a
 * new thread, after loadState is set to 0 and the loading dialog is shown. That job reads
 * yearView, fills history and loadState, then runs WarrantyListUpdater on the UI thread. The view
 * tree is built once and cached, but each onCreateView sets the year to the current calendar year
 * shortly after returning, and that change starts a fresh load.
 */
package app.member2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.member.TextNumbers;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class WarrantyCardListFragment extends BaseFragment {

    public View rootView;
    public Activity activity;

    public TextView yearView;
    public ImageView backYearButton, nextYearButton;

    public Calendar calendar;

    /**
     * Loaded from "UserData" here on the UI thread and again by WarrantyHistoryTask on its worker
     * thread.
     */
    public SharedPreferences prefs;
    public String requestUrl = "";

    public RecyclerView recyclerView;

    /**
     * Written by WarrantyHistoryTask from the reply's "history" array and read by
     * WarrantyListUpdater.
     */
    public JSONArray history;

    public JsonHelper jsonHelper = new JsonHelper();

    public Runnable historyTask, historyDoneTask;

    /**
     * Static, shared between the worker that writes them and the UI step that reads them.
     */
    public static String errorCode = "";
    public static String errorMessage = "";
    public static JSONObject errorObject;

    //訊息狀態碼(是否正常)
    public int loadState = 0;

    public String logTag = "WarrantyCardListFragment";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_warrant_card_list, null);

            backYearButton = rootView.findViewById(R.id.back_year_iv);
            nextYearButton = rootView.findViewById(R.id.next_year_iv);

            backYearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The arrows only change the label text; the text watcher below turns that
                    // change into a reload.
                    int year = TextNumbers.textToInt(yearView);

                    // Lower bound: at year 0 the back arrow does nothing, so the text never drops
                    // below 0 (for example, 1 becomes 0, then stays 0).
                    if (year >0 ) {
                        yearView.setText("" + (year - 1));
                    }

                }
            });

            nextYearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int year = TextNumbers.textToInt(yearView);

                    // Upper bound: at 9999 the next arrow does nothing, so the year never exceeds
                    // four digits when it is joined with "0101" and "1231".
                    if (year < 9999) {
                        yearView.setText("" + (year + 1));
                    }

                }
            });

            // Looked up after the arrow listeners are set, which works because they read yearView
            // only when clicked.
            yearView = rootView.findViewById(R.id.choose_year_tv);


            recyclerView = rootView.findViewById(R.id.rv_list);


            //Text監聽
            yearView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Each change starts its own thread and replaces both task fields, so the
                    // latest change sets which UI step the newest job posts.
                    loadState = 0;
                    LoadingDialog.show(activity);
                    historyTask = new WarrantyHistoryTask(WarrantyCardListFragment.this);
                    historyDoneTask = new WarrantyListUpdater(WarrantyCardListFragment.this);
                    Thread thread = new Thread(null, historyTask, "MagentoBackground");
                    thread.start();


                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


        }

        // About 10 ms after onCreateView, a new thread immediately hands back to the UI thread to
        // set the year; that setText fires the watcher and so starts the first load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the reset once the activity is finishing, so no load
                                // starts for a closing screen.
                                if (!activity.isFinishing()) {

                                    prefs = activity.getSharedPreferences("UserData", 0);

                                    calendar = Calendar.getInstance();

                                    // setText notifies the watcher even when the label already
                                    // shows this year, so returning to this page always reloads
                                    // the current year.
                                    yearView.setText("" + calendar.get(Calendar.YEAR));

                                }
                            }
                        });

                    }
                }).start();
            }
        }, 10);

        // rootView is cached across view creations, so it is detached from any earlier parent
        // before being returned again.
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

}
