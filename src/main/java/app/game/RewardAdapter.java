/*
 * Shows a header row and then one row per coupon in a RecyclerView. The constructor splits the
 * JSON result into parallel arrays, one slot per entry of its "keys" list. The header's spinner
 * lists the group names, and picking one swaps coupons to that group's array and redraws. Each
 * coupon row loads its image, shows the remaining and play counts, and greys out used-up coupons.
 * It checks the radio whose id matches selectedCouponId, and a radio click updates that id before
 * redrawing the whole list.
 */
package app.game;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.util.JsonHelper;
import app.util.ViewType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public Activity activity;
    public LayoutInflater inflater;
    
    public JsonHelper jsonHelper = new JsonHelper();
    
    //原始的細項資訊
    public String[] couponNames;
    /**
     * couponTypes, couponKeys, couponNames and couponLists are parallel: index j in each refers to
     * the j-th entry of "keys", and a spinner position indexes all four.
     */
    public String[] couponTypes;
    public String[] couponKeys;
    public JSONArray[] couponLists;
    
    //目前選擇紅利的種類
    public JSONArray coupons;
    
    //該紅利選取狀態
    public String[] selectedFlags;
    
    /**
     * These hold the fields of the row bound most recently, not of any one coupon, because
     * onBindViewHolder overwrites them on every bind.
     */
    public String couponId = "";
    public String isOver = "";
    public String playCount = "";
    public String remainCount = "";
    public String imageUrl = "";
    /**
     * selectedCouponId persists across binds and is compared with each row's id to decide which
     * radio is checked.
     */
    public String selectedCouponId = "";
    
    //建構子
    public RewardAdapter(final Activity activity, JSONObject couponListResult) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // coupons starts empty, so the list shows only the header until a spinner selection
        // replaces it.
        coupons = new JSONArray();
        try {
            JSONArray keys = jsonHelper.getArray(couponListResult, "keys");
            // If "keys" is missing, all four arrays stay null; the header then falls back to an
            // empty spinner.
            if (keys != null) {
                couponTypes = new String[keys.length()];
                couponKeys = new String[keys.length()];
                couponNames = new String[keys.length()];
                couponLists = new JSONArray[keys.length()];
                for (int j = 0; j < keys.length(); j++) {
                    // Each "keys" element is reparsed from its string form, and its "key" value
                    // names the top-level array in the same result that holds that group's
                    // coupons; for example, an entry with key "a" takes couponLists[j] from the
                    // result's "a" array.
                    JSONObject couponEntry = new JSONObject(keys.get(j).toString());
                    couponTypes[j] = jsonHelper.getString(couponEntry, "type");
                    couponKeys[j] = jsonHelper.getString(couponEntry, "key");
                    couponNames[j] = jsonHelper.getString(couponEntry, "name");
                    couponLists[j] = jsonHelper.getArray(couponListResult, couponKeys[j]);
                }
            }
        } catch (JSONException e) {
            // A parse failure partway through leaves the arrays allocated but with the later slots
            // null.
            e.printStackTrace();
        }
    }
    
    //得到目前要呈現的資料數量
    @Override
    public int getItemCount() {
        // The guard keeps the count defined even if coupons was set to null.
        if (coupons == null) {
            coupons = new JSONArray();
        }
        // The extra one is the header at position 0: three coupons give a count of 4, and an empty
        // group still shows one row.
        return coupons.length() + 1;
    }
    
    //回傳判斷Header或是item
    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType", position + "");
        // Position 0 is always the header; positions from 1 on are coupons at index position - 1.
        if (position == 0) {
            return ViewType.HEADER;
        } else {
            return ViewType.ITEM;
        }
    }
    
    //回傳對應viewtype要呈現的viewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.HEADER) {
            View view = inflater.inflate(R.layout.header_game_choose_coupon, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ViewType.ITEM) {
            View view = inflater.inflate(R.layout.item_game_choose_coupon, parent, false);
            return new CouponViewHolder(view);
        } else { //fallback : 正常不會發生
            View view = inflater.inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    }
    
    //資料繫結
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header needs no binding; its spinner is set up once in HeaderViewHolder's
        // constructor.
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        } else if (viewHolder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) viewHolder;
            
            // Skips past the header: list position 3 reads coupons[2].
            position = position - 1;
            try {
                JSONObject couponEntry = coupons.getJSONObject(position);
                String name = jsonHelper.getString(couponEntry, "name");
                String code = jsonHelper.getString(couponEntry, "code");
                String status = jsonHelper.getString(couponEntry, "status");
                String dateAdded = jsonHelper.getString(couponEntry, "date_added");
                String dateStart = jsonHelper.getString(couponEntry, "date_start");
                String dateEnd = jsonHelper.getString(couponEntry, "date_end");
                String remark = jsonHelper.getString(couponEntry, "remark");
                String type = jsonHelper.getString(couponEntry, "type");
                String cover = jsonHelper.getString(couponEntry, "cover");
                String coverLarge = jsonHelper.getString(couponEntry, "cover_large");
                String activeCode = jsonHelper.getString(couponEntry, "active_code");
                couponId = jsonHelper.getString(couponEntry, "id");
                isOver = jsonHelper.getString(couponEntry, "is_over");
                playCount = jsonHelper.getString(couponEntry, "p_count");
                remainCount = jsonHelper.getString(couponEntry, "r_count");
                imageUrl = jsonHelper.getString(couponEntry, "image");
                // An empty string becomes null because Picasso rejects an empty path; with null it
                // shows the placeholder instead.
                String displayUrl = imageUrl.isEmpty() ? null : imageUrl;
                
                Picasso.get().load(displayUrl).fit().error(R.drawable.hy_01).placeholder(R.drawable.hy_01).into(couponViewHolder.couponImage);
                couponViewHolder.leftText.setText(String.format(activity.getString(R.string.game_choose_1), remainCount));
                couponViewHolder.limitText.setText(String.format(activity.getString(R.string.game_choose_2), playCount));
                // An is_over value of "1" marks a used-up coupon: its radio can't be clicked and
                // the used overlay shows. Only available coupons get their id as a tag, which the
                // radio click reads back.
                if (isOver.equals("1")) {
                    couponViewHolder.selectRadio.setClickable(false);
                    couponViewHolder.usedView.setVisibility(View.VISIBLE);
                    couponViewHolder.usedIcon.setVisibility(View.VISIBLE);
                } else {
                    couponViewHolder.selectRadio.setClickable(true);
                    couponViewHolder.usedView.setVisibility(View.GONE);
                    couponViewHolder.usedIcon.setVisibility(View.GONE);
                    couponViewHolder.selectRadio.setTag(couponId);
                    couponViewHolder.container.setTag(couponId);
                }
                
                // Both branches set the checked state because holders are recycled; without the
                // else, a reused row would keep the check of the row it showed before.
                if (couponId.equals(selectedCouponId)) {
                    couponViewHolder.selectRadio.setChecked(true);
                } else {
                    couponViewHolder.selectRadio.setChecked(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    //headerViewHolder
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Spinner typeSpinner;
        
        public HeaderViewHolder(View view) {
            super(view);
            typeSpinner = view.findViewById(R.id.sp_coupon_type);
            
            // couponNames is null if "keys" was missing; the spinner then gets no types and the
            // list stays empty.
            String[] oStringArray = couponNames == null ? new String[0] : couponNames;
            ArrayAdapter<String> couponAdapter = new ArrayAdapter<>(activity, R.layout.spinner_left_deep, oStringArray);
            couponAdapter.setDropDownViewResource(R.layout.spinner_drop_left_deep);
            typeSpinner.setAdapter(couponAdapter);
            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                    String type = couponTypes[position];
                    // The spinner position indexes the parallel arrays; a group whose array was
                    // missing becomes an empty list.
                    coupons = couponLists[position];
                    if (coupons == null) {
                        coupons = new JSONArray();
                    }
                    // selectedFlags resets to "0" for every coupon of the new group, while
                    // selectedCouponId is left as it is.
                    selectedFlags = new String[coupons.length()];
                    for (int index = 0; index < coupons.length(); index++) {
                        selectedFlags[index] = "0";
                    }
                    // A full refresh is needed because both the count and every row change.
                    notifyDataSetChanged();
                }
                
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                
                }
            });
            // Position 0 starts selected, so the first group is the one shown first.
            typeSpinner.setSelection(0);
        }
    }
    
    //couponViewHolder
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView couponImage;
        public TextView leftText;
        public TextView limitText;
        public View usedView;
        public ImageView usedIcon;
        public RadioButton selectRadio;
        
        public CouponViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.cl_all_view);
            couponImage = view.findViewById(R.id.iv_coupon);
            ImageView couponBg = view.findViewById(R.id.iv_coupon_bg);
            selectRadio = view.findViewById(R.id.choose);
            leftText = view.findViewById(R.id.tv_left);
            limitText = view.findViewById(R.id.tv_limt);
            usedView = view.findViewById(R.id.v_used);
            usedIcon = view.findViewById(R.id.iv_used);
            selectRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View itemView) {
                    // Reads the id stored as this radio's tag in onBindViewHolder, makes it the
                    // selection, and redraws so only the matching row stays checked.
                    selectedCouponId = selectRadio.getTag().toString();
                    notifyDataSetChanged();
                }
            });
        }
    }
    
    //emptyViewHolder
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
