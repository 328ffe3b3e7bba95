/*
 * Shows one warranty card: its name and date in labels, and the page at its s_warranty_url in a
 * WebView. The WebView has JavaScript on, pinch zoom with no on-screen controls, and a
 * wide-viewport overview layout. The card arrives as JSON text in the static detailJson, which
 * WarrantyListAdapter sets just before opening this tab. That text is parsed again on every
 * onCreateView, while the views themselves are inflated once and reused.
 */
package app.member2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import tw.com.kingcomeglasses.R;

public class WarrantyDetailFragment extends BaseFragment {

	public View rootView;

	/**
	 * Static, so it holds only the card tapped most recently; the fragment shows whatever was
	 * stored last.
	 */
	public static String detailJson;

	public TextView nameView, dateView;
	public WebView webView;
	public JSONObject warranty;

	public JsonHelper jsonHelper = new JsonHelper();

	public String date = "", name = "", warrantyUrl = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if(rootView == null){

			rootView = inflater.inflate(R.layout.fragment_warrant_card_detail, null);

			nameView = rootView.findViewById(R.id.tv_s_name);
			dateView = rootView.findViewById(R.id.tv_s_date);
			webView = rootView.findViewById(R.id.webview);

		}

		try {

			// If the text is unset (the app restarted on this tab) or not valid JSON, the labels and
			// page keep their earlier contents.
			warranty = new JSONObject(detailJson == null ? "" : detailJson);

			date = jsonHelper.getString(warranty, "s_date");
			name = jsonHelper.getString(warranty, "s_name");
			warrantyUrl = jsonHelper.getString(warranty, "s_warranty_url");

			nameView.setText(name);
			dateView.setText(date);


			// The settings are applied again and the URL is loaded again on each view creation.
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);

			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);

			webView.loadUrl(warrantyUrl);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// rootView is reused, so it is detached from any earlier parent before being returned
		// again.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if (parent != null){
			parent.removeView(rootView);
		}

		return rootView;

	}

}
