/*
 * Shows two image buttons that open the shop's Facebook and Instagram pages. Each builds an
 * ACTION_VIEW intent with the app's own URI scheme when that app is installed and with the web
 * page otherwise, then starts it. The view is inflated and wired once and reused on later
 * onCreateView calls.
 */
package app.member;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import tw.com.kingcomeglasses.R;

import util.AppInstallChecker;
import app.base.BaseFragment;

public class SocialFragment extends BaseFragment {

    public View rootView;
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_track, null);

            ImageView fbButton = rootView.findViewById(R.id.iv_fb);
            fbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myWebLink;
                    // Installation is decided by AppInstallChecker for Facebook, while Instagram
                    // is checked inline below.
                    if (AppInstallChecker.isFacebookInstalled(activity)) {
                        myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/PAGE_ID"));
                    }
                    else {
                        myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleshop/"));
                    }
                    // Fragment.startActivity requires the fragment to be attached when the button
                    // is tapped.
                    startActivity(myWebLink);
                }
            });

            ImageView igButton = rootView.findViewById(R.id.iv_ig);
            igButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myWebLink;
                    boolean isInstagramInstalled = false;
                    PackageManager packageManager = activity.getPackageManager();
                    // Flag 0 asks for the basic ApplicationInfo list; the loop scans it for the
                    // Instagram package name and stops at the first match.
                    List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);

                    for (ApplicationInfo packageInfo : packages) {
                        if (packageInfo.packageName.equals("com.instagram.android")) {
                            isInstagramInstalled = true;
                            break;
                        }
                    }

                    // With no match the web URI is used instead of the app scheme.
                    if (isInstagramInstalled) {
                        myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=exampleshop"));
                    }
                    else {
                        myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleshop/"));
                    }
                    startActivity(myWebLink);
                }
            });
        }

        // 刪除其它Activity所附加的view
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // rootView is cached and a View may have only one parent, so it is removed from any
        // earlier container first.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }
}
