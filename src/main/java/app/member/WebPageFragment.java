/*
 * Shows the page at the static startUrl in a WebView with JavaScript and zoom enabled, and holds a
 * loading dialog until the page is mostly loaded. startUrl must be set before the fragment's view
 * is created, because it is read once in onCreateView.
 */
package app.member;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.util.LoadingDialog;
import app.util.WebClient;
import tw.com.kingcomeglasses.R;

public class WebPageFragment extends Fragment {
    public static String startUrl = "";
    public static String defaultTab = "HOME";
    public Activity activity;
    public View rootView;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // A fresh view is inflated on every call, so the page loads again each time the view is
        // recreated.
        rootView = inflater.inflate(R.layout.fragment_ad, null);
        webView = (WebView) rootView.findViewById(R.id.webview);
        LoadingDialog.show(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i)
            {
                Log.i("progress", "" + i);
                // The dialog closes once progress reaches 80; if loading stops short of that,
                // nothing here dismisses it.
                if(i > 79) {
                    LoadingDialog.dismiss();
                }
            }
        });
        webView.setWebViewClient(new WebClient(activity));
        webView.loadUrl(startUrl);

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }
}
