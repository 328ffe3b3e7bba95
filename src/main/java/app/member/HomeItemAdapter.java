/*
 * Shows a JSON array of home entries as rows with a picture, title and subtitle, and turns a tap
 * on a row into navigation. onBindViewHolder writes the row's position into the tag of its
 * clickable layout. The shared clickListener reads that tag back to find the same JSON entry, then
 * uses its link_url and in_app values to choose between an in-app web tab and an outside viewer.
 * The imageUrl, title and subTitle fields are overwritten on every bind, so they only hold the
 * values of the last row bound.
 */
package app.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageTransform;
import app.util.JsonHelper;
import app.util.ViewType;

import tw.com.kingcomeglasses.R;

public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context = null;
    public LayoutInflater inflater;
    public JsonHelper jsonHelper = new JsonHelper();
    public JSONArray items;
    public String imageUrl = "";
    public String title = "";
    public String subTitle = "";

    public HomeItemAdapter(Context context, JSONArray items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout mainLayout;
        public ImageView imageView;
        public TextView titleView;
        public TextView subTitleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.layout_main);
            imageView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
            // Holders are only created in onCreateViewHolder, after the adapter is fully built, so
            // the clickListener field is already set when it is attached here.
            mainLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay tied to an entry when items change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return ViewType.HOME_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Positions past the end of items are skipped, and the holder keeps whatever it showed
        // before.
        if (position < items.length()) {
            try {
                JSONObject item;

                item = items.getJSONObject(position);
                jsonHelper.getString(item, "link_url");
                imageUrl = jsonHelper.getString(item, "image_url");
                title = jsonHelper.getString(item, "title");
                subTitle = jsonHelper.getString(item, "sub_title");
                // An empty URL is passed as null, which Picasso treats as no image; an empty
                // string would make Picasso throw.
                Picasso.get().load(imageUrl.isEmpty() ? null : imageUrl).transform(new ImageTransform()).into(itemViewHolder.imageView);
                itemViewHolder.titleView.setText(title);
                itemViewHolder.subTitleView.setText(subTitle);
                // The position stored here is what the click listener parses back to find this
                // row's entry.
                itemViewHolder.mainLayout.setTag(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_in_home_new, parent, false);
        return new ItemViewHolder(view);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_main) {
                int tag;
                String linkUrl;
                String inApp;
                JSONObject jsonObject;

                // The tag is the Integer set in onBindViewHolder; toString followed by parseInt
                // turns it back into an int index.
                tag = Integer.parseInt(v.getTag().toString());
                try {
                    jsonObject = items.getJSONObject(tag);
                    linkUrl = jsonHelper.getString(jsonObject, "link_url");
                    inApp = jsonHelper.getString(jsonObject, "in_app");
                    if (!linkUrl.isEmpty()) {
                        // An in_app of "0" opens the link in a WebPageFragment tab and "1" hands
                        // it to the system with ACTION_VIEW. Any other value, or an empty link,
                        // does nothing.
                        if (inApp.equals("0")) {
                            WebPageFragment.startUrl = linkUrl;
                            WebPageFragment.defaultTab = "HOME";
                            HomeTabsFragment.addTab(WebPageFragment.class, "AD");
                        } else if (inApp.equals("1")) {
                            Intent intent;

                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                            context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
