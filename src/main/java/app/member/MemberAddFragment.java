/*
 * Implements a member registration form: the layout is inflated and wired once, then reused on
 * later visits, with error rows, three agreement toggles, an SMS verification launcher and
 * cascading city, town and road spinners. A register tap reads every field, shows or hides each
 * field's error row, requires the second agreement, and then starts a submit task on a new thread
 * behind a loading dialog. Road lists come from a worker thread that POSTs the chosen city and
 * town and records an outcome code in loadState, which a runnable on the UI thread turns into
 * spinner contents or an error message. Static member fields carry profile values: memberRoad and
 * memberTown preselect address parts, and assignedPhone decides which phone checks registration
 * applies.
 */
package app.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.HttpUtil;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.View.PopCheckActivity;
import tw.com.kingcomeglasses.R;

/**
 * Acts as the item-selection listener for all four spinners; onItemSelected tells them apart by
 * view id.
 */
public class MemberAddFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    public EditText nameEdit, mobileEdit, emailEdit, addressEdit;
    public EditText accountEdit, passwordEdit, passwordConfirmEdit, mobile2Edit, codeEdit;
    public Spinner genderSpinner, citySpinner, townSpinner, roadSpinner;

    public ViewGroup codeGroup, phoneGroup;

    /**
     * Filled from the inputs on each register tap, just before validation.
     */
    public String nameText, phoneText, codeText, emailText, genderText;
    /**
     * memberRoad is matched against the fetched road list on the first successful road load after
     * the view is created, to preselect the saved road.
     */
    public static String memberRoad = "", memberAddress = "";
    /**
     * Static, unlike the other input copies, so these values outlive this fragment instance.
     */
    public static String accountName, password;
    public String confirmPassword, mobile2;

    /**
     * cityNames and cityJsons are indexed by city spinner position. cityJsons[pos] holds the JSON
     * array text of that city's towns, and position 0 is the placeholder and is never parsed.
     */
    public String[] cityNames, cityJsons, townNames;
    public String[] roadNames;
    /**
     * Overwritten with the road endpoint before each road request.
     */
    public String requestUrl = "";

    /**
     * Each error row is set VISIBLE when its check fails and INVISIBLE when it passes, so the row
     * keeps its space in the layout.
     */
    public LinearLayout errNameLayout;
    public LinearLayout errMobileLayout;
    public LinearLayout errCodeLayout;
    public LinearLayout errEmailLayout;
    public LinearLayout errAccLayout;
    public LinearLayout errPwdLayout;
    public LinearLayout errPwdConfirmLayout;
    public LinearLayout errMobile2Layout;
    public TextView cityText, townText, roadText;
    /**
     * When assignedPhone is non-empty, registration requires a valid main mobile and an SMS code.
     * When it is empty, only the optional second mobile is checked.
     */
    public static String assignedPhone = "", assignedIdCard = "";
    public static String memberMobile = "", memberCode = "", memberMobile2 = "", memberName = "", memberGender = "", memberEmail = "", memberCity = "", memberTown = "";
    public static String memberYear = "", memberMonth = "", memberDay = "";
    public static JSONObject userJson;

    /**
     * Static and reassigned on every onCreateView. Worker-thread runnables use it to post UI work
     * and to read preferences.
     */
    public static Activity activity;
    public static SharedPreferences userPrefs;
    public static String savedToken = "";
    /**
     * Kept across onCreateView calls so typed input and listeners survive; it is detached from any
     * old parent before being returned.
     */
    public View rootView;
    public JSONObject errorJson;
    /**
     * Rebuilt on each loadRoads call. The loader runs on a worker thread and always ends by
     * posting the updater to the UI thread.
     */
    public Runnable roadLoader, roadUpdater;
    public Runnable submitTask, submitDoneTask, cityTask, cityUiTask;
    public JsonHelper jsonHelper = new JsonHelper();
    /**
     * Outcome code passed from the road loader to roadUpdater: 1 means success, 2 a null response,
     * 4 any non-JSON exception, and 8 a JSON failure or a missing "roads" array. Only 4 and 8
     * produce a message.
     */
    public int loadState = 0;

    public ImageView checkIcon1, checkIcon2, checkIcon3;
    public String errorCode = "", errorMessage = "";
    /**
     * roadIndex is the position selected on the road spinner when a saved road is restored.
     */
    public int townIndex = 0, roadIndex = 0;
    /**
     * All three start checked and are toggled by their rows. In this code only agreeCheck2 is read
     * before submitting.
     */
    public boolean agreeCheck1 = true, agreeCheck2 = true, agreeCheck3 = true;
    /**
     * Reset to true in every onCreateView. The first successful road load then applies memberRoad
     * and clears the flag, so later loads only replace the list.
     */
    public boolean roadsNeedLoad = true;
    /**
     * Reset to true in every onCreateView and cleared by the first road selection. While it is
     * true, town position 0 shows memberTown instead of the placeholder.
     */
    public boolean townChosenByUser = true;
    /**
     * Set by the rules and privacy links so the next onCreateView skips the profile reset, and
     * cleared at the end of every onCreateView.
     */
    public boolean returningFromRule = false;

    /**
     * Inflates and wires the form only the first time. Every call resets the address flags, runs
     * the profile reset unless the user is returning from rules or privacy, and detaches the
     * cached view from its old parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        // Reset even when the cached view is reused, so each new visit restores the saved road and
        // town again.
        roadsNeedLoad = true;
        townChosenByUser = true;

        // Later calls skip this block and reuse the existing views, listeners and entered text.
        if (rootView == null) {

            // Inflated without a parent; the fragment framework attaches whatever this method
            // returns.
            rootView = inflater.inflate(R.layout.fragment_member_cerd_add, null);

            codeGroup = (ViewGroup) rootView.findViewById(R.id.view_check_sms_code);
            phoneGroup = (ViewGroup) rootView.findViewById(R.id.view_phone_2);
            errNameLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_name);
            errMobileLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_mobile);
            errCodeLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_code);
            errEmailLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_email);
            errAccLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_acc);
            errPwdLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_pwd);
            errPwdConfirmLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_pwd_c);
            errMobile2Layout = (LinearLayout) rootView.findViewById(R.id.ll_err_mobile_2);

            nameEdit = (EditText) rootView.findViewById(R.id.et_name);
            genderSpinner = (Spinner) rootView.findViewById(R.id.sp_gender);
            // Selecting a gender updates genderText through onItemSelected.
            genderSpinner.setOnItemSelectedListener(this);
            mobileEdit = (EditText) rootView.findViewById(R.id.et_mobile);
            codeEdit = (EditText) rootView.findViewById(R.id.et_code);
            emailEdit = (EditText) rootView.findViewById(R.id.et_email);
            accountEdit = (EditText) rootView.findViewById(R.id.et_acc);
            passwordEdit = (EditText) rootView.findViewById(R.id.et_pwd);
            passwordConfirmEdit = (EditText) rootView.findViewById(R.id.et_pwd_c);
            mobile2Edit = (EditText) rootView.findViewById(R.id.et_mobile_2);

            citySpinner = (Spinner) rootView.findViewById(R.id.sp_city_name);
            townSpinner = (Spinner) rootView.findViewById(R.id.sp_towns);
            citySpinner.setOnItemSelectedListener(this);
            townSpinner.setOnItemSelectedListener(this);
            roadSpinner = (Spinner) rootView.findViewById(R.id.sp_road);
            roadSpinner.setOnItemSelectedListener(this);

            cityText = (TextView) rootView.findViewById(R.id.tv_city_name);
            townText = (TextView) rootView.findViewById(R.id.tv_towns);
            roadText = (TextView) rootView.findViewById(R.id.tv_road);
            addressEdit = (EditText) rootView.findViewById(R.id.et_addr);

            checkIcon1 = (ImageView) rootView.findViewById(R.id.iv_check_yes_1);
            checkIcon2 = (ImageView) rootView.findViewById(R.id.iv_check_yes_2);
            checkIcon3 = (ImageView) rootView.findViewById(R.id.iv_check_yes_3);

            ((LinearLayout) rootView.findViewById(R.id.ll_all)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the form background dismisses the soft keyboard.
                    KeyboardUtil.hideKeyboard(activity);
                }
            });

            ((ImageView) rootView.findViewById(R.id.sendSmsCode)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The trimmed number must pass isValidPhone before the verification screen
                    // opens. Otherwise only the mobile error row is shown.
                    phoneText = mobileEdit.getText().toString().trim();
                    if (!JsonHelper.isValidPhone(phoneText)) {

                        errMobileLayout.setVisibility(View.VISIBLE);
                    } else {

                        errMobileLayout.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent();
                        intent.setClass(activity, PopCheckActivity.class);
                        // Passes the number and the origin tag "Add" as extras. It uses
                        // startActivity, so no result comes back to this fragment.
                        intent.putExtra("strPhone", phoneText);
                        intent.putExtra("strFrom", "Add");
                        startActivity(intent);
                    }
                }
            });

            ((TextView) rootView.findViewById(R.id.tv_to_rule)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Marks the navigation so that coming back does not rerun the profile reset
                    // and clear the form.
                    returningFromRule = true;
                    MainActivity.showRules();
                }
            });

            ((TextView) rootView.findViewById(R.id.tv_to_private)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    returningFromRule = true;
                    // Saves the current tab tag in MainActivity.lastTabTag, then switches the
                    // shared tab host to tab index 5.
                    MainActivity.lastTabTag = MainActivity.tabHost.getCurrentTabTag();
                    MainActivity.tabHost.setCurrentTab(5);
                }
            });

            ((LinearLayout) rootView.findViewById(R.id.ll_checkbox_1)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    KeyboardUtil.hideKeyboard(activity);
                    // The flag and its check icon change together, so the icon being visible
                    // always matches the flag being true.
                    if (agreeCheck1) {

                        agreeCheck1 = false;
                        checkIcon1.setVisibility(View.GONE);
                    } else {

                        agreeCheck1 = true;
                        checkIcon1.setVisibility(View.VISIBLE);
                    }
                }
            });

            ((LinearLayout) rootView.findViewById(R.id.ll_checkbox_3)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    KeyboardUtil.hideKeyboard(activity);
                    if (agreeCheck3) {

                        agreeCheck3 = false;
                        checkIcon3.setVisibility(View.GONE);
                    } else {

                        agreeCheck3 = true;
                        checkIcon3.setVisibility(View.VISIBLE);
                    }
                }
            });

            ((LinearLayout) rootView.findViewById(R.id.ll_checkbox_2)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    KeyboardUtil.hideKeyboard(activity);
                    if (agreeCheck2) {

                        agreeCheck2 = false;
                        checkIcon2.setVisibility(View.GONE);
                    } else {

                        agreeCheck2 = true;
                        checkIcon2.setVisibility(View.VISIBLE);
                    }
                }
            });

            ((ImageView) rootView.findViewById(R.id.iv_register)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Pass flag: 1 means every check passed. A failed check sets it to 0, but all
                    // checks still run so every error row is updated in one tap.
                    int error = 1;
                    KeyboardUtil.hideKeyboard(activity);
                    // Raw text is stored; only the phone checks trim before validating.
                    nameText = nameEdit.getText().toString();
                    phoneText = mobileEdit.getText().toString();
                    codeText = codeEdit.getText().toString();
                    emailText = emailEdit.getText().toString();
                    accountName = accountEdit.getText().toString();
                    password = passwordEdit.getText().toString();
                    confirmPassword = passwordConfirmEdit.getText().toString();
                    mobile2 = mobile2Edit.getText().toString();
                    if (nameText.isEmpty()) {

                        errNameLayout.setVisibility(View.VISIBLE);
                        error = 0;
                    } else {

                        errNameLayout.setVisibility(View.INVISIBLE);
                    }

                    // The SMS-verified mobile and its code are required only when assignedPhone
                    // is non-empty. Otherwise only the optional second mobile is validated, and
                    // only when it was filled in.
                    if (!assignedPhone.isEmpty()) {

                        if (!JsonHelper.isValidPhone(phoneText.trim())) {

                            errMobileLayout.setVisibility(View.VISIBLE);
                            error = 0;
                        } else {

                            errMobileLayout.setVisibility(View.INVISIBLE);
                        }

                        if (!codeText.isEmpty()) {

                            errCodeLayout.setVisibility(View.INVISIBLE);
                        } else {

                            errCodeLayout.setVisibility(View.VISIBLE);
                            error = 0;
                        }
                    } else {

                        if (mobile2.isEmpty()) {

                            errMobile2Layout.setVisibility(View.INVISIBLE);
                        } else {

                            if (!JsonHelper.isValidPhone(mobile2.trim())) {

                                errMobile2Layout.setVisibility(View.VISIBLE);
                                error = 0;
                            } else {

                                errMobile2Layout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Email is optional. An empty value hides its error, and a non-empty one must
                    // pass isValidEmail.
                    if (emailText.isEmpty()) {

                        errEmailLayout.setVisibility(View.INVISIBLE);
                    } else {

                        if (!jsonHelper.isValidEmail(emailText)) {

                            errEmailLayout.setVisibility(View.VISIBLE);
                            error = 0;
                        } else {

                            errEmailLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Account and password are required and are checked for emptiness only.
                    if (accountName.isEmpty()) {

                        errAccLayout.setVisibility(View.VISIBLE);
                        error = 0;
                    } else {

                        errAccLayout.setVisibility(View.INVISIBLE);
                    }
                    if (password.isEmpty()) {

                        errPwdLayout.setVisibility(View.VISIBLE);
                        error = 0;
                    } else {

                        errPwdLayout.setVisibility(View.INVISIBLE);
                    }
                    // Exact comparison. If both are empty this check passes, but the empty
                    // password has already failed above.
                    if (!password.equals(confirmPassword)) {

                        errPwdConfirmLayout.setVisibility(View.VISIBLE);
                        error = 0;
                    } else {

                        errPwdConfirmLayout.setVisibility(View.INVISIBLE);
                    }
                    if (error == 1) {

                        // Agreement is checked only after all fields pass. If it is unchecked, a
                        // toast is shown and nothing is submitted.
                        if (!agreeCheck2) {

                            Toast.makeText(activity, activity.getResources().getString(R.string.terms_no_check), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Resets the outcome code and shows the dialog before the worker starts.
                        // Both tasks are created fresh for each tap and receive this fragment, but
                        // only submitTask is started here, on a new thread.
                        loadState = 0;
                        LoadingDialog.show(activity);
                        submitTask = new RegisterSubmitTask(MemberAddFragment.this);
                        submitDoneTask = new RegisterResultTask(MemberAddFragment.this);
                        new Thread(null, submitTask, "MagentoBackground").start();
                    }
                }
            });
        }

        // On a fresh visit the scroll view is hidden and shown again, preferences are reloaded,
        // and ProfileResetTask is posted to the main thread's handler. It therefore runs after
        // this method returns.
        if (!returningFromRule) {

            ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            userPrefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
            new Handler().post(new ProfileResetTask(this));
        }

        returningFromRule = false;
        // A cached view may still be attached to its previous container. Adding a view that
        // already has a parent throws IllegalStateException, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {

            parent.removeView(rootView);
        }
        return rootView;
    }

    // Loads the road list for the chosen city and town, or resets it when either is unset.
    public final void loadRoads() {

        // Compares the displayed city and town text with the placeholder strings. If either still
        // shows a placeholder, no request is sent and the road spinner is reset to one placeholder
        // entry.
        if (cityText.getText().toString().equals(getResources().getString(R.string.sp_city2)) || townText.getText().toString().equals(getResources().getString(R.string.sp_towns2))) {

            // loadRoads is called from onItemSelected on the UI thread, so this runnable executes
            // immediately.
            activity.runOnUiThread(new Runnable() {

                public void run() {

                    roadNames = new String[1];
                    roadNames[0] = getResources().getString(R.string.sp_road);
                    roadSpinner.setAdapter(null);
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            activity,
                            R.layout.spinner_left_t,
                            roadNames);
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_drop_left);
                    roadSpinner.setAdapter(arrayAdapter);
                }
            });
            LoadingDialog.dismiss();
            return;
        }

        // Cleared before the worker starts. Every path in the loader sets it again before posting
        // roadUpdater.
        loadState = 0;
        LoadingDialog.show(activity);
        roadLoader = new Runnable() {

            public void run() {

                // Read on the worker thread; the token is an empty string when none is stored.
                userPrefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                JSONObject roadRequest = new JSONObject();
                try {

                    // The request sends the token and the city and town exactly as shown in the
                    // text views.
                    roadRequest.put("access_token", userPrefs.getString("token", ""));
                    roadRequest.put("city_name", cityText.getText().toString());
                    roadRequest.put("town_name", townText.getText().toString());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                requestUrl = "https://api.store.example/api/store/getRoad?";
                JSONObject responseJson;
                try {

                    String strResult = HttpUtil.post("https://api.store.example/api/store/getRoad?", roadRequest);
                    Log.d("DEV", "result=" + strResult);
                    // The dialog is dismissed as soon as the POST returns, before parsing; if
                    // HttpUtil.post throws, the catch below dismisses it.
                    LoadingDialog.dismiss();
                    if (strResult != null) {

                        responseJson = new JSONObject(strResult);
                        JSONArray roadsArray = jsonHelper.getArray(responseJson, "roads");
                        // When the response lacks a "roads" array, roadNames keeps its previous
                        // contents and loadState is set to 8, so the network error is shown.
                        if (roadsArray != null) {

                            int length = roadsArray.length();
                            // One slot longer than the server list, with slot 0 as the
                            // placeholder. For example, 3 roads give an array of length 4 with the
                            // roads at indexes 1 to 3.
                            roadNames = new String[length + 1];
                            roadNames[0] = getResources().getString(R.string.sp_road);
                            int i = 0;
                            while (i < length) {

                                // Each element is re-parsed as a JSON object. An element that is
                                // not an object throws JSONException, which sets loadState to 8.
                                JSONObject jsonObject = new JSONObject(roadsArray.get(i).toString());
                                String road_name = jsonHelper.getString(jsonObject, "road_name");
                                roadNames[i + 1] = road_name;
                                i++;
                            }
                        }

                        loadState = roadsArray != null ? 1 : 8;
                    } else {

                        loadState = 2;
                    }
                } catch (JSONException e2) {

                    e2.printStackTrace();
                    loadState = 8;
                } catch (Exception e3) {

                    LoadingDialog.dismiss();
                    loadState = 4;
                    e3.printStackTrace();
                }
                // Posted on every path, including failures, so the UI always reacts to the outcome
                // code.
                activity.runOnUiThread(roadUpdater);
            }
        };

        roadUpdater = new Runnable() {

            public void run() {

                int i = 0;
                // Code 1 updates the road spinner, codes 4 and 8 show the network error, and code
                // 2 or any other value changes nothing.
                switch (loadState) {
                    case 1:
                        // Only the first success after view creation restores the saved road;
                        // later successes just swap in the new list.
                        if (roadsNeedLoad) {

                            if (!memberRoad.equals("")) {

                                // The text shows the saved road even when it is missing from the
                                // fetched list.
                                roadText.setText(memberRoad);
                                int j = 0;
                                int roadCount = 0;
                                // This loop does not yield the array index of the match. roadCount
                                // only grows on non-matching entries, so roadIndex equals the
                                // number of mismatches seen before the last match. For example,
                                // with roadNames ["choose", "A", "B"] and memberRoad "B",
                                // roadIndex becomes 2. If nothing matches, roadIndex stays 0, the
                                // placeholder.
                                roadIndex = 0;
                                while (j < roadNames.length) {

                                    if (roadNames[j].equals(memberRoad)) {

                                        roadIndex = roadCount;
                                    } else {

                                        roadCount++;
                                    }
                                    j++;
                                }
                                roadSpinner.setAdapter(null);
                                ArrayAdapter<String> roadAdapter1 = new ArrayAdapter<String>(
                                        activity,
                                        R.layout.spinner_left_t,
                                        roadNames);
                                roadAdapter1.setDropDownViewResource(R.layout.spinner_drop_left);
                                roadSpinner.setAdapter(roadAdapter1);
                                roadSpinner.setSelection(roadIndex);
                            } else {

                                // With no saved road, the text shows the placeholder and position
                                // 0 is selected (i is still 0).
                                roadText.setText(getResources().getString(R.string.sp_road));
                                roadSpinner.setAdapter(null);
                                ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(
                                        activity,
                                        R.layout.spinner_left_t,
                                        roadNames);
                                arrayAdapter2.setDropDownViewResource(R.layout.spinner_drop_left);
                                roadSpinner.setAdapter(arrayAdapter2);
                                roadSpinner.setSelection(i);
                            }
                            // Cleared so later town changes do not apply the saved road again.
                            roadsNeedLoad = false;
                            return;
                        }
                        // For later loads the new list is installed without setting a selection
                        // explicitly.
                        roadSpinner.setAdapter(null);
                        ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(
                                activity,
                                R.layout.spinner_left_t,
                                roadNames);
                        arrayAdapter3.setDropDownViewResource(R.layout.spinner_drop_left);
                        roadSpinner.setAdapter(arrayAdapter3);
                        return;
                    case 4:
                    case 8:
                        // Network exceptions (4) and parse failures or a missing "roads" array (8)
                        // share one message.
                        MessageHelper.showMessage(activity, R.string.err_network, activity);
                        return;
                    default:
                        return;
                }
            }
        };

        new Thread(null, roadLoader, "getRoad").start();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Dispatches on the spinner's view id. Each branch resets the spinners below it, so city, town
     * and road stay consistent with each other.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        switch (parent.getId()) {
            case R.id.sp_city_name:
                try {

                    // Position 0 is the city placeholder, so the town list holds only the town
                    // placeholder.
                    if (pos == 0) {

                        townNames = new String[1];
                        townNames[0] = getResources().getString(R.string.sp_towns2);
                    } else {

                        // Parses the selected city's JSON array of town names. For example,
                        // ["X","Y"] gives townNames of [placeholder, "X", "Y"].
                        JSONArray townsArray = new JSONArray(cityJsons[pos].toString());
                        int length = townsArray.length();
                        townNames = new String[length + 1];
                        townNames[0] = getResources().getString(R.string.sp_towns2);
                        int i = 0;
                        while (i < length) {

                            String town = townsArray.get(i).toString();
                            townNames[i + 1] = town + "";
                            i++;
                        }
                    }
                    // loadRoads compares cityText with the placeholder string to decide whether to
                    // fetch.
                    cityText.setText(cityNames[pos]);
                    townSpinner.setAdapter(null);
                    ArrayAdapter<String> townAdapter = new ArrayAdapter<String>(
                            activity,
                            R.layout.spinner_left_t,
                            townNames);
                    townAdapter.setDropDownViewResource(R.layout.spinner_drop_left);
                    townSpinner.setAdapter(townAdapter);
                    // Whenever the city changes, the road spinner is reset to a single placeholder
                    // entry.
                    String[] roadNames = new String[]{getResources().getString(R.string.sp_road)};
                    roadSpinner.setAdapter(null);
                    ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(
                            activity,
                            R.layout.spinner_left_t,
                            roadNames);
                    roadAdapter.setDropDownViewResource(R.layout.spinner_drop_left);
                    roadSpinner.setAdapter(roadAdapter);
                    return;
                } catch (JSONException e) {

                    // On malformed town JSON, cityText and both lower spinners keep their previous
                    // state, because the assignments come after the parse.
                    e.printStackTrace();
                    return;
                }
            case R.id.sp_towns:
                // At the placeholder position, the saved memberTown is shown while
                // townChosenByUser is true and a saved town exists. Otherwise the placeholder text
                // is shown.
                if (pos == 0) {

                    if (townChosenByUser && !memberTown.isEmpty()) {

                        townText.setText(memberTown);
                    } else {

                        townText.setText(getResources().getString(R.string.sp_towns2));
                    }

                } else {

                    // A real town updates the text and starts the road fetch for the current city
                    // and town.
                    townText.setText(townNames[pos]);
                    loadRoads();
                }
                // Road text is reset after any town selection, so a road from an earlier town is
                // not shown.
                roadText.setText(getResources().getString(R.string.sp_road));
                return;
            case R.id.sp_road:
                // roadNames stays null until the first road list or placeholder list is built in
                // loadRoads, so early selections are ignored.
                if (roadNames != null) {

                    roadText.setText(roadNames[pos]);
                    // The first road selection ends the saved-town override for town position 0.
                    townChosenByUser = false;
                    return;
                } else
                    return;
            case R.id.sp_gender:
                // Stores the selected gender label followed by a fixed suffix character.
                genderText = genderSpinner.getSelectedItem().toString() + "生";
                return;
            default:
                return;
        }
    }

    /**
     * Hides the soft keyboard when the fragment stops, so it does not remain open over the next
     * screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hideKeyboard(activity);
    }
}
