/*
 * Shows a news page in a WebView at the static newsUrl, which must be set before the fragment's
 * view is created. Links to one fixed host are taken away from the WebView. A guest gets such a
 * link in an external app. A logged-in member first asks the member API, on a background thread,
 * for a link built from the stored token, then opens that link or falls back to the original one.
 * The loading dialog shown at view creation is closed by page progress or an SSL error, and each
 * intercepted member link shows it again and later closes it.
 */
package app.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.HttpUtil;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class NewsDetailFragment extends BaseFragment {
    public View rootView;
    /**
     * Read once in onCreateView, so changing it later does not reload a page already open.
     */
    public static String newsUrl = "";
    public Activity activity;
    public WebView webView;
    public JsonHelper json = new JsonHelper();
    /**
     * Holds only the most recent link task; each intercepted tap replaces it and starts its own
     * thread.
     */
    public Runnable fetchTask;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so the WebView callbacks can reach preferences, dialogs and the loading dialog.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_news_detail, null);
        webView = (WebView) rootView.findViewById(R.id.webview);
        // The loading dialog is closed when progress passes 79, when an SSL error appears, or
        // after the link request returns or fails.
        LoadingDialog.show(activity);
        // JavaScript is on, and the wide viewport with overview mode opens pages zoomed out to
        // their full width, with pinch zoom available.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean isOverrideEyeSmartLink = false;
                Uri uri = request.getUrl();
                if (uri.getHost() != null && uri.getHost().contains("www.eyesmart.com.tw")) {
                    isOverrideEyeSmartLink = true;
                    SharedPreferences preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    final String url = request.getUrl().toString();
                    // Guests skip the API call and get the link unchanged in an external app via
                    // ACTION_VIEW.
                    if (!preferences.getBoolean("account_login", false)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        // The dialog is shown here on the UI thread, and the background task
                        // dismisses it after the reply or a failure.
                        LoadingDialog.show(activity);
                        fetchTask = new Runnable() {
                            @Override
                            public void run() {
                                boolean loaded = false;
                                SharedPreferences preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                                JSONObject data = new JSONObject();
                                try {
                                    // The stored token goes out as access_token, or an empty
                                    // string if none is saved, and redirect carries the tapped
                                    // link.
                                    data.put("access_token", preferences.getString("token", ""));
                                    data.put("redirect", url);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String result = HttpUtil.post("https://members-api.example/api/member/getEyeSmartLink?", data);
                                    Log.d("NewsDetailFragment", "result=" + result);
                                    LoadingDialog.dismiss();
                                    // Success needs a non-null reply with no "error" object, a
                                    // status of the string "true" and a link. Any other outcome,
                                    // including an exception, leaves loaded false.
                                    if (result != null) {
                                        JSONObject parsed = new JSONObject(result);
                                        Object errValue = json.getJSONObject(parsed, "error");
                                        if (errValue == null) {
                                            String status = json.getString(parsed, "status");
                                            if (status.equals("true")) {
                                                String link = json.getString(parsed, "link");
                                                Uri uri = Uri.parse(link);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                                loaded = true;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    LoadingDialog.dismiss();
                                }
                                // The fallback opens the tapped link itself, so a failed lookup
                                // still shows the page.
                                if (!loaded) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(intent);
                                }
                            }
                        };
                        // The network call runs on its own thread, so this WebView callback
                        // returns at once.
                        Thread thread = new Thread(null, fetchTask, "EyeSmartLinkBackground");
                        thread.start();
                    }
                }
                // True only for the matched host, which tells the WebView not to load the link
                // itself; other links load in place.
                return isOverrideEyeSmartLink;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches by substring anywhere in the whole URL with either scheme, so this check
                // is looser than the host check above; the member flow that follows is the same.
                if (url.contains("https://www.eyesmart.com.tw") || url.contains("http://www.eyesmart.com.tw")) {
                    SharedPreferences preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    if (!preferences.getBoolean("account_login", false)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        LoadingDialog.show(activity);
                        fetchTask = new Runnable() {
                            @Override
                            public void run() {
                                boolean loaded = false;
                                SharedPreferences preferences = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("access_token", preferences.getString("token", ""));
                                    data.put("redirect", url);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String result = HttpUtil.post("https://members-api.example/api/member/getEyeSmartLink?", data);
                                    Log.d("NewsDetailFragment", "result=" + result);
                                    LoadingDialog.dismiss();
                                    if (result != null) {
                                        JSONObject parsed = new JSONObject(result);
                                        Object errValue = json.getJSONObject(parsed, "error");
                                        if (errValue == null) {
                                            String status = json.getString(parsed, "status");
                                            if (status.equals("true")) {
                                                String link = json.getString(parsed, "link");
                                                Uri uri = Uri.parse(link);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                                loaded = true;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    LoadingDialog.dismiss();
                                }
                                if (!loaded) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(intent);
                                }
                            }
                        };
                        Thread thread = new Thread(null, fetchTask, "EyeSmartLinkBackground");
                        thread.start();
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // cancel() stops the load instead of going on with the failing certificate, and
                // the dialog can only be closed by its button.
                handler.cancel();
                LoadingDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.notification_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.i("progress", "" + progress);

                // The dialog goes away once progress passes 79, before the page has fully
                // finished.
                if (progress > 79) {
                    LoadingDialog.dismiss();
                }
            }
        });
        // Loaded after both clients are set, so the first navigation already goes through the
        // interception and progress handlers.
        webView.loadUrl(newsUrl);

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

}
