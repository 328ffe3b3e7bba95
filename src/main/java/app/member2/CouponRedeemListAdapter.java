/*
 * Shows a list of coupons in a RecyclerView, with one header row above them for picking a coupon
 * type. The constructor splits the input JSON into parallel per-type arrays: type values, keys,
 * display names and the coupon array found under each key. Picking a type in the header's spinner
 * or tab row swaps the coupons array and calls notifyDataSetChanged, so rows 1..n are rebound from
 * that type's coupons. Tapping an unredeemed coupon opens its detail tab. Its button calls
 * redeem_coupon, which runs RedeemCouponTask on a worker thread; the task leaves the outcome in
 * this adapter's public fields for uiCallback.
 */
package app.member2;

import android.app.Activity;
import android.content.SharedPreferences;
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.CircleTransform;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import app.util.ViewType;
import tw.com.kingcomeglasses.R;

public class CouponRedeemListAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    public Activity activity;
    public LayoutInflater inflater;
    public SharedPreferences prefs;
    /**
     * Static, so lastError and lastErrorMessage are shared by every adapter instance and keep the
     * last redeem error until the next one overwrites them.
     */
    public static JSONObject lastError;
    public static String lastErrorMessage = "";
    public String requestUrl = "";
    public JsonHelper json = new JsonHelper();
    /**
     * redeem_coupon resets this to 0 and RedeemCouponTask sets it: 1 for a response without an
     * error object, 999 when the response has one, 8 when the post returns null and 4 when an
     * exception is thrown.
     */
    public int resultCode = 0;
    public String message = "";
    public String logTag = "CouponRedeemListAdapter";
    /**
     * Both are replaced on each redeem_coupon call, and both are set before the thread starts,
     * because the task reads uiCallback from this field when it finishes.
     */
    public Runnable backgroundTask;
    public Runnable uiCallback;
    public String errorCode = "";
    public String status = "";
    public String couponName = "";
    public String dateStart = "";
    public String dateEnd = "";
    public String couponType = "";
    public String redeemed = "";
    public String cover = "";
    public String limited = "";
    public String limitCount = "";
    public String remainingCount = "";
    public JSONArray coupons = new JSONArray();
    /**
     * types, keys, typeNames and typeCoupons are parallel arrays indexed by spinner position. All
     * four stay null when the input has no "keys" array.
     */
    public JSONArray[] typeCoupons;
    public ArrayList<TextView> typeViews = new ArrayList<>();
    public String[] types;
    public String[] keys;
    /**
     * Holds one "0" entry per coupon of the selected type and is rebuilt whenever the type
     * changes.
     */
    public String[] selections;
    public String[] typeNames;
    public CouponRedeemListAdapter(Activity activity,JSONObject obj) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        try {
            // Each element of "keys" describes one type, and its "key" names the sibling field of
            // obj that holds that type's coupons. For example, [{type:"a", key:"list_a",
            // name:"A"}] makes typeCoupons[0] the array at obj.list_a.
            JSONArray array = json.getArray(obj,"keys");
            if (array != null) {
                types = new String[array.length()];
                keys = new String[array.length()];
                typeNames = new String[array.length()];
                typeCoupons = new JSONArray[array.length()];
                for( int i =0;i<array.length();i++) {
                    // The element is reparsed from its string form, so an element that is not an
                    // object throws JSONException. That ends the loop and leaves the later slots
                    // null.
                    JSONObject o = new JSONObject(array.get(i).toString());
                    types[i] = json.getString(o, "type");
                    keys[i] = json.getString(o, "key");
                    typeNames[i] = json.getString(o, "name");
                    // A null array stored here is replaced by an empty one when its type is
                    // selected.
                    typeCoupons[i] = json.getArray(obj, keys[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        if (coupons == null){
            coupons = new JSONArray();
        }
        // The extra position is the header. Three coupons give 4 items, and an empty list still
        // shows the header.
        return coupons.length()+ 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType",""+position);
        // Only HEADER or ITEM is returned here, so position 0 is always the header.
        return position == 0 ? ViewType.HEADER: ViewType.ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is built entirely in its constructor, so binding leaves it unchanged.
        if (holder instanceof HeaderViewHolder) {
        } else if (holder instanceof CouponViewHolder){
            CouponViewHolder viewHolder = (CouponViewHolder) holder;

            try {
                // Item positions are shifted by the header, so position 1 reads coupons[0].
                JSONObject obj = coupons.getJSONObject(position-1);
                // These values are stored in adapter fields, not local variables, so each bind
                // overwrites the last one. The code and status are left to RedeemCouponTask.
                couponName = json.getString(obj,"name");
                json.getString(obj,"code");
                json.getString(obj,"status");
                json.getString(obj,"date_added");
                dateStart = json.getString(obj,"date_start");
                dateEnd = json.getString(obj,"date_end");
                json.getString(obj,"remark");
                couponType = json.getString(obj,"type");
                redeemed = json.getString(obj,"is_redeemed");
                cover = json.getString(obj,"cover");
                json.getString(obj,"cover_large");
                json.getString(obj,"active_code");
                limited = json.getString(obj,"is_limit");
                limitCount = json.getString(obj,"limit_count");
                json.getString(obj,"get_count");
                remainingCount = json.getString(obj,"remaining_count");

                // An empty cover becomes null, so Picasso makes no request and shows the
                // placeholder. A URL that fails to load shows the same default drawable.
                Picasso.get().load(cover.isEmpty() ? null : cover).transform(new CircleTransform()).centerCrop().fit().error(R.drawable.ticket_logo_defalut).placeholder(R.drawable.ticket_logo_defalut).into(viewHolder.iconImage);
                viewHolder.nameText.setText(couponName);
                viewHolder.dateText.setText(dateStart+ " - "+dateEnd);
                // Only the exact string "true" counts as redeemed. Any other value, including an
                // empty one, renders the coupon as available.
                if (redeemed.equals("true")){
                    viewHolder.bgImage.setImageResource(R.drawable.ic_bgticket_off);
                    viewHolder.usedView.setVisibility(View.VISIBLE);
                    viewHolder.usedView.setClickable(true);
                    viewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.gray_coupon));
                    viewHolder.getButton.setText(R.string.coupon_got);
                    viewHolder.getButton.setTextColor(activity.getResources().getColor(R.color.gray_btn_line));
                    viewHolder.getButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_gray_line));
                } else {
                    viewHolder.bgImage.setImageResource(R.drawable.ic_bgticket_on);
                    viewHolder.usedView.setVisibility(View.GONE);
                    viewHolder.usedView.setClickable(false);
                    viewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.white));
                    viewHolder.getButton.setText(R.string.coupon_get);
                    viewHolder.getButton.setTextColor(activity.getResources().getColor(R.color.gray_btn_line_deep));
                    viewHolder.getButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_gray_line_deep));
                    // The whole coupon JSON is kept as the row's tag. The click handler copies it
                    // into CouponRedeemFragment's static field before opening the detail tab.
                    viewHolder.root.setTag(obj+"");
                    viewHolder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CouponRedeemFragment.couponJsonText = v.getTag()+"";
                            UserMainFragment.addTab(CouponRedeemFragment.class, "COUPON_REDEEM_DETAIL");
                        }
                    });
                    // The button carries the coupon's type, and that type string is what
                    // redeem_coupon sends as the request's "type".
                    viewHolder.getButton.setTag(couponType);
                    viewHolder.getButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            redeem_coupon(v.getTag().toString());
                        }
                    });
                }
                // An is_limit of "0" hides the limit row but keeps its space, and "1" fills the
                // row and shows it. Any other value leaves the row as the recycled view had it.
                if (limited.equals("0")){
                    viewHolder.limitContainer.setVisibility(View.INVISIBLE);
                } else if (limited.equals("1")){
                    viewHolder.limitCountText.setText(limitCount);
                    viewHolder.remainingText.setText(remainingCount);
                    viewHolder.limitContainer.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to its own layout. Any value other than HEADER or ITEM falls back to
        // the empty layout.
        if (viewType == ViewType.HEADER){
            View view = inflater.inflate(R.layout.header_coupon_redeem, parent, false);
            return new HeaderViewHolder(view);
        } else if(viewType == ViewType.ITEM){
            View view = inflater.inflate(R.layout.item_coupon_list_redeem, parent, false);
            return new CouponViewHolder(view);
        }
        else {
            View view = inflater.inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    /**
     * The header builds a spinner and a row of tab-like TextViews for the same type list. The tabs
     * drive the spinner, and only the spinner's listener swaps the adapter's data.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout typesContainer;
        public Spinner typeSpinner;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            typesContainer = (LinearLayout) itemView.findViewById(R.id.ll_types);
            typeSpinner = (Spinner) itemView.findViewById(R.id.sp_coupon_type);
            // typeNames must be non-null here, because ArrayAdapter wraps the array as a list. The
            // adapter therefore needs input that had a "keys" array.
            ArrayAdapter<String> typesAdapter = new ArrayAdapter<String>(activity,R.layout.spinner_left_deep, typeNames);
            typesAdapter.setDropDownViewResource(R.layout.spinner_drop_left_deep);
            typeSpinner.setAdapter(typesAdapter);
            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String type = types[position];
                    // The selected position picks the array; for example, position 2 loads
                    // typeCoupons[2] and rebuilds selections to match its length.
                    coupons = typeCoupons[position];
                    if (coupons == null){
                        coupons = new JSONArray();
                    }

                    selections = new String[coupons.length()];
                    for (int i = 0; i<coupons.length();i++){
                        selections[i] = "0";
                    }
                    // This redraws every row, including the header. Since the header binds
                    // nothing, its spinner and tabs keep their state.
                    notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The data is loaded by the listener, not by this call: the spinner reports its
            // selection once laid out, and until then coupons is empty and only the header shows.
            typeSpinner.setSelection(0);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins, padding and sizes are plain numbers passed straight to the view APIs.
            // Margins and padding are therefore in pixels, while setTextSize(14) is in scaled
            // pixels.
            rowParams.setMargins(16,0,0,0);
            typeViews.clear();
            for (int i = 0; i < typeNames.length; i++) {
                TextView typeTextView = new TextView(activity);
                typeTextView.setPadding(14,10,14,10);
                typeTextView.setText(typeNames[i]);
                // Tab 0 starts highlighted to match the spinner's initial position 0.
                if (i == 0){
                    typeTextView.setBackground(activity.getResources().getDrawable(R.drawable.radius_bg_red));
                    typeTextView.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    typeTextView.setTextColor(activity.getResources().getColor(R.color.gray_deep));
                }

                // The tag holds the tab's index, which the click listener reads back as an int to
                // select the same spinner position.
                typeTextView.setTag(i);
                typeTextView.setTextSize(14);
                typeTextView.setClickable(true);
                typeTextView.setOnClickListener(itemClickListener);
                typeTextView.setLayoutParams(rowParams);
                // typeViews belongs to the adapter, not this holder; another header replaces its
                // views with the new tabs.
                typeViews.add(typeTextView);
                this.typesContainer.addView(typeTextView);
            }

        }

        /**
         * As a field initializer, this runs before the constructor body, so the tabs receive a
         * non-null listener.
         */
        public View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // Every tab is restyled, so only the tapped one stays highlighted. The spinner
                // selection then triggers the data swap.
                for (int i = 0; i < typeViews.size(); i++) {
                    if (i == index){
                        typeViews.get(i).setBackground(activity.getResources().getDrawable(R.drawable.radius_bg_red));
                        typeViews.get(i).setTextColor(activity.getResources().getColor(R.color.white));
                    } else {
                        typeViews.get(i).setBackground(null);
                        typeViews.get(i).setTextColor(activity.getResources().getColor(R.color.gray_deep));
                    }

                }
                typeSpinner.setSelection(index);
            }
        };
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout root;
        public ImageView bgImage,iconImage;
        public TextView nameText,getButton,dateText,limitCountText,remainingText;
        public View usedView;
        public LinearLayout limitContainer;
        public CouponViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_all_view);
            bgImage = itemView.findViewById(R.id.iv_coupon_bg);
            iconImage = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            dateText = itemView.findViewById(R.id.tv_date);
            usedView = itemView.findViewById(R.id.v_used);
            getButton = itemView.findViewById(R.id.tv_get_one);
            ImageView bottomImage = itemView.findViewById(R.id.iv_bottom);
            limitCountText = itemView.findViewById(R.id.tv_limit_count);
            remainingText = itemView.findViewById(R.id.tv_remaining_count);
            limitContainer = itemView.findViewById(R.id.ll_limit);
        }
    }

    /**
     * Holds the fallback item_empty layout and has no views to bind.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Resets resultCode, shows the loading dialog and starts RedeemCouponTask on a new thread. The
     * one-slot array gives the task a place to put the parsed response, and the task posts
     * uiCallback to the UI thread when done.
     */
    private void redeem_coupon(String type) {
        resultCode = 0;
        LoadingDialog.show(activity);
        final JSONObject[] result = new JSONObject[1];
        backgroundTask = new RedeemCouponTask(this, type, result);
        uiCallback = new CouponResultTask(this);
        Thread workerThread = new Thread(null, backgroundTask, "MagentoBackground");
        workerThread.start();

    }
}
