/*
 * Shows a coupon list in a RecyclerView, with one header row above the coupons. The constructor
 * splits the coupon data into parallel arrays of category types, keys and display names, plus one
 * coupon array per category. The header builds a spinner and a row of tappable labels from those
 * names. Choosing a category replaces couponList with that category's array, resets selectionFlags
 * and redraws the list. Coupon rows read their fields from couponList at their position minus one.
 * Tapping an unused coupon passes its JSON to the detail page through a static field and then
 * opens that tab.
 */
package app.member2;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonHelper;
import app.util.ViewType;
import tw.com.kingcomeglasses.R;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public LayoutInflater inflater;
    public JsonHelper parser = new JsonHelper();

    /**
     * onBindViewHolder overwrites these for each row it binds, so they hold the values of the most
     * recently bound coupon, not of any particular row.
     */
    public String status = "", dateStart = "", dateEnd = "", name = "", isUsed = "";
    /**
     * couponList is the array currently shown. couponsByType holds one array per category, at the
     * same index as types, keys and names.
     */
    public JSONArray couponList = new JSONArray(), couponsByType[];

    /**
     * Holds one "0" per coupon in the current couponList. It is rebuilt each time a category is
     * chosen in the header.
     */
    public String[] selectionFlags;

    /**
     * Parallel arrays: index i of each describes the same category entry from "keys".
     */
    public String types[], keys[], names[] = {};
    /**
     * The header's label views, in the same order as names. A label's tag index is therefore its
     * position in this list.
     */
    public ArrayList<TextView> typeViews = new ArrayList<>();

    /**
     * For each object in "keys", reads type, key and name, then uses the key to fetch that
     * category's coupon array from the same top-level data. For example, an entry with key "k1"
     * fills couponsByType[i] from _couponData's "k1". A JSONException stops the loop and leaves
     * later slots unfilled.
     */
    public CouponAdapter(Activity _activity, JSONObject _couponData) {
        activity = _activity;
        inflater = LayoutInflater.from(_activity);

        try {
            JSONArray catArray = parser.getArray(_couponData, "keys");
            // With no "keys" array, types, keys and couponsByType stay null and names stays empty,
            // so the header has nothing to list.
            if (catArray != null) {
                types = new String[catArray.length()];
                keys = new String[catArray.length()];
                names = new String[catArray.length()];
                couponsByType = new JSONArray[catArray.length()];
                for (int i=0; i<catArray.length(); i++) {
                    // Each entry is re-parsed from its string form into a new JSONObject before
                    // its fields are read.
                    JSONObject catJson = new JSONObject(catArray.get(i).toString());
                    types[i] = parser.getString(catJson, "type");
                    keys[i] = parser.getString(catJson, "key");
                    names[i] = parser.getString(catJson, "name");
                    couponsByType[i] = parser.getArray(_couponData, keys[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (couponList == null) {
            couponList = new JSONArray();
        }
        return couponList.length() + 1;
    }

    @Override
    public int getItemViewType(int _position) {
        Log.e("getItemViewType", "" + _position);
        // Position 0 is always the header, and every other position is a coupon row.
        return (_position == 0 ? ViewType.HEADER : ViewType.ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parentView, int _viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View types are compared through intValue(). Any type other than header or item gets an
        // empty placeholder holder.
        if (_viewType == ViewType.HEADER.intValue()) { // Header
            viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.header_coupon_redeem, _parentView, false));
        } else if (_viewType == ViewType.ITEM.intValue()) { //item
            viewHolder = new CouponViewHolder(inflater.inflate(R.layout.item_coupon_list_new, _parentView, false));
        } else {
            viewHolder = new EmptyViewHolder(inflater.inflate(R.layout.item_empty, _parentView, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
        // The header is populated entirely in its constructor, so binding does nothing for it.
        if (_holder instanceof HeaderViewHolder) { //header
        } else if (_holder instanceof CouponViewHolder) { //item
            // Subtracts one to skip the header, so adapter position 1 reads couponList index 0.
            int position = _position - 1;
            try {
                JSONObject item = couponList.getJSONObject(position);

                name = parser.getString(item, "name");
                String code = parser.getString(item, "code");
                status = parser.getString(item, "status");
                String date_added = parser.getString(item, "date_added");
                dateStart = parser.getString(item, "date_start");
                dateEnd = parser.getString(item, "date_end");
                String remark = parser.getString(item, "remark");
                String type = parser.getString(item, "type");
                isUsed = parser.getString(item, "is_used");
                String cover = parser.getString(item, "cover");
                String coverLarge = parser.getString(item, "cover_large");
                String activeCode = parser.getString(item, "active_code");

                ((CouponViewHolder) _holder).nameView.setText(name);
                ((CouponViewHolder) _holder).statusView.setText(status);
                ((CouponViewHolder) _holder).dateView.setText(dateStart + " - " + dateEnd);


                // A coupon counts as used only when is_used is exactly the string "true". Any
                // other value, including an empty one, gets the active style and a tappable card.
                if (isUsed.equals("true")) {
                    ((CouponViewHolder) _holder).backgroundImage.setImageResource(R.drawable.ic_bgticket_off);
                    ((CouponViewHolder) _holder).usedMarkView.setVisibility(View.VISIBLE);
                    ((CouponViewHolder) _holder).usedMarkView.setClickable(true);
                    ((CouponViewHolder) _holder).nameView.setTextColor(activity.getResources().getColor(R.color.gray_coupon));
                    ((CouponViewHolder) _holder).getOneView.setVisibility(View.VISIBLE);
                    ((CouponViewHolder) _holder).getOneView.setText(R.string.coupon_used);
                    ((CouponViewHolder) _holder).getOneView.setTextColor(activity.getResources().getColor(R.color.gray_btn_line));
                    ((CouponViewHolder) _holder).getOneView.setBackground(activity.getResources().getDrawable(R.drawable.btn_gray_line));
                } else {
                    ((CouponViewHolder) _holder).backgroundImage.setImageResource(R.drawable.ic_bgticket_on);
                    ((CouponViewHolder) _holder).usedMarkView.setVisibility(View.GONE);
                    ((CouponViewHolder) _holder).usedMarkView.setClickable(false);
                    ((CouponViewHolder) _holder).nameView.setTextColor(activity.getResources().getColor(R.color.white));
                    ((CouponViewHolder) _holder).getOneView.setVisibility(View.GONE);
                    ((CouponViewHolder) _holder).cardLayout.setTag("" + item);
                    ((CouponViewHolder) _holder).cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The static handoff must be set before the tab is added, so the
                            // detail page finds this coupon's JSON.
                            CouponDetailFragment.couponJson = "" + v.getTag();
                            UserMainFragment.addTab(CouponDetailFragment.class, "COUPON_DETAIL");
                        }
                    });
                }
            } catch (JSONException e) {
                // On a bad index or JSON error, the row's views keep whatever they showed from
                // their previous binding.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the spinner and the label row once, when the holder is created. The two stay in step
     * because a label tap sets the spinner's selection, and the spinner's listener loads the
     * coupons.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout typeLayout;
        public Spinner typeSpinner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            typeLayout = (LinearLayout) itemView.findViewById(R.id.ll_types);
            typeSpinner = (Spinner) itemView.findViewById(R.id.sp_coupon_type);
            // names is empty unless the coupon data had a "keys" array.
            ArrayAdapter<String> catAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_left_deep, names);
            catAdapter.setDropDownViewResource(R.layout.spinner_drop_left_deep);
            typeSpinner.setAdapter(catAdapter);
            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedType = types[position];
                    // The spinner index is also the category index, so it selects the matching
                    // array from couponsByType.
                    couponList = couponsByType[position];
                    if (couponList == null) {
                        couponList = new JSONArray();
                    }
                    // Sizes the flags to the new list, with every entry starting at "0".
                    selectionFlags = new String[couponList.length()];
                    for (int i=0; i<couponList.length(); i++) {
                        selectionFlags[i] = "0";
                    }
                    // Redraws every row, header included, against the new couponList.
                    notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Selects the first category as the starting list. The selection listener, not this
            // call, loads its coupons.
            typeSpinner.setSelection(0);

            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding here are raw pixel values, not scaled for screen density.
            tvParams.setMargins(16, 0, 0, 0);
            // typeViews belongs to the adapter, so it is cleared before this header adds its own
            // labels.
            typeViews.clear();
            for (int i=0; i<names.length; i++) {
                TextView typeView = new TextView(activity);
                typeView.setPadding(14, 10, 14, 10);
                typeView.setText(names[i]);
                // The first label starts highlighted, to match the spinner's initial selection of
                // index 0.
                if (i == 0) {
                    typeView.setBackground(activity.getResources().getDrawable(R.drawable.radius_bg_red));
                    typeView.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    typeView.setTextColor(activity.getResources().getColor(R.color.gray_deep));
                }
                // Stores the category index for typeClickListener to read back.
                typeView.setTag(i);
                typeView.setTextSize(14);
                typeView.setClickable(true);
                typeView.setOnClickListener(typeClickListener);
                typeView.setLayoutParams(tvParams);
                typeViews.add(typeView);
                typeLayout.addView(typeView);
            }
        }

        /**
         * Highlights the tapped label and clears the background of all the others. It then selects
         * the same index in the spinner, whose listener swaps the coupon list.
         */
        public View.OnClickListener typeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                for (int i=0; i<typeViews.size(); i++) {
                    if (i == position) {
                        typeViews.get(i).setBackground(activity.getResources().getDrawable(R.drawable.radius_bg_red));
                        typeViews.get(i).setTextColor(activity.getResources().getColor(R.color.white));
                    } else {
                        typeViews.get(i).setBackground(null);
                        typeViews.get(i).setTextColor(activity.getResources().getColor(R.color.gray_deep));
                    }
                }
                typeSpinner.setSelection(position);
            }
        };
    }

    /**
     * Holds the views of one coupon card, looked up once when the holder is created and reused on
     * each bind.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout cardLayout;
        public ImageView backgroundImage;
        public TextView nameView;
        public TextView statusView;
        public TextView dateView;
        public View usedMarkView;
        public TextView getOneView;

        public CouponViewHolder(View itemView) {
            super(itemView);

            cardLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_all_view);
            backgroundImage = (ImageView) itemView.findViewById(R.id.iv_coupon_bg);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            usedMarkView = itemView.findViewById(R.id.v_used);
            getOneView = (TextView) itemView.findViewById(R.id.tv_get_one);
        }
    }

    /**
     * Placeholder for view types other than header and item; it binds nothing.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
