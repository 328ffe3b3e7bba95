/*
 * Shows the member's point balance and expiry from stored preferences, plus a sales-history list
 * for one year. Changing the year text, through the back and next buttons or the initial set to
 * the current year, resets status, shows the loading dialog and starts a PointHistoryTask on a new
 * thread. That task fills history and status and posts uiCallback back on the UI thread. The root
 * view is built once and reused, so the listeners and watcher are attached only on the first
 * onCreateView.
 */
package app.member;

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

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class PointSearchFragment extends BaseFragment {
    public View rootView;
    public Activity activity;
    public ImageView backYearButton;
    public ImageView nextYearButton;
    public TextView pointsText;
    public TextView yearText;
    public String url = "";
    /**
     * Static, so error details are shared by every instance of this fragment and overwritten by
     * the latest failed query.
     */
    public static String errorCode = "";
    public static String errorMessage = "";
    public TextView expiredDateText;
    public TextView expPointsText;
    public RecyclerView recyclerView;
    public JSONArray history;
    public static JSONObject errorJson;
    public JsonHelper jsonHelper = new JsonHelper();
    /**
     * Set by PointHistoryTask to 1, 4, 8 or 999, and reset to 0 by the year watcher before each
     * query.
     */
    public int status = 0;
    public Runnable queryTask;
    public Runnable uiCallback;
    public Calendar calendar;
    public String logTag = "CouponListFragment";
    public SharedPreferences prefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // A cached view keeps its listeners, so attaching is skipped on later calls and each year
        // change still starts just one query.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_point_search_year_list, null);
            backYearButton = rootView.findViewById(R.id.back_year_iv);
            nextYearButton = rootView.findViewById(R.id.next_year_iv);
            backYearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = TextNumbers.textToInt(yearText);
                    // Keeps the year above zero: with 1 shown, the back button does nothing.
                    if(num > 0) {
                        yearText.setText("" + (num - 1));
                    }
                }
            });
            nextYearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = TextNumbers.textToInt(yearText);
                    // Caps the year at 9999, the highest value the next button can reach.
                    if(num < 9999) {
                        yearText.setText("" + (num + 1));
                    }
                }
            });

            pointsText = (TextView) rootView.findViewById(R.id.tv_points);
            expiredDateText = (TextView) rootView.findViewById(R.id.exp_day_tv);
            expPointsText = (TextView) rootView.findViewById(R.id.exp_point_tv);
            yearText = (TextView) rootView.findViewById(R.id.choose_year_tv);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);

            // every year change reloads the sales history for that year
            yearText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Status and uiCallback are set before the thread starts, so the task sees a
                    // fresh status and posts the callback built for this query.
                    status = 0;
                    LoadingDialog.show(activity);
                    queryTask = new PointHistoryTask(PointSearchFragment.this);
                    uiCallback = new PointHistoryResultHandler(PointSearchFragment.this);
                    new Thread(null, queryTask, "MagentoBackground").start();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        // After a 10 ms delay the year and point fields are filled on the UI thread. Setting the
        // year fires the watcher, so this is what starts the first history query.
        int delay = 10;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Thread ticketTask = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips filling the views once the activity is finishing, which
                                // also stops the first query from starting then.
                                if(!activity.isFinishing()) {
                                    prefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                                    calendar = Calendar.getInstance();
                                    yearText.setText("" + calendar.get(Calendar.YEAR));
                                    pointsText.setText(prefs.getString("m_points", "0"));
                                    expiredDateText.setText(prefs.getString("m_points_expired_date", ""));
                                    expPointsText.setText(prefs.getString("m_exp_points", "0"));
                                }
                            }
                        });
                    }
                });
                ticketTask.start();
            }
        }, delay);

        // Detaches a reused root view from its previous parent before returning it, since a view
        // can have only one parent.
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
