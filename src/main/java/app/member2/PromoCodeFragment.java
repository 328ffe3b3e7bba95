/*
 * Shows the promo-code entry page and starts two kinds of background job through the shared
 * loadTask and uiTask fields. Every onCreateView starts an eligibility check (CanJoinEventTask
 * paired with CanJoinResultUiTask). The send button starts a redemption (GetBrandPrizeTask paired
 * with PrizeResultUiTask). Each start resets resultCode to 0, shows the loading dialog, and runs
 * the load job on a new thread named "MagentoBackground". The view tree is inflated once and
 * cached in rootView, so later onCreateView calls reuse the same input field and button.
 */
package app.member2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class PromoCodeFragment extends BaseFragment {

    /**
     * Static, like code and the error fields, so the values are shared by every instance and
     * outlive any one fragment.
     */
    public static String status	= "";

    public static String message	= "";

    public static String code	= "";

    public EditText codeInput;
    public TextView sendButton;
    public Activity activity;
    public View rootView;
    public SharedPreferences prefs;

    public String requestUrl = "";

    public JSONObject response;

    public Runnable loadTask, uiTask;

    public JsonHelper jsonHelper = new JsonHelper();

    public String logTag = "DoingPrmoFragment";

    public static String errorCode		= "";
    public static JSONObject errorObject;

    /**
     * Reset to 0 before each job starts.
     */
    public int resultCode = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        // Inflation and the click listener are set up only on the first call; later calls return
        // the cached tree.
        if(rootView == null){

            rootView = inflater.inflate(R.layout.fragment_doing_prmo, null);

            codeInput = rootView.findViewById(R.id.et_id);
            sendButton = rootView.findViewById(R.id.tv_send);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // loadTask and uiTask are shared by the send action and the eligibility
                    // check. Starting either one replaces both fields.
                    resultCode = 0;
                    LoadingDialog.show(activity);
                    loadTask = new GetBrandPrizeTask(PromoCodeFragment.this);
                    uiTask = new PrizeResultUiTask(PromoCodeFragment.this);
                    Thread thread = new Thread(null, loadTask, "MagentoBackground");
                    thread.start();



                }
            });

        }

        // Sits outside the rootView check, so the eligibility check runs on every view creation,
        // including each return to this page.
        resultCode = 0;
        LoadingDialog.show(activity);
        loadTask = new CanJoinEventTask(this);
        uiTask = new CanJoinResultUiTask(this);
        Thread thread = new Thread(null, loadTask, "MagentoBackground");
        thread.start();

        // rootView is reused, so it may still be attached to a container from an earlier view;
        // detaching it here lets it be returned as this fragment's view again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;

    }


}
