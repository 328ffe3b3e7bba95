/*
 * Each page inflates a rounded, center-cropped video thumbnail. Tapping it either opens its
 * link_url in a WebPageFragment tab or hands it to an outside viewer, as chosen by in_app.
 * finishUpdate keeps the pager away from the first and last of the 100 pages, so swiping does not
 * stop at an end.
 */
package app.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonHelper;
import app.util.KeyboardUtil;

import app.image.RoundedTransform;
import androidx.viewpager.widget.PagerAdapter;

import tw.com.kingcomeglasses.R;

/**
 * ViewPager adapter for the videos that pretends to scroll forever. It reports 100 pages and maps
 * each page onto one of realCount items by modulo.
 */
public class VideoPagerAdapter extends PagerAdapter {
    public Context context = null;
    public JSONArray items = new JSONArray();
    public ViewPager pager;
    public JsonHelper jsonHelper = new JsonHelper();
    public int realCount = 0;

    public VideoPagerAdapter(Context context, JSONArray items, ViewPager pager, boolean autoScroll) {
        super();

        this.context = context;
        this.items = items;
        this.pager = pager;
        // realCount is taken once here, so entries added to items later are never reached by the
        // modulo mapping.
        realCount = items.length();
    }

    @Override
    public int getCount() {
        return 100;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their own view, which is what instantiateItem returns.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final int itemIndex;
        View view;
        ImageView imageView;

        // With 3 items, page 7 maps to item 7 % 3 = 1. At least one item is needed, because a
        // modulo by zero throws ArithmeticException.
        itemIndex = position % realCount;
        view = LayoutInflater.from(context).inflate(R.layout.item_video, container, false);
        imageView = view.findViewById(R.id.image);
        try {
            JSONObject item;
            String imageUrl;

            item = items.getJSONObject(itemIndex);
            imageUrl = jsonHelper.getString(item, "image_url");
            // Corners are rounded with a 16 dp radius, converted to pixels for this screen.
            int radius = (int) KeyboardUtil.dpToPx(16f, context);
            RoundedTransform transform = new RoundedTransform(radius, 0);

            // fit() waits for the view to be measured and centerCrop fills it. An empty URL
            // becomes null, so Picasso loads nothing instead of throwing.
            Picasso.get().load(imageUrl.isEmpty() ? null : imageUrl).centerCrop().fit().transform(transform).into(imageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject item;
                String linkUrl;
                String inApp;

                try {
                    // The entry is looked up again on tap, using the itemIndex captured for this
                    // page.
                    item = items.getJSONObject(itemIndex);
                    linkUrl = jsonHelper.getString(item, "link_url");
                    inApp = jsonHelper.getString(item, "in_app");
                    if (!linkUrl.isEmpty()) {
                        // An in_app of "0" stays in the app and "1" opens ACTION_VIEW; other
                        // values or an empty link do nothing.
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
        });
        // The view must be added to the container here, since the pager only shows what this
        // method attaches.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // At either end of the 100 pages, the pager jumps without animation back into the range so
        // swiping can go on. Page 0 moves to page realCount, which shows item 0 again. Page 99
        // moves to page realCount + 99 % realCount, which shows the same item; with 3 items, page
        // 99 and page 3 both show item 0.
        int position = pager.getCurrentItem();
        if (position == 0) {
            pager.setCurrentItem(realCount, false);
        } else if (position == 99) {
            pager.setCurrentItem(realCount + 99 % realCount, false);
        }
    }
}
