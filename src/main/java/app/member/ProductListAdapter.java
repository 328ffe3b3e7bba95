/*
 * Adapts a JSON array of products to a ListView, one row per element, showing each product's name
 * and quantity on alternating transparent and white backgrounds. Rows use the view-holder pattern:
 * a ProductViewHolder is stored in each new row's tag and fetched again when the row is reused.
 */
package app.member;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

import app.util.JsonHelper;

public class ProductListAdapter extends BaseAdapter {
    public Activity activity;
    public final JSONArray products;
    public ProductViewHolder holder;
    public String productName = "";
    public String productQty = "";
    public static JsonHelper jsonHelper = new JsonHelper();

    public ProductListAdapter(Activity activity, JSONArray products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getCount() {
        // products must be non-null; each array element becomes one row.
        return products.length();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed; callers get null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView放上一個看過的view 達到重複利用的目的
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_search_detail, null);
            holder = new ProductViewHolder(
                    convertView.findViewById(R.id.ll_item),
                    convertView.findViewById(R.id.tv_p_name),
                    convertView.findViewById(R.id.tv_p_qty));
            convertView.setTag(holder);
        }
        else {
            holder = (ProductViewHolder)convertView.getTag();
        }

        // If the element is not a JSON object, the catch leaves the row's old text, which on a
        // recycled row is an earlier product's.
        try {
            JSONObject productData = products.getJSONObject(position);

            String pNo = jsonHelper.getString(productData, "p_no");
            productName = jsonHelper.getString(productData, "p_name");
            productQty = jsonHelper.getString(productData, "p_qty");

            holder.nameView.setText(productName);
            holder.qtyView.setText(productQty);

            // Even positions are transparent and odd ones white, so row 3 is white; both branches
            // set a color because recycled rows keep their last one.
            if (position % 2 == 0) {
                holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
            else {
                holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Inner class holding a row's container and two text views, found once per inflated row.
     */
    public class ProductViewHolder {
        public LinearLayout layout;
        public TextView nameView;
        public TextView qtyView;

        public ProductViewHolder(LinearLayout layout, TextView nameView, TextView qtyView) {
            this.layout = layout;
            this.nameView = nameView;
            this.qtyView = qtyView;
        }
    }
}
