/*
 * Shows the last step of a user-ID lookup, in one of two modes chosen by
 * AppFlags.queryUserIdMethod. The "email" and "sms" modes show where the result was sent, and the
 * "null" mode shows the account and password directly. The static userContact, userAccount and
 * userPassword fields are shared state and need their values before onCreateView runs. The view is
 * inflated once and cached in rootView, and each onCreateView call applies the current mode again.
 * Both action images open the login tab.
 */
package app.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import tw.com.kingcomeglasses.R;

import app.base.AppFlags;
import app.base.BaseFragment;

public class QueryUserIdEndFragment extends BaseFragment {
	public View rootView;
	
	public LinearLayout goLayout, goLoginLayout;
	public ImageView topImage;
	public TextView titleText, hintText, valueText, accountText, passwordText, typeText;
	
	/**
	 * These are static, so their values outlive any one fragment instance, and they show as empty
	 * text until assigned.
	 */
	public static String userContact = "", userAccount = "", userPassword = "";
	public QueryUserIdEndFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity();
		// Inflation, view lookups and listener setup run only on the first call; later calls reuse
		// the cached view and field references.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_query_user_id_end, null);
			ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
			scrollView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			topImage = (ImageView)rootView.findViewById(R.id.iv_top);
			goLayout = (LinearLayout)rootView.findViewById(R.id.ll_go);
			goLoginLayout = (LinearLayout)rootView.findViewById(R.id.ll_go_login);
			typeText = (TextView)rootView.findViewById(R.id.tv_type);
			titleText = (TextView)rootView.findViewById(R.id.tv_1);
			hintText = (TextView)rootView.findViewById(R.id.tv_2);
			valueText = (TextView)rootView.findViewById(R.id.tv_phone);
			accountText = (TextView)rootView.findViewById(R.id.tv_acc);
			passwordText = (TextView)rootView.findViewById(R.id.tv_pwd);
			((ImageView)rootView.findViewById(R.id.iv_done)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeTabsFragment.addTab(LoginFragment.class, "LOGIN");
				}
			});
			((ImageView)rootView.findViewById(R.id.iv_go_login)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeTabsFragment.addTab(LoginFragment.class, "LOGIN");
				}
			});
		}
		// The third branch matches the literal text "null", not a null reference; any other value
		// leaves texts and visibility as the layout or an earlier call set them.
		if(AppFlags.queryUserIdMethod.equals("email")) {
			goLoginLayout.setVisibility(View.GONE);
			goLayout.setVisibility(View.VISIBLE);
			topImage.setImageResource(R.drawable.pic_main_mail);
			titleText.setText(getResources().getString(R.string.query_user_id_text_2));
			typeText.setText("E-mail");
			hintText.setText(String.format(getResources().getString(R.string.query_user_id_text_3) , "電子信箱"));
			valueText.setText(userContact);
		}
		else if(AppFlags.queryUserIdMethod.equals("sms")) {
			goLoginLayout.setVisibility(View.GONE);
			goLayout.setVisibility(View.VISIBLE);
			topImage.setImageResource(R.drawable.pic_main_mobile);
			titleText.setText(getResources().getString(R.string.query_user_id_text_2));
			typeText.setText("簡訊方式");
			hintText.setText(String.format(getResources().getString(R.string.query_user_id_text_3) , "手機門號"));
			valueText.setText(userContact);
		}
		else if(AppFlags.queryUserIdMethod.equals("null")) {
			goLoginLayout.setVisibility(View.VISIBLE);
			goLayout.setVisibility(View.GONE);
			topImage.setImageResource(R.drawable.pic_main_ynp);
			accountText.setText(userAccount);
			passwordText.setText(userPassword);
		}
		
		
		
		
		// The cached rootView may still be attached to an earlier container, and Android throws
		// IllegalStateException when a view that already has a parent is added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
		return rootView;
	}
}
