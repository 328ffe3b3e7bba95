/*
 * Shows one point-search record: it parses the static jsonData string as a JSON object, writes its
 * name, amount and two point values into text views, and hands its s_prods array to a
 * ProductListAdapter for the list. The view is inflated once and reused, but the data is re-read
 * on every onCreateView.
 */
package app.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

import app.base.BaseFragment;
import app.util.JsonHelper;

public class PointSearchDetailFragment extends BaseFragment {

    public View rootView;
    public Activity activity;
    /**
     * Static, so it must be set before the fragment's view is created; every instance reads the
     * same string.
     */
    public static String jsonData;
    public JSONObject detail;
    public ListView listView;
    public TextView nameView, amountView, points2View, points1View;
    public JsonHelper jsonHelper = new JsonHelper();
    public String name = "", amount = "", points1 = "", points2 = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_point_search_detail, null);
            listView = rootView.findViewById(R.id.lv_list);
            nameView = rootView.findViewById(R.id.tv_s_name);
            amountView = rootView.findViewById(R.id.tv_s_amt);
            points2View = rootView.findViewById(R.id.tv_s_points2);
            points1View = rootView.findViewById(R.id.tv_s_points1);
        }
        try {
            // A null jsonData becomes an empty string, which JSONObject rejects with a
            // JSONException; the catch then leaves the views showing whatever they held before.
            detail = new JSONObject(jsonData == null ? "" : jsonData);

            String sDate = jsonHelper.getString(detail, "s_date");
            String sId = jsonHelper.getString(detail, "s_id");
            name = jsonHelper.getString(detail, "s_name");
            amount = jsonHelper.getString(detail, "s_amt");
            points1 = jsonHelper.getString(detail, "s_points1");
            points2 = jsonHelper.getString(detail, "s_points2");
            String totalPoints = jsonHelper.getString(detail, "s_points");

            nameView.setText(name);
            amountView.setText(amount);
            points2View.setText(points2);
            points1View.setText(points1);

            // ProductListAdapter calls length() on this array, so the list depends on getArray
            // returning an array here.
            JSONArray productInfo = jsonHelper.getArray(detail, "s_prods");
            ProductListAdapter adapter = new ProductListAdapter(activity, productInfo);
            listView.setAdapter(adapter);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // 刪除其它Activity所附加的view
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }
}
