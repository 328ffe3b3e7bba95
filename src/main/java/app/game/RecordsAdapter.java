/*
 * Shows game records in a RecyclerView, with a header row whose spinner picks which record type to
 * list. The constructor reads the "keys" array, where each entry gives a type value, a key and a
 * display name, and the key names another array in the same JSON that holds that type's records.
 * Choosing a spinner entry sets couponType, points items at that type's array, collapses every row
 * and refreshes the list. getItemViewType then maps couponType to a row layout, onBindViewHolder
 * fills each row from items[position - 1], and bindExpand toggles its details through
 * expandedFlags. The strings from couponType to remark are shared scratch state that every bind
 * overwrites.
 */
package app.game;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.JsonHelper;
import app.util.ViewType;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.ixrerio.GameUtil.GameRecordsActivity;
import tw.com.kingcomeglasses.R;

public class RecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * typeItems, typeValues, typeNames and keys run in parallel, all indexed by an entry's
     * position in "keys", which is also the spinner position. They stay null when the JSON has no
     * "keys" array.
     */
    public JSONArray[] typeItems;
    public String[] typeValues;
    public String[] typeNames;
    public String[] keys;

    /**
     * Starts empty, so until the spinner selects a type, the list holds only the header row.
     */
    public JSONArray items = new JSONArray();  // 資料集
    /**
     * Holds only "0" or "1". It stays null until the first spinner selection, and that selection
     * resizes it to match items.
     */
    public String[] expandedFlags;             // 每一個資料項目的展開狀態

    public JsonHelper jsonReader = new JsonHelper();

    /**
     * Stays "" until a spinner selection, so getItemViewType would return RECORD_UNKNOWN before
     * then. With items empty, no item rows exist at that point anyway.
     */
    public String couponType = "";
    public String dateStart = "";
    public String dateEnd = "";
    /**
     * These fields are overwritten by every bind, so they hold the most recently bound row, not
     * any fixed one. bindExpand reads remark from here.
     */
    public String actionName = "";
    public String imageUrl = "";
    public String itemName = "";
    public String remark = "";

    public LayoutInflater inflater = null;
    public Context context = null;

    /**
     * Only fills the type arrays. items and expandedFlags are set later by the header spinner.
     */
    public RecordsAdapter(Context context, JSONObject json) {
        JSONObject jsonObject = new JSONObject();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        try {
            JSONArray jsonArray = jsonReader.getArray(json, "keys");
            if (jsonArray != null) {
                typeValues = new String[jsonArray.length()];
                keys = new String[jsonArray.length()];
                typeNames = new String[jsonArray.length()];
                typeItems = new JSONArray[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry is re-parsed from its string form into a new JSONObject before
                    // its fields are read.
                    JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                    this.typeValues[i] = jsonReader.getString(obj, "type");
                    this.keys[i] = jsonReader.getString(obj, "key");
                    this.typeNames[i] = jsonReader.getString(obj, "name");
                    // The records come from the top-level json under the entry's key, not from the
                    // entry itself. For example, an entry whose key is "coupon" takes json's
                    // "coupon" array.
                    this.typeItems[i] = jsonReader.getArray(json, this.keys[i]);
                }
            }
        } catch (JSONException e) {
            // The arrays were already allocated, so if an entry fails to parse, it and every entry
            // after it stay null.
            e.printStackTrace();
        }
    }

    // 傳回資料集的數量，其數量代表畫面上所呈現列表的數量
    @Override
    public int getItemCount() {
        // 另加一列作為標題列
        if (this.items == null) {
            this.items = new JSONArray();
        }

        // Three records give four rows. Position 0 is the header, and positions 1 to 3 show items
        // 0 to 2.
        return this.items.length() + 1;
    }

    // 設定每一個資料項目的檢視畫面
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 利用 LayoutInflater 取得 layout target layout 的檢視設定，並產生其目標物件
        View view = null;
        // The codes come from getItemViewType. Any other code, such as RECORD_UNKNOWN for an unknown
        // type, gets an empty row.
        if (viewType == ViewType.RECORD_HEADER) {
            view = this.inflater.inflate(R.layout.header_game_records, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ViewType.RECORD_COUPON) {
            view = this.inflater.inflate(R.layout.item_game_coupon_list, parent, false);
            return new CouponViewHolder(view);
        } else if (viewType == ViewType.RECORD_POINTS) {
            view = this.inflater.inflate(R.layout.item_game_points_list, parent, false);
            return new PointsViewHolder(view);
        } else if (viewType == ViewType.RECORD_ENTITY) {
            view = this.inflater.inflate(R.layout.item_game_entity_list, parent, false);
            return new EntityViewHolder(view);
        } else {
            view = this.inflater.inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    // 每一次建立元件後，或一個資料項目滑動到畫面上顯示的時候呼叫
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header needs no binding here, because its spinner is set up once in the
        // HeaderViewHolder constructor.
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        } else if (holder instanceof CouponViewHolder) {
            final CouponViewHolder couponHolder = (CouponViewHolder) holder;

            // Shifts past the header row, so position 1 reads items[0].
            int itemPos = position - 1;

            try {
                // Throws JSONException if the index is out of range or the element is not an
                // object. The catch below then skips all the setText calls, so a recycled view
                // keeps its old text.
                JSONObject gameJson = this.items.getJSONObject(itemPos);
                this.actionName = this.jsonReader.getString(gameJson, "action_name");
                this.imageUrl = this.jsonReader.getString(gameJson, "image");
                this.itemName = this.jsonReader.getString(gameJson, "name");
                String code = (String)this.jsonReader.getString(gameJson, "code"); // 不使用
                String status = (String)this.jsonReader.getString(gameJson, "status"); // 不使用
                String dateAdded = (String)this.jsonReader.getString(gameJson, "date_added"); // 不使用
                this.dateStart = this.jsonReader.getString(gameJson, "date_start");
                this.dateEnd = this.jsonReader.getString(gameJson, "date_end");
                this.remark = this.jsonReader.getString(gameJson, "remark");
                String type = (String)this.jsonReader.getString(gameJson, "type"); // 不使用

                // An empty URL is passed as null, so Picasso shows the coupon placeholder instead
                // of making a request. fit() scales the image to the view's measured size.
                Picasso.get()
                        .load(this.imageUrl.isEmpty()? null : this.imageUrl)
                        .fit()
                        .error(R.mipmap.ticket_coupon)
                        .placeholder(R.mipmap.ticket_coupon)
                        .into(couponHolder.backgroundImage);

                couponHolder.gameName.setText(this.actionName);
                couponHolder.couponName.setText(this.itemName);
                // The two dates are joined with " - ". If both are empty, the row shows just the
                // separator.
                couponHolder.dateText.setText(this.dateStart + " - " + this.dateEnd);
                couponHolder.remarkText.setText(this.remark);

                // Must run after remark is read above, because bindExpand decides from the shared
                // remark field whether an expanded row can show its details.
                bindExpand(couponHolder.hrefImage, couponHolder.detailLayout, itemPos, R.drawable.btn_openlist, R.drawable.btn_closelist);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (holder instanceof PointsViewHolder) {
            final PointsViewHolder pointsHolder = (PointsViewHolder) holder;

            int itemPos = position - 1;

            try {
                JSONObject gameJson = this.items.getJSONObject(itemPos);
                this.actionName = this.jsonReader.getString(gameJson, "action_name");
                this.itemName = this.jsonReader.getString(gameJson, "name");
                this.remark = this.jsonReader.getString(gameJson, "remark");

                pointsHolder.gameName.setText(this.actionName);
                // The points text is the record's "name" field.
                pointsHolder.getText.setText(this.itemName);
                pointsHolder.remarkText.setText(this.remark);

                bindExpand(pointsHolder.hrefImage, pointsHolder.detailLayout, itemPos, R.drawable.btn_openlist, R.drawable.btn_closelist);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (holder instanceof EntityViewHolder) {
            final EntityViewHolder entityHolder = (EntityViewHolder) holder;

            int itemPos = position - 1;

            try {
                JSONObject gameJson = this.items.getJSONObject(itemPos);
                this.actionName = this.jsonReader.getString(gameJson, "action_name");
                this.imageUrl = this.jsonReader.getString(gameJson, "image");
                this.itemName = this.jsonReader.getString(gameJson, "name");
                String code = (String)this.jsonReader.getString(gameJson, "code"); // 不使用
                String status = (String)this.jsonReader.getString(gameJson, "status"); // 不使用
                String dateAdded = (String)this.jsonReader.getString(gameJson, "date_added"); // 不使用
                this.dateStart = this.jsonReader.getString(gameJson, "date_start");
                this.dateEnd = this.jsonReader.getString(gameJson, "date_end");
                this.remark = this.jsonReader.getString(gameJson, "remark");
                String type = (String)this.jsonReader.getString(gameJson, "type"); // 不使用

                Picasso.get()
                        .load(this.imageUrl.isEmpty()? null : this.imageUrl)
                        .fit()
                        .error(R.mipmap.ticket_coupon)
                        .placeholder(R.mipmap.ticket_coupon)
                        .into(entityHolder.entityImage);

                entityHolder.gameName.setText(this.actionName);
                entityHolder.entityText.setText(this.itemName);
                entityHolder.remarkText.setText(this.remark);

                // Entity rows use their own open and close arrow drawables, while coupon and
                // points rows share theirs.
                bindExpand(entityHolder.hrefImage, entityHolder.detailLayout, itemPos, R.drawable.btn_open_getlist, R.drawable.btn_close_getlist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // A flag of "0" means collapsed and "1" means expanded. An expanded row with no remark hides
    // both the arrow and the details; the arrow is shown again on every other bind of a recycled
    // view. expandedFlags must be at least as long as items, or this throws. The remark is the
    // one the row's bind has just read.
    private void bindExpand(ImageView hrefImage, View detailLayout, int itemPos, int openImage, int closeImage) {
        // A recycled view may have had its arrow hidden by an earlier bind, so the arrow is shown
        // first and hidden again only in the empty-remark case.
        hrefImage.setVisibility(View.VISIBLE);
        if (this.expandedFlags[itemPos].equals("0")) {
            hrefImage.setImageResource(openImage);
            detailLayout.setVisibility(View.GONE);
        } else if (this.expandedFlags[itemPos].equals("1")) {
            if (this.remark != null && !this.remark.isEmpty() && !this.remark.equals("")) {
                hrefImage.setImageResource(closeImage);
                detailLayout.setVisibility(View.VISIBLE);
            } else {
                hrefImage.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
            }
        }

        // The index is stored on the view, so the listener reads the row's position at click time
        // rather than capturing it in a closure.
        hrefImage.setTag(itemPos);
        hrefImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());

                // Flips the flag. A collapsed "0" becomes "1" and an expanded "1" becomes "0". Any
                // other value is left unchanged.
                if (expandedFlags[pos].equals("0")) {
                    expandedFlags[pos] = "1";
                } else if (expandedFlags[pos].equals("1")) {
                    expandedFlags[pos] = "0";
                }

                // Rebinds every visible row, which reapplies the new flag through bindExpand.
                notifyDataSetChanged();
            }
        });
    }

    // 自訂一個ViewHolder類別繼承適用於位置的ViewHolder類別，
    // 其作用為取得UI元件代表的物件並設定成其屬性
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The header row's only control. Its selection drives couponType, items and expandedFlags
         * for the whole adapter.
         */
        public Spinner typeSpinner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.typeSpinner = itemView.findViewById(R.id.sp_coupon_type);

            // The labels are typeNames, so a spinner position is also an index into typeValues and
            // typeItems. Without "keys" typeNames is null and the spinner gets no types.
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_left, typeNames == null ? new String[0] : typeNames);
            // Sets the layout used for the dropdown list, which is separate from spinner_left, the
            // layout of the closed spinner.
            adapter.setDropDownViewResource(R.layout.spinner_drop_left);

            this.typeSpinner.setAdapter(adapter);
            this.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // getItemViewType reads this value, so every item row switches to this type's
                    // layout.
                    couponType = typeValues[position];
                    // Also copies the selected type into the activity's static couponCount.
                    GameRecordsActivity.couponCount = couponType;

                    // Types other than "0" show the activity's button as active; type "0", for
                    // which cGo does nothing, shows it dimmed.
                    if (!couponType.equals("0")) {
                        GameRecordsActivity.goImage.setImageResource(R.mipmap.btn_game_discount);
                    } else {
                        GameRecordsActivity.goImage.setImageResource(R.mipmap.btn_game_discount_d);
                    }

                    // Points at the array parsed in the constructor rather than copying it, so
                    // changes to items also change typeItems.
                    items = typeItems[position];
                    if (items == null) {
                        items = new JSONArray();
                    }

                    // The flags are resized on every selection, which keeps the rule that
                    // expandedFlags is as long as items. It also drops any expanded state from the
                    // previous type.
                    expandedFlags = new String[items.length()];

                    // 預設狀態為收合
                    for (int i = 0; i < items.length(); i++) {
                        expandedFlags[i] = "0";
                    }

                    // Needed because both the row count and the row layout type may have changed.
                    notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Selects the first type, so the first type's records load when the spinner reports
            // its selection.
            this.typeSpinner.setSelection(0);
        }
    }

    /**
     * Looks up the coupon row's views once per inflated row, so binds don't search the view tree
     * again.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public TextView gameName;
        public TextView couponName;
        public TextView dateText;
        public TextView remarkText;
        public ImageView hrefImage;
        public RelativeLayout detailLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            this.backgroundImage = itemView.findViewById(R.id.iv_coupon_bg);
            this.gameName = itemView.findViewById(R.id.tv_game_name);
            this.couponName = itemView.findViewById(R.id.tv_coupon_name);
            this.dateText = itemView.findViewById(R.id.tv_date);
            this.remarkText = itemView.findViewById(R.id.tv_remark);
            this.hrefImage = itemView.findViewById(R.id.iv_href);
            this.detailLayout = itemView.findViewById(R.id.rl_detail);
        }
    }

    /**
     * Looks up the views of a points row. onBindViewHolder never sets numberText.
     */
    public class PointsViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView gameName;
        public TextView getText;
        public TextView remarkText;
        public ImageView hrefImage;
        public RelativeLayout detailLayout;

        public PointsViewHolder(View itemView) {
            super(itemView);
            this.numberText = itemView.findViewById(R.id.tv_number);
            this.gameName = itemView.findViewById(R.id.tv_game_name);
            this.getText = itemView.findViewById(R.id.tv_get_point);
            this.remarkText = itemView.findViewById(R.id.tv_remark);
            this.hrefImage = itemView.findViewById(R.id.iv_href);
            this.detailLayout = itemView.findViewById(R.id.rl_detail);
        }
    }

    /**
     * Looks up the views of an entity row. entityImage receives the record's image through
     * Picasso.
     */
    public class EntityViewHolder extends RecyclerView.ViewHolder {
        public TextView gameName;
        public TextView entityText;
        public TextView remarkText;
        public ImageView entityImage;
        public ImageView hrefImage;
        public RelativeLayout detailLayout;

        public EntityViewHolder(View itemView) {
            super(itemView);
            this.gameName = itemView.findViewById(R.id.tv_game_name);
            this.entityText = itemView.findViewById(R.id.tv_get_entity);
            this.remarkText = itemView.findViewById(R.id.tv_remark);
            this.entityImage = itemView.findViewById(R.id.iv_get_entity);
            this.hrefImage = itemView.findViewById(R.id.iv_href);
            this.detailLayout = itemView.findViewById(R.id.rl_detail);
        }
    }

    /**
     * Used for any type code without a layout. onBindViewHolder matches none of its branches for
     * this holder, so the row stays blank.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 取得每個資料項目(位置)的類型代碼
    @Override
    public int getItemViewType(int position) {
        // Logs every position queried, at error level, each time the RecyclerView asks for a type.
        Log.e("getItemViewType", "" + position);

        // 設定每個資料項目的類型識別代碼，可以使用不同的類型呈現這個項目的檢視畫面
        // 可以作用在不同類型的檢視畫面排列在同一個 RecyclerView
        if (position == 0) {
            return ViewType.RECORD_HEADER;
        } else {
            // Every item row gets the same type, because the choice depends only on couponType and
            // not on the record. For example, "1" gives coupon rows, "0" gives entity rows, "2"
            // gives points rows, and anything else gives RECORD_UNKNOWN.
            if (this.couponType.equals("1")) {
                return ViewType.RECORD_COUPON;
            } else if (this.couponType.equals("0")) {
                return ViewType.RECORD_ENTITY;
            } else if (this.couponType.equals("2")) {
                return ViewType.RECORD_POINTS;
            } else {
                return ViewType.RECORD_UNKNOWN;
            }
        }
    }
}
