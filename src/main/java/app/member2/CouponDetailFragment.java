/*
 * Shows one coupon, whose JSON text is placed in the static couponJson before the view is built.
 * onCreateView parses that text, fills the name, status, date range and remark views, and shows
 * the coupon code and active code, each with a QR image. QR bitmaps come from the shared
 * ImageCache when present; otherwise ImageLoadTask draws them in the background, stores them in
 * the cache and sets them on the view. While the fragment is resumed the window brightness is
 * raised to full, and onStop returns it to the system setting.
 */
package app.member2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.image.QrCodeException;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import tw.com.kingcomeglasses.R;

public class CouponDetailFragment extends BaseFragment {

    public RelativeLayout detailLayout;

    public View rootView;
    public JsonHelper jsonHelper = new JsonHelper();
    /**
     * Must be set before onCreateView runs; a malformed value lands in the JSONException catch and
     * leaves the views unfilled.
     */
    public static String couponJson;

    public JSONObject couponObject;

    public String couponCode = "", couponStatus = "", startDate = "", endDate ="";
    public String couponName = "", remark ="",activeCode="";
    public ImageView qrCodeImage;
    public TextView qrCodeText;
    public ImageView activeCodeImage;
    public TextView activeCodeText;
    public ImageView noteToggle;

    /**
     * Set on attach and again on view creation; ImageLoadTask uses it as the context for drawing
     * QR bitmaps.
     */
    public static Activity currentActivity;

    public LinearLayout activeCodeLayout;
    public LinearLayout qrCodeLayout;
    public TextView nameView;
    public TextView statusView;
    public TextView remarkView;

    public TextView dateView;

    /**
     * Whether the remark block is open; reset to false on each onCreateView.
     */
    public Boolean expanded;

    public CouponDetailFragment() {

    }

    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = getActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        currentActivity = getActivity();
        expanded = false;
        this.rootView =  layoutInflater.inflate(R.layout.fragment_coupon_list_detail, null);
        ImageView ivBg= (ImageView) rootView.findViewById(R.id.iv_coupon_bg);
        nameView = (TextView)rootView.findViewById(R.id.tv_name);
        statusView = (TextView)rootView.findViewById(R.id.tv_status);
        dateView = (TextView)rootView.findViewById(R.id.tv_date);
        remarkView = (TextView)rootView.findViewById(R.id.tv_remark);
        qrCodeLayout = (LinearLayout)rootView.findViewById(R.id.ll_q_code);
        qrCodeImage= (ImageView)rootView.findViewById(R.id.iv_q_code);
        qrCodeText= (TextView)rootView.findViewById(R.id.tv_q_code);

        activeCodeLayout = (LinearLayout)rootView.findViewById(R.id.ll_q_cactive_code);
        activeCodeImage= (ImageView)rootView.findViewById(R.id.iv_q_active_code);
        activeCodeText= (TextView)rootView.findViewById(R.id.tv_q_active_code);

        noteToggle = (ImageView)rootView.findViewById(R.id.iv_href);
        detailLayout= (RelativeLayout)rootView.findViewById(R.id.rl_detail);


        try {
            couponObject = new JSONObject(couponJson);

            couponName  = jsonHelper.getString(couponObject, "name");
            couponCode  = jsonHelper.getString(couponObject, "code");
            couponStatus  = jsonHelper.getString(couponObject, "status");
            String addDate  = jsonHelper.getString(couponObject, "date_added");
            startDate  = jsonHelper.getString(couponObject, "date_start");
            endDate  = jsonHelper.getString(couponObject, "date_end");
            remark  = jsonHelper.getString(couponObject, "remark");
            String type  = jsonHelper.getString(couponObject, "type");
            String isUsed  = jsonHelper.getString(couponObject, "is_used");
            String cover  = jsonHelper.getString(couponObject, "cover");
            String coverLarge  = jsonHelper.getString(couponObject, "cover_large");
            activeCode= jsonHelper.getString(couponObject, "active_code");
            // A null or empty remark hides both the toggle and the detail block, so the note can't
            // be opened.
            if(remark==null||remark.isEmpty()||remark.equals("")) {
                noteToggle.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
            }
            noteToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Each tap flips expanded, swaps the toggle icon and shows or hides the detail
                  // block.
                  if(expanded ==false) {
                      expanded=true;
                      noteToggle.setImageResource(R.drawable.btn_note_close);
                      detailLayout.setVisibility(View.VISIBLE);
                  }else if (expanded==false){

                  }else{
                      expanded=false;
                      noteToggle.setImageResource(R.drawable.btn_note_open);
                      detailLayout.setVisibility(View.GONE);
                  }
                }
            });

            nameView.setText(couponName); ;
            statusView.setText(couponStatus);
            // Dates are shown exactly as given in the JSON, joined as start - end.
            dateView.setText(startDate + " - " + endDate);
            remarkView.setText(remark);

            if(couponCode!=null && !couponCode.isEmpty()) {
                qrCodeLayout.setVisibility(View.VISIBLE);
                // The image is cleared first, so nothing shows until the cached or newly drawn
                // bitmap is set.
                qrCodeImage.setImageResource(android.R.color.transparent);
                // The code string itself is the cache key, so the same code is drawn only once
                // across coupons and visits. A failed draw stores nothing, so it is tried again
                // the next time.
                if(ImageCache.bitmapCache.get(couponCode)==null) {
                    new ImageLoadTask(qrCodeImage, couponCode).execute();
                } else {
                    qrCodeImage.setImageBitmap(ImageCache.bitmapCache.get(couponCode));
                }
                qrCodeText.setText(couponCode);
            } else {
                qrCodeLayout.setVisibility(View.GONE);
            }
            if(activeCode!=null&& !activeCode.isEmpty()) {
                activeCodeLayout.setVisibility(View.VISIBLE);
                activeCodeImage.setImageResource(android.R.color.transparent);
                if(ImageCache.bitmapCache.get(activeCode)==null) {
                    new ImageLoadTask(activeCodeImage, activeCode).execute();
                } else {
                    activeCodeImage.setImageBitmap(ImageCache.bitmapCache.get(activeCode));
                }
                activeCodeText.setText(activeCode);
            } else {
                activeCodeLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A view can have only one parent, so rootView is detached from any former parent before
        // it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();
        // 1F sets this window to full brightness while the coupon is on screen.
        layout.screenBrightness = 1F;
        getActivity().getWindow().setAttributes(layout);

    }

    @Override
    public void onStop() {
        WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();
        // -1F lets the window follow the system brightness again. This happens in onStop, so the
        // boost lasts until the fragment is stopped, not just paused.
        layout.screenBrightness = -1F;
        getActivity().getWindow().setAttributes(layout);
        super.onStop();
    }
    /**
     * Raw AsyncTask: doInBackground draws the QR bitmap for imageCode off the UI thread and caches
     * it, and onPostExecute sets it on imageView on the UI thread.
     */
    public class ImageLoadTask extends AsyncTask{
        public ImageView imageView;
        public String imageCode;

        public Object doInBackground(Object[] params) {
            Bitmap imageBmp=null;
            try {
                // On QrCodeException the bitmap stays null, nothing is cached, and onPostExecute
                // leaves the view blank.
                imageBmp = KeyboardUtil.createQrBitmap(currentActivity, imageCode);
                ImageCache.bitmapCache.put(imageCode, imageBmp);
            } catch (QrCodeException e) {
                e.printStackTrace();
            }
            return imageBmp;
        }

        public void onPostExecute(Object result) {
            if(result!=null) {
                imageView.setImageBitmap((Bitmap)result);
            }
        }

        public ImageLoadTask(ImageView imageView, String imageCode){
            this.imageView=imageView;
            this.imageCode=imageCode;
        }

        public void onProgressUpdate(Object[] progress) {
        }
    }
}
