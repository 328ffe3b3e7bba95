/*
 * Pager adapter for an endlessly looping banner carousel. It reports a fixed 100 pages and maps
 * each page to a banner by position modulo the banner count. Each page loads its image through
 * Picasso with rounded corners. A tap opens the banner's link either in the in-app web tab or in
 * an external browser, chosen by "in_app". finishUpdate moves the pager off the first and last
 * pages so swiping never reaches an end.
 */
package app.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.image.RoundedTransform;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import tw.com.kingcomeglasses.R;

//設定後播放的圖片
public class BannerPagerAdapter extends PagerAdapter {
    public Context context;
    public JsonHelper jsonUtil = new JsonHelper();
    public JSONArray items = new JSONArray();
    public ViewPager viewPager;
    public int count = 0;

    public BannerPagerAdapter(Context context, JSONArray items, ViewPager viewPager, boolean isHomeBannerV3) {
        this.context = context;
        this.items = items;
        this.viewPager = viewPager;
        // count is read once here and is the divisor for every page-to-banner mapping, so items
        // must hold at least one banner.
        this.count = items.length();
    }

    //毀滅圖片
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout view that instantiateItem returned for this page.
        container.removeView((View) object);
    }


    //設裡什麼時候可以左右刷，跟刷完後的位置
    @Override
    public void finishUpdate(ViewGroup container) {
        // Keeps swiping endless by jumping away from the two edge pages without animation. With 3
        // banners, page 0 jumps to page 3 and page 99 jumps to page 3, both the same banner as the
        // edge page they replace.
        int current = viewPager.getCurrentItem();

        if (current == 0) {
            viewPager.setCurrentItem(count, false);
        } else if (current == (100 - 1)) {
            // % binds before +, so the target is count plus (99 mod count): with 4 banners it is 4
            // + 3 = 7, which shows banner 3, the same as page 99.
            viewPager.setCurrentItem(count + 99 % count, false);
        }
    }

    @Override
    public int getCount() {
        // The same banners repeat across all 100 pages; with 3 banners, page 7 shows banner 7 % 3
        // = 1.
        return 100; //循環用的頁數
    }
    
    //建立每一頁的圖片
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declared final so the click listener below can capture it.
        final int realPosition = position % count;

        View layout = LayoutInflater.from(this.context).inflate(R.layout.item_banner, container, false);
        ImageView imageView = layout.findViewById(R.id.image);

        try {
            JSONObject item = items.getJSONObject(realPosition);
            String imageUrl = jsonUtil.getString(item, "image_url");

            // 16dp is converted to pixels so the corner looks the same on every screen density.
            int cornerRadius = (int) KeyboardUtil.dpToPx(16, this.context); //圓角度設定
            RoundedTransform transform = new RoundedTransform( cornerRadius ,0);
            // Picasso rejects an empty path string but accepts null, so an empty image_url is
            // turned into null.
            if (imageUrl.isEmpty()) imageUrl = null;
            Picasso.get()
                    .load(imageUrl)
                    .centerCrop()
                    .fit()
                    .transform(transform)
                    .into(imageView);

        } catch (JSONException e) {
            // On bad JSON the page is still added, just without an image.
            e.printStackTrace();
        }

        // Click event
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The banner is looked up again when tapped, through the captured
                    // realPosition.
                    JSONObject banner = items.getJSONObject(realPosition);
                    String url = jsonUtil.getString(banner, "link_url");
                    String mode = jsonUtil.getString(banner, "in_app");

                    // A banner without a link does nothing when tapped; an in_app value other than
                    // "0" or "1" also does nothing.
                    if (!url.isEmpty()) {
                        if (mode.equals("0")) { //內置

                            // The link and the default tab are handed over through static fields
                            // on WebPageFragment before the AD tab opens.
                            WebPageFragment.startUrl = url;

                            // Any value other than "NEW" makes HomeTabsFragment.goBack return from
                            // the AD tab to the home page.
                            WebPageFragment.defaultTab = "HOME";
                            HomeTabsFragment.addTab(WebPageFragment.class, "AD");
                        } else if (mode.equals("1")) { //外置
                            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(browse);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The page must be added to the container here; destroyItem later removes this same view.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }
}
