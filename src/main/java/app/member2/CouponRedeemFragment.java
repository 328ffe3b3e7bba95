/*
 * Fills the coupon detail layout from the JSON text in couponJsonText: name, "start - end" dates
 * and remark, each read through JsonHelper so absent fields show as empty text.
 */
package app.member2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import tw.com.kingcomeglasses.R;

/**
 * Detail of one coupon of the claim list (tab "COUPON_REDEEM_DETAIL"): its name, dates and remark,
 * from the row's JSON that CouponRedeemListAdapter leaves in couponJsonText.
 */
public class CouponRedeemFragment extends BaseFragment {
    /**
     * Static and shared: the list sets it before this tab opens, and the empty default is not
     * valid JSON.
     */
    public static String couponJsonText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_redeem_detail, null);
        JsonHelper json = new JsonHelper();
        try {
            // A parse failure is only logged and the views keep the layout's own text; absent
            // dates read " - ".
            JSONObject coupon = new JSONObject(couponJsonText);
            ((TextView) view.findViewById(R.id.tv_name)).setText(json.getString(coupon, "name"));
            ((TextView) view.findViewById(R.id.tv_date)).setText(json.getString(coupon, "date_start") + " - " + json.getString(coupon, "date_end"));
            ((TextView) view.findViewById(R.id.tv_remark)).setText(json.getString(coupon, "remark"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
