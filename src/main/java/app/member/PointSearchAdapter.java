/*
 * Shows the sales-history rows of a JSON array as a list, with one row layout per element and
 * alternating row colors. Each bound row keeps its JSON as a string tag. A tap copies that string
 * into PointSearchDetailFragment.jsonData and opens the detail tab, so the detail screen reads the
 * row from that static field rather than from the adapter.
 */
package app.member;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonHelper;
import app.util.ViewType;
import tw.com.kingcomeglasses.R;

public class PointSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public LayoutInflater inflater;
    public JsonHelper parser = new JsonHelper();
    /**
     * Never left null: the constructor and getItemCount both replace a null array with an empty
     * one, which gives a count of zero.
     */
    public JSONArray items;
    /**
     * These row fields are overwritten on every bind, so they hold only the values of the most
     * recently bound row.
     */
    public String date = "";
    public String name = "";
    public String amount = "";
    public String points1 = "";
    public String points2 = "";

    public PointSearchAdapter(Activity act, JSONArray jsonList) {
        items = new JSONArray();
        activity = act;
        items = jsonList;
        if(items == null) {
            items = new JSONArray();
        }
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        if(items == null) {
            items = new JSONArray();
        }
        return items.length();
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType", ""+position);
        // Every position returns the same type, so onCreateViewHolder can ignore viewType and
        // always inflate the one row layout.
        return ViewType.POINT_SEARCH;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PointItemHolder) {
            PointItemHolder viewHolder = (PointItemHolder)holder;
            try {
                JSONObject json = items.getJSONObject(position);
                date = parser.getString(json, "s_date");
                parser.getString(json, "s_id");
                name = parser.getString(json, "s_name");
                amount = parser.getString(json, "s_amt");
                points1 = parser.getString(json, "s_points1");
                points2 = parser.getString(json, "s_points2");
                parser.getString(json, "s_points");

                viewHolder.nameText.setText(name);
                viewHolder.dateText.setText(date);
                // The amount is shown with a dollar prefix, so an s_amt of "150" appears as
                // "$150".
                viewHolder.amountText.setText("$"+amount);
                viewHolder.points2Text.setText(points2);
                viewHolder.points1Text.setText(points1);

                // The row JSON travels with the view as its tag, and the click handler reads it
                // back from the clicked view, so the listener needs no captured position.
                viewHolder.root.setTag(""+json);
                viewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PointSearchDetailFragment.jsonData = "" + view.getTag();
                        HomeTabsFragment.addTab(PointSearchDetailFragment.class, "POINTSEARCHDETAIL");
                    }
                });

                // Both branches set a color because a recycled holder keeps the previous row's
                // background. Position 0 is pink, 1 is white, 2 is pink, and so on.
                if(position % 2 == 0) {
                    viewHolder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.pink));
                } else {
                    viewHolder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
            } catch (JSONException e) {
               e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.item_point_search_year_list, parent, false);
        return new PointItemHolder(view);
    }

    /**
     * Looks up the row's child views once at creation, so binding only sets text and colors.
     */
    public class PointItemHolder extends RecyclerView.ViewHolder {
        public View root;
        public LinearLayout itemLayout;
        public TextView nameText;
        public TextView dateText;
        public TextView amountText;
        public TextView points2Text;
        public TextView points1Text;

        public PointItemHolder(View v) {
            super(v);
            root = v;
            itemLayout = v.findViewById(R.id.ll_item);
            nameText = v.findViewById(R.id.tv_s_name);
            dateText = v.findViewById(R.id.tv_s_date);
            amountText = v.findViewById(R.id.tv_s_amt);
            points2Text = v.findViewById(R.id.tv_s_points2);
            points1Text = v.findViewById(R.id.tv_s_points1);
        }
    }
}
