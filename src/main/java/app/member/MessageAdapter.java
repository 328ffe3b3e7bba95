/*
 * Feeds a RecyclerView from the "list" array of a JSON response. splitByReadState builds three
 * tabs (all, read, unread) and uses currentFilter to pick which one goes into visibleItems. It
 * also resets the selection state, hides NewsUserInfoFragment.constraintLayout and refreshes the
 * list. Binding reads rows only from visibleItems and tags each row with its item. A tap parses
 * that tag's link_type and link_content into an Intent for MainActivity.handleIntent.
 * getItemViewType returns PUSH_MESSAGE for every position, so every row uses the push layout.
 */
package app.member;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonHelper;
import app.util.ViewType;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SharedPreferences prefs;
    public String requestUrl = "";
    public Activity activity;
    public JSONObject response;
    public JsonHelper jsonHelper = new JsonHelper();
    public LayoutInflater inflater;
    public int tabIndex = 0;
    public String[] tabTitles = new String[3];
    public String selectedType = "";

    /**
     * Index 0 holds all items, index 1 the read items and index 2 the unread items. The array is
     * refilled by each splitByReadState call.
     */
    public JSONArray[] tabLists = new JSONArray[3];
    /**
     * This is the one list that getItemCount and onBindViewHolder read, so adapter positions index
     * into it.
     */
    public JSONArray visibleItems = new JSONArray();

    /**
     * messages is replaced by the constructor's "list" array. readList and unreadList stay null
     * until the first split.
     */
    public JSONArray messages = new JSONArray(), readList, unreadList;
    /**
     * selectedFlags holds one "0" per visible item and is rebuilt on each split.
     */
    public String[] selectedFlags;
    public static String errorCode = "", errorMessage = "";
    public Runnable task, followUpTask;
    public int resultCode;
    public String status;
    public static JSONObject errorObject;

    // tab 0 holds every item, tab 1 the items marked read, tab 2 the rest
    public final void splitByReadState() throws JSONException {
        // itemCount is set to the total item count here, and it bounds the loop.
        itemCount = messages.length();
        // New arrays on every call keep repeated splits from piling items into the old lists.
        readList = new JSONArray();
        unreadList = new JSONArray();
        // Tab 0 is messages itself, not a copy, so both names refer to one array.
        tabLists[0] = messages;

        for (int i = 0; i < itemCount; i++) {
            JSONObject item = messages.getJSONObject(i);
            // Only the exact string "true" counts as read. Values such as "1" or "TRUE" put the
            // item in the unread list.
            boolean isRead = jsonHelper.getString(item, "is_read").equals("true");
            (isRead ? readList : unreadList).put(item);

            // Tabs 1 and 2 are assigned only on the last pass. With an empty messages array the
            // loop never runs, and they keep their earlier value (null on the first call).
            if (i == itemCount - 1) {
                tabLists[1] = readList;
                tabLists[2] = unreadList;
            }
        }
        // For example, currentFilter "2" shows the unread tab, while "0" or any unmatched value
        // shows all items.
        if (MessageAdapter.this.currentFilter.equals(String.valueOf(1))) {
            visibleItems = tabLists[1];
        }else if(MessageAdapter.this.currentFilter.equals(String.valueOf(2))){
            visibleItems = tabLists[2];
        }else{
            visibleItems = tabLists[0];
        }
        // This covers the empty-list case. For example, on the first call with no messages and
        // filter "1", tabLists[1] is null, so visibleItems becomes an empty array.
        if (visibleItems == null) visibleItems = new JSONArray();
        selectedIds = new ArrayList<>();

        // NewsUserInfoFragment.constraintLayout must already be set, even when the constructor
        // runs this. If it is null, the NullPointerException is not caught by the constructor's
        // JSONException handler.
        NewsUserInfoFragment.constraintLayout.setVisibility(View.GONE);
        if (visibleItems == null) {
            visibleItems = new JSONArray();
        }
        selectedFlags = new String[visibleItems.length()];
        for (int i = 0; i < visibleItems.length(); i++) {
            selectedFlags[i] = "0";
        }

        // Every row is redrawn, because the tab contents and sizes may all have changed.
        notifyDataSetChanged();
    }

    public ArrayList selectedIds = new ArrayList<>();
    public class PushViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView openIcon;
        public TextView titleView, subTitleView;
        public LinearLayout topLayout;

        public PushViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_all);
            topLayout = itemView.findViewById(R.id.ll_top);
            ImageView iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            openIcon = itemView.findViewById(R.id.iv_open);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);

            // The item was put on the container's tag during binding. getTag().toString() yields
            // its JSON text, which is parsed again here.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        JSONObject obj = new JSONObject(v.getTag().toString());
                        String intPushLinkType = jsonHelper.getString(obj, "link_type");
                        String strlink_content = jsonHelper.getString(obj, "link_content");

                        final Intent intent = new Intent();
                        // link_type must be an integer string; for anything else parseInt throws
                        // and the tap opens nothing.
                        intent.putExtra("intPushLinkType", Integer.parseInt(intPushLinkType));
                        intent.putExtra("strlink_content", strlink_content);
                        MainActivity.handleIntent(intent);

                        return;
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Each split overwrites itemCount with the size of messages, not the size of visibleItems.
     */
    public int itemCount = 0;
    /**
     * These fields hold values from the most recently bound row only, not from any fixed position.
     */
    public String lastText = "";
    public String lastLinkType = "";
    public String currentFilter = "0";
    public String logTag = "NewsUserInfoFragment";

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The tab titles become "0", "1" and "2", followed by a split. A JSONException is only logged,
     * which leaves the adapter with whatever fields were set before the failure.
     */
    public MessageAdapter(Activity activity, JSONObject params) {
        this.activity = activity;
        this.response = params;
        this.inflater = LayoutInflater.from(activity);
        try {

            messages = jsonHelper.getArray(params, "list");

            for (int i = 0; i < 3; i++) {
                tabTitles[i] = (i)+"";
            }

            splitByReadState();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

      @Override
        public int getItemViewType(int position) {
            Log.e("getItemViewType",position+"");
            return ViewType.PUSH_MESSAGE;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof PushViewHolder) {
                PushViewHolder viewHolder = (PushViewHolder) holder;
                try {
                    // The position indexes the filtered visibleItems, so position 0 on the unread
                    // tab is the first unread message.
                    JSONObject item = visibleItems.getJSONObject(position);
                    String pushId = jsonHelper.getString(item, "push_id");
                    String storeId = jsonHelper.getString(item, "store_id");
                    String title = jsonHelper.getString(item, "title");
                    lastText = jsonHelper.getString(item, "text");
                    String deliveryTime = jsonHelper.getString(item, "delivery_time");
                    lastLinkType = jsonHelper.getString(item, "link_type");
                    String linkContent = jsonHelper.getString(item, "link_content");
                    String isRead = jsonHelper.getString(item, "is_read");

                    viewHolder.titleView.setText(title);
                    viewHolder.subTitleView.setText(lastText);

                    // The tag carries the whole item to the click handler set in PushViewHolder.
                    viewHolder.container.setTag(item);
                    // A link_type of exactly "0" hides the open icon. Any other value, including
                    // an empty one, shows it.
                    if(lastLinkType.equals("0")){
                        viewHolder.openIcon.setVisibility(View.GONE);
                    }else{
                        viewHolder.openIcon.setVisibility(View.VISIBLE);
                    }
                    viewHolder.topLayout.setTag(position);


                } catch (Exception e) {
                    e.printStackTrace();
                }



            }



        }

       @Override
       public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           if (viewType == ViewType.PUSH_MESSAGE.intValue()) {
               View v = inflater.inflate(R.layout.item_news_user_info, parent, false);
               return new PushViewHolder(v);
           } else {
               View v = inflater.inflate(R.layout.item_empty, parent, false);
               return new EmptyViewHolder(v);
           }
       }




    @Override
    public int getItemCount() {
        // Resetting a null visibleItems to an empty array makes the count 0 instead of throwing.
        if (visibleItems == null) {
            visibleItems = new JSONArray();
        }
        int count = this.visibleItems.length();
        return count;
    }
}
