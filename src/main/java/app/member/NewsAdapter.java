/*
 * Shows a JSON array of news items in a RecyclerView, with every row using the one view type given
 * to the constructor. That type decides, when holders are created, between an image row, a
 * text-only row and an empty placeholder. Binding fills a row from the item's title, sub_title and
 * image keys and sets the row's tag. Tapping an image row opens NewsDetailFragment with the link
 * kept as the row's tag. Text rows keep the whole item as their tag and on a tap open its
 * link_url, either in an in-app web tab or in an external viewer, depending on in_app.
 */
package app.member;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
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

import app.util.JsonHelper;
import app.util.ViewType;
import tw.com.kingcomeglasses.R;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Returned by getItemViewType for every position, so a single adapter never mixes row kinds.
     */
    public int viewType;
    public JSONArray items;
    public LayoutInflater inflater;
    public JsonHelper jsonHelper = new JsonHelper();
    /**
     * These four fields hold the values of the most recently bound row and are overwritten on each
     * bind; they are not per-row state.
     */
    public String image = "";
    public String title = "";
    public String subTitle = "";
    public String link = "";

    public NewsAdapter(Activity activity, JSONArray items, int viewType) {
        this.activity = activity;
        this.items = items;
        this.viewType = viewType;
        // 避免沒有資料時產生 Exception
        if (items == null) this.items = new JSONArray();
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // items is public and can be set to null after construction, so the guard is repeated
        // here; the adapter then reports zero rows instead of throwing.
        if (this.items == null) this.items = new JSONArray();
        return this.items.length();
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType", "" + position);
        return this.viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ViewType.NEWS) {
            View view = this.inflater.inflate(R.layout.item_news, viewGroup, false);
            return new NewsImageHolder(view);
        } else if (viewType == ViewType.NEWS_TEXT) {
            View view = this.inflater.inflate(R.layout.item_news_1, viewGroup, false);
            return new NewsTextHolder(view);
        } else {
            // Any view type other than NEWS or NEWS_TEXT gets an empty row, which onBindViewHolder
            // leaves untouched.
            View view = this.inflater.inflate(R.layout.item_empty, viewGroup, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (viewHolder instanceof NewsImageHolder) {
                NewsImageHolder holder = (NewsImageHolder) viewHolder;
                // getJSONObject throws JSONException when the entry here is not an object. The
                // catch below then leaves the recycled row showing its previous content.
                JSONObject object = this.items.getJSONObject(position);
                this.image = this.jsonHelper.getString(object, "image");
                this.title = this.jsonHelper.getString(object, "title");
                this.subTitle = this.jsonHelper.getString(object, "sub_title");
                String date = this.jsonHelper.getString(object, "date");
                this.link = this.jsonHelper.getString(object, "link");

                // Picasso rejects an empty path with IllegalArgumentException but accepts null and
                // makes no request. So an empty image key is turned into null.
                String image = this.image.isEmpty() ? null : this.image;
                Picasso.get().load(image).into(holder.image);
                holder.title.setText(this.title);
                holder.subTitle.setText(this.subTitle);
                // 設定點擊資料
                holder.container.setTag(this.link);
            } else if (viewHolder instanceof NewsTextHolder) {
                NewsTextHolder holder = (NewsTextHolder) viewHolder;
                JSONObject object = this.items.getJSONObject(position);
                this.image = this.jsonHelper.getString(object, "image");
                this.title = this.jsonHelper.getString(object, "title");
                this.subTitle = this.jsonHelper.getString(object, "sub_title");
                String date = this.jsonHelper.getString(object, "date");
                this.link = this.jsonHelper.getString(object, "link");
                holder.title.setText(this.title);
                holder.subTitle.setText(this.subTitle);
                // 設定點擊資料
                holder.container.setTag(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class NewsImageHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView title, subTitle;
        public ImageView image;

        public NewsImageHolder(@NonNull View view) {
            super(view);
            // The whole row is the click target. Its handler reads the link string that
            // onBindViewHolder stores as this view's tag.
            this.container = view;
            this.image = (ImageView) view.findViewById(R.id.iv_image);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            ImageView more = (ImageView) view.findViewById(R.id.iv_more);

            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is handed over through a static field before the detail tab is
                    // added.
                    NewsDetailFragment.newsUrl = view.getTag().toString();
                    HomeTabsFragment.addTab(NewsDetailFragment.class, "NEWSDETAIL");
                }
            });
        }
    }

    public class NewsTextHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public TextView title, subTitle;

        public NewsTextHolder(@NonNull View view) {
            super(view);
            // The tag on this layout is the item's JSONObject. The click handler turns it into a
            // string and parses a copy of it.
            this.container = (ConstraintLayout) view.findViewById(R.id.cl_all);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.subTitle = (TextView) view.findViewById(R.id.tv_sub_title);

            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JSONObject object = new JSONObject(view.getTag().toString());
                        // These keys differ from the link key read during binding. When link_url
                        // is empty, a tap does nothing.
                        String link_url = jsonHelper.getString(object, "link_url");
                        String in_app = jsonHelper.getString(object, "in_app");

                        if (!link_url.isEmpty()) {
                            // "0" opens the URL in a WebPageFragment tab inside the app, and "1"
                            // hands it to whichever activity handles ACTION_VIEW. Any other in_app
                            // value does nothing.
                            if (in_app.equals("0")) {
                                //  設定跳轉網址
                                WebPageFragment.startUrl = link_url;
                                WebPageFragment.defaultTab = "NEW";
                                HomeTabsFragment.addTab(WebPageFragment.class, "AD");
                            } else if (in_app.equals("1")) {
                                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link_url));
                                activity.startActivity(i);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Holder for placeholder rows; nothing is bound to it.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View view) {
            super(view);
        }
    }
}
