/*
 * Checks a phone number typed by the user; when it passes, opens a phone edit tab and hands the
 * number over. The inflated view is cached in rootView and reused on later onCreateView calls,
 * with listeners attached only once. A posted Runnable clears the input and hides the error each
 * time the view is created. The keyboard is hidden on background taps, on the done button and when
 * the fragment stops.
 */
package app.member2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.BaseFragment;
import app.util.KeyboardUtil;
import tw.com.kingcomeglasses.R;

/**
 * Phone entry screen for opening a card. A valid number is passed to PhoneEditFragment through
 * static fields.
 */
public class UserEditPhoneFragment extends BaseFragment {
    /**
     * Static, so the listeners and onStop use the activity from the most recent onCreateView.
     */
    public static Activity activity;
    public View rootView;
    public LinearLayout errorContainer;
    public String phone;
    public EditText phoneInput;

    public UserEditPhoneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Views and listeners are set up on first creation only; later calls return the same view
        // tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_edit_phone, null);

            errorContainer = (LinearLayout) rootView.findViewById(R.id.ll_err_phone);
            phoneInput = (EditText) rootView.findViewById(R.id.et_phone);

            LinearLayout allView = (LinearLayout) rootView.findViewById(R.id.ll_all);
            allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity);
                }
            });
            ImageView doneImage = (ImageView) rootView.findViewById(R.id.iv_done);
            doneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity);
                    boolean checkPhone = false;
                    phone = phoneInput.getText().toString();
                    // A number passes only with at least 10 characters and a leading "09".
                    // "0912345678" passes, while "0812345678" and "091234" fail. There is no upper
                    // length limit and no character check here.
                    if (phone.isEmpty()) {
                        checkPhone = false;
                    } else {
                        if (phone.length() < 10) {
                            checkPhone = false;
                        } else if (!phone.startsWith("09")) {
                            checkPhone = false;
                        } else {
                            checkPhone = true;
                        }

                    }
                    if (!checkPhone) {
                        errorContainer.setVisibility(View.VISIBLE);
                    } else {
                        errorContainer.setVisibility(View.INVISIBLE);
                    }

                    if (checkPhone) {
                        // The tab is added before phone and actionType are set. PhoneEditFragment
                        // must therefore read them after this handler returns, not during addTab.
                        UserMainFragment.addTab(PhoneEditFragment.class, "USER_OPEN_PHONE");
                        PhoneEditFragment.phone = phone;
                        PhoneEditFragment.actionType = 1;
                    }
                }
            });
        }

        Handler handler = new Handler();
        // Posting defers the reset until after onCreateView returns. It runs on every recreation,
        // so a returning user sees an empty field; it is skipped if the activity is finishing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {

                    phoneInput.setText("");

                    errorContainer.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Detach the cached view from its previous parent before returning it again
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onStop() {

        super.onStop();
        // Hides the keyboard through the static activity reference whenever this fragment stops.
        KeyboardUtil.hideKeyboard(activity);
    }
}
