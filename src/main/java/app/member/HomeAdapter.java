/*
 * Drives the home screen list: a fixed five-row RecyclerView made of a member header, an
 * auto-advancing banner pager, horizontal news and promotion strips, and a video pager. Callers
 * supply the four JSONArrays at construction and may change messageCount and couponCount
 * afterward. The banner and video pagers get their adapters once, guarded by bannerLoaded and
 * videosLoaded, while the news and promotion strips get fresh adapters on every bind. Auto-advance
 * is a TimerTask on refreshTimer that posts page changes to the UI thread, with bannerPosition as
 * the shared counter and bannerTouched pausing it while a pager is touched.
 */
package app.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import app.base.BaseFragment;
import app.member2.CouponTypeFragment;
import app.util.JsonHelper;
import app.util.ViewType;
import tw.com.ixrerio.Card.CardActivity;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, preferences, UI-thread posting and starting activities; every holder's
     * listeners reach it through the enclosing adapter.
     */
    public Activity activity;
    public JSONArray bannerList;
    public JSONArray newsList;
    public JSONArray promoList;
    public JSONArray videoList;

    /**
     * Static, so it is shared by every adapter instance, and it is reassigned from the activity on
     * each header bind.
     */
    public static SharedPreferences preferences;
    /**
     * Shown as-is in the header message badge, while couponCount is an int turned into text by
     * string concatenation.
     */
    public String messageCount;
    public int couponCount;
    private JsonHelper json = new JsonHelper();

    public LayoutInflater inflater;

    public Timer refreshTimer;
    private ArrayList<ImageView> dots = new ArrayList<>();
    public boolean bannerLoaded = false;
    /**
     * Banner page index read by the timer task and the arrows; the task keeps it in 0..99 with its
     * modulo, but onPageSelected stores whatever page the pager reports.
     */
    public int bannerPosition = 0;
    public int bannerCount = 0;
    public TimerTask refreshTask;
    /**
     * True from a touch down or move until the matching up or cancel on either pager; while true,
     * each timer tick skips its page change.
     */
    public boolean bannerTouched = false;

    public boolean videosLoaded = false;

    /**
     * Starts with zero messages and zero coupons until callers set the public fields and
     * rebind. A new Timer is created per adapter, and the banner row schedules its auto-advance
     * task on it.
     */
    public HomeAdapter(Activity context, JSONArray bannerList, JSONArray newsList, JSONArray promoList, JSONArray videoList) {
        messageCount = "0";
        couponCount = 0;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        refreshTimer = new Timer();

        activity = context;
        this.bannerList = bannerList;
        this.newsList = newsList;
        this.promoList = promoList;
        this.videoList = videoList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // NEWS and PROMO inflate the same layout, and their holders tell them apart by the section
        // title and news type they set. Any unknown type gets an empty view.
        if (viewType == ViewType.HEADER) {
            View v = inflater.inflate(R.layout.header_home, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == ViewType.BANNER) {
            // The banner holder's constructor schedules the auto-advance task, so creating this
            // holder, not binding it, starts the rotation.
            View v = inflater.inflate(R.layout.item_home_banner, parent, false);
            return new AutoBannerViewHolder(v);
        } else if (viewType == ViewType.NEWS) {
            View v = inflater.inflate(R.layout.item_home_new_1, parent, false);
            return new NewsViewHolder(v);
        } else if (viewType == ViewType.PROMO) {
            View v = inflater.inflate(R.layout.item_home_new_1, parent, false);
            return new PromoViewHolder(v);
        } else if (viewType == ViewType.VIDEO) {
            View v = inflater.inflate(R.layout.item_home_video, parent, false);
            return new VideoViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Login state, name and points are read fresh from the UserData preferences on every
            // bind, so a rebind of row 0 reflects a login or logout without a new adapter.
            preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
            if (preferences.getBoolean("account_login", false)) {
                String name = preferences.getString("m_name", "0");
                // The member name is HTML-escaped before it enters the markup, so characters such
                // as < or & in a name show as text instead of changing the formatting.
                headerViewHolder.titleView.setText(Html.fromHtml("會員 <b><font color='#000000'>" + TextUtils.htmlEncode(name) + "</font></b> 您好"));
                headerViewHolder.pointsLayout.setVisibility(View.VISIBLE);
                headerViewHolder.buttonView.setVisibility(View.VISIBLE);
            } else {
                // Guests get the welcome line and no points block, but the card button stays
                // visible; its click handler sends guests to the login tab instead.
                headerViewHolder.titleView.setText(Html.fromHtml("親愛的 <b>訪客</b> 您好登入會員可享權益"));
                headerViewHolder.pointsLayout.setVisibility(View.GONE);
                headerViewHolder.buttonView.setVisibility(View.VISIBLE);
            }
            // Points default to the string "0" when the preference is missing and are shown twice,
            // once bare and once with the 元 suffix, for example "120" and "120元".
            String points = preferences.getString("m_points", "0");

            headerViewHolder.pointsView.setText(points);
            headerViewHolder.pointsTextView.setText(points + "元");
            headerViewHolder.messageCountView.setText(messageCount);
            headerViewHolder.couponView.setText("" + couponCount);

        } else if (holder instanceof AutoBannerViewHolder) {
            AutoBannerViewHolder autoBannerViewHolder = (AutoBannerViewHolder) holder;
            // With a null or empty list no adapter is set, yet the flag is still raised, so later
            // binds leave the banner empty unless bannerLoaded is cleared.
            if (!bannerLoaded) {
                if (bannerList != null && bannerList.length() > 0) {
                    // bannerCount is read by the timer task to jump back to an early page when the
                    // position counter hits 99.
                    bannerCount = bannerList.length();
                    BannerPagerAdapter pa = new BannerPagerAdapter(activity, bannerList, autoBannerViewHolder.pager, true);
                    autoBannerViewHolder.pager.setAdapter(pa);
                }
                bannerLoaded = true;
            }
        } else if (holder instanceof NewsViewHolder) {
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            // A new horizontal item adapter and layout manager are built on every bind of this
            // row, so replacing newsList and rebinding shows the new items.
            HomeItemAdapter new_adapter = new HomeItemAdapter(activity, newsList);
            LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            newsViewHolder.recyclerView.setLayoutManager(linearLayoutManager0);
            newsViewHolder.recyclerView.setAdapter(new_adapter);
        } else if (holder instanceof PromoViewHolder) {
            PromoViewHolder promoViewHolder = (PromoViewHolder) holder;
            // Same rebuild-per-bind pattern as the news row, fed from promoList.
            HomeItemAdapter promo_adapter = new HomeItemAdapter(activity, promoList);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            promoViewHolder.recyclerView.setLayoutManager(linearLayoutManager1);
            promoViewHolder.recyclerView.setAdapter(promo_adapter);
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Like the banner, set up only once; it opens on page 1 rather than 0, and with a null
            // or empty list the pager keeps no adapter.
            if (!videosLoaded) {
                if (videoList != null && videoList.length() > 0) {
                    VideoPagerAdapter pa = new VideoPagerAdapter(activity, videoList, videoViewHolder.pager, true);
                    videoViewHolder.pager.setAdapter(pa);
                    videoViewHolder.pager.setCurrentItem(1);
                }
                videosLoaded = true;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at five whatever the lists hold, so empty sections still take
        // their row.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType", "" + position);
        if (position == 0) { // 表示第0个位置为 HeaderView
            return ViewType.HEADER;
        } else if (position == 1) { // 表示第1个位置为 banner
            return ViewType.BANNER;
        } else if (position == 2) { // 表示第2个位置为 最新消息
            return ViewType.NEWS;
        } else if (position == 3) { // 表示第3个位置为 各店促銷
            return ViewType.PROMO;
        } else if (position == 4) { // 表示第4个位置为 影片
            return ViewType.VIDEO;
        } else {
            // Not reached while getItemCount returns 5; it pairs with EmptyViewHolder for any
            // position past the five sections.
            return ViewType.EMPTY;
        }
    }


    /**
     * Header row views. Each click handler re-reads the login flag at click time, so it follows
     * the current state even when the row was bound before a login or logout.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView pointsView;
        public TextView pointsTextView;
        public TextView messageCountView;
        public TextView couponView;
        public LinearLayout pointsLayout;
        public ImageView buttonView;

        public HeaderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            pointsLayout = (LinearLayout) view.findViewById(R.id.ll_my_points);
            pointsView = (TextView) view.findViewById(R.id.tv_m_points);
            messageCountView = (TextView) view.findViewById(R.id.tv_exp_points);
            couponView = (TextView) view.findViewById(R.id.tv_coupon_point);
            pointsTextView = (TextView) view.findViewById(R.id.tv_m_points_text);

            // The points, products and messages shortcuts share one rule: logged-in users go to
            // the MainActivity section, and guests get the dialog_login1 message dialog.
            LinearLayout go_point = (LinearLayout) view.findViewById(R.id.ll_go_point);
            go_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    if (preferences.getBoolean("account_login", false)) {
                        MainActivity.showPoints();
                    } else {
                        BaseFragment.showMessageDialog(activity, activity.getResources().getString(R.string.dialog_login1));
                    }
                }
            });

            LinearLayout go_mall = (LinearLayout) view.findViewById(R.id.ll_go_product);
            go_mall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    if (preferences.getBoolean("account_login", false)) {
                        CouponTypeFragment.selectedPage = 0;
                        MainActivity.showProducts();
                    } else {
                        BaseFragment.showMessageDialog(activity, activity.getResources().getString(R.string.dialog_login1));
                    }
                }
            });

            LinearLayout go_message = (LinearLayout) view.findViewById(R.id.ll_go_message);
            go_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    if (preferences.getBoolean("account_login", false)) {
                        MainActivity.showMessages();
                    } else {
                        BaseFragment.showMessageDialog(activity, activity.getResources().getString(R.string.dialog_login1));
                    }
                }
            });

            buttonView = (ImageView) view.findViewById(R.id.iv_btn);
            buttonView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SharedPreferences preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    if (preferences.getBoolean("account_login", false)) {
                        // Logged-in users get CardActivity sliding in from the bottom, and the 0
                        // exit animation leaves the current screen unanimated; guests get the
                        // login menu pushed as a new home tab.
                        Intent intent2 = new Intent();
                        intent2.setClass(activity, CardActivity.class);
                        activity.startActivity(intent2);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
                    } else {
                        HomeTabsFragment.addTab(LoginMenuFragment.class, "LOGIN_MAIN");
                    }
                }
            });
        }
    }

    /**
     * The banner holder also owns the auto-advance task. Its constructor schedules the task on the
     * adapter's timer, in place of the task of an earlier holder.
     */
    public class AutoBannerViewHolder extends RecyclerView.ViewHolder {
        public ViewPager pager;

        public AutoBannerViewHolder(View view) {
            super(view);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            ImageView dfault_im = (ImageView) view.findViewById(R.id.im_banner_dfault);
            pager = (ViewPager) view.findViewById(R.id.view_pager);

            // A recreated holder cancels the earlier holder's task, so the banner advances once per
            // interval.
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            // Runs on the Timer thread every four seconds. The counter update and the pager change
            // are posted to the UI thread, where swipes and arrow taps also set the counter.
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // The touch flag is checked on the Timer thread, and a tick that lands during
                    // a touch is dropped, not deferred.
                    if (!bannerTouched){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The counter wraps at 100 (for example 98 becomes 99, then 0).
                                // When it reaches 99, the pager is snapped without animation to
                                // the early page that shows the same banner as page 99.
                                bannerPosition = (bannerPosition +1)%100;
                                try {
                                    // With 4 banners, 99 % 4 is 3, so the snap target is 4 + 3 =
                                    // 7, because % binds before +. With no banners bannerCount is
                                    // 0, the % throws ArithmeticException, and the catch below
                                    // absorbs it.
                                    if (bannerPosition == 99) {
                                        pager.setCurrentItem(bannerCount + 99 % bannerCount, false);
                                    }
                                    else{
                                         pager.setCurrentItem(bannerPosition);
                                    }
                                }
                                catch (Exception e){
                                    // A bad index or empty pager on one tick is logged, so the
                                    // posted runnable does not crash the UI thread.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            };

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    // Swipes, arrow taps and the task's own changes all land here and keep
                    // bannerPosition equal to the shown page, so the next tick moves one page on
                    // from where the user left it.
                    bannerPosition = i;
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            ImageView left = (ImageView) view.findViewById(R.id.iv_arrow_left);
            left.setOnClickListener(new View.OnClickListener() {
                public void onClick(View p1) {
                    try {
                        // Arrows step one page from bannerPosition, which onPageSelected keeps
                        // equal to the current page; any exception is logged and ignored.
                        pager.setCurrentItem(bannerPosition -1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ImageView right = (ImageView) view.findViewById(R.id.iv_arrow_right);
            right.setOnClickListener(new View.OnClickListener() {
                public void onClick(View p1) {
                    try {
                        pager.setCurrentItem(bannerPosition +1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.dot_lv);
            // The dot container is emptied each time a holder is created, so indicators from
            // earlier holders never pile up.
            ll.removeAllViews();

            ImageView[] dots = new ImageView[bannerList.length()];

            // Returning false leaves the event to the ViewPager, so swiping still works. ACTION_UP
            // and ACTION_CANCEL (the list taking the gesture as a scroll) clear the flag.
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case  MotionEvent.ACTION_DOWN:
                        case  MotionEvent.ACTION_MOVE:
                            bannerTouched = true;
                            break;
                        case  MotionEvent.ACTION_UP:
                        case  MotionEvent.ACTION_CANCEL:
                            bannerTouched = false;
                            break;
                    }
                    return false;
                }
            });

            // The first tick comes after four seconds and the next ones every four seconds after
            // that. This call must follow the assignment of refreshTask, and a fresh TimerTask is
            // needed each time because a cancelled task cannot be scheduled again.
            refreshTimer.schedule(refreshTask, 4000, 4000);

        }
    }

    /**
     * Video pager holder. Its arrows step from its own current page. It shares bannerTouched with
     * the auto banner, so touching it pauses the banner timer.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ViewPager pager;

        public VideoViewHolder(View view) {
            super(view);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            ImageView dfault_im = (ImageView) view.findViewById(R.id.im_banner_dfault);
            pager = (ViewPager) view.findViewById(R.id.view_pager);

            ImageView left = (ImageView) view.findViewById(R.id.iv_arrow_left);
            left.setOnClickListener(new View.OnClickListener() {
                public void onClick(View p1) {
                    try {
                        pager.setCurrentItem(pager.getCurrentItem() -1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ImageView right = (ImageView) view.findViewById(R.id.iv_arrow_right);
            right.setOnClickListener(new View.OnClickListener() {
                public void onClick(View p1) {
                    try {
                        pager.setCurrentItem(pager.getCurrentItem() +1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.dot_lv);
            ll.removeAllViews();

            ImageView[] dots = new ImageView[videoList.length()];

            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case  MotionEvent.ACTION_DOWN:
                        case  MotionEvent.ACTION_MOVE:
                            bannerTouched = true;
                            break;
                        case  MotionEvent.ACTION_UP:
                        case  MotionEvent.ACTION_CANCEL:
                            bannerTouched = false;
                            break;
                    }
                    return false;
                }
            });
        }
    }


    public class PromoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView moreView;
        public RecyclerView recyclerView;

        public PromoViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            moreView = (TextView) view.findViewById(R.id.tv_more);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // The shared layout gets its section title here, and binding never changes it.
            titleView.setText("各店促銷");
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.prepareTabChange();
                    // NewsFragment reads newsType to choose its listing; "3" opens promotions here
                    // and "2" opens news in NewsViewHolder. It must be set before addTab.
                    NewsFragment.newsType = "3";
                    HomeTabsFragment.addTab(NewsFragment.class, "NEWS");
                }
            });
        }
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView moreView;
        public RecyclerView recyclerView;

        public NewsViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            moreView = (TextView) view.findViewById(R.id.tv_more);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            titleView.setText("最新消息");
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.prepareTabChange();
                    NewsFragment.newsType = "2";
                    HomeTabsFragment.addTab(NewsFragment.class, "NEWS");
                }
            });
        }
    }

    /**
     * Placeholder row for any view type outside the five sections; it binds nothing.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }


}
