/*
 * Runs the forgot-password form: the user enters a mobile number or an ID number and may pick a
 * birth date, and the confirm button starts ForgotPasswordTask on a background thread, which posts
 * UserIdResultTask back to the UI thread when done. The static fields hold the activity, the
 * result code and the error data, which both tasks share. The task also reads instance fields such
 * as phoneNumber, birthSelected and the date text views. AppFlags.enabled decides whether the
 * mobile field or one of two ID fields is checked, and the root view is inflated once and reused
 * by later onCreateView calls.
 */
package app.member;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Calendar;

import org.json.JSONObject;

import app.base.AppFlags;
import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import app.util.AsyncTaskRunner;
import app.util.TaskCallback;
import tw.com.kingcomeglasses.R;

public class ForgotPasswordFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Reset on every onCreateView. The background task uses it to reach the UI thread, and the
     * keyboard helpers use it to find the focused window.
     */
    public static Activity currentActivity;
    public static String apiUrl = "";
    public static JsonHelper jsonHelper = new JsonHelper();
    /**
     * Set to 0 before each request. ForgotPasswordTask then sets 1 for a normal reply, 999 for a
     * reply with an error object, 8 for a null response and 4 for any exception.
     */
    public static int resultCode = 0;
    public static JSONObject errorJson;
    public static String errorCode = "";
    public static String errorMessage = "";
    /**
     * Both runnables are replaced on every submit, so only the latest request and its result
     * handler are referenced.
     */
    public static Runnable requestTask;
    public static Runnable resultTask;
    public View rootView;
    public LinearLayout mobileErrorLayout;
    public LinearLayout idError1Layout;
    public LinearLayout idError2Layout;
    public TextView birthHintText;
    public LinearLayout dayLayout;
    public TextView yearText;
    public TextView monthText;
    public TextView dayText;
    public EditText mobileInput;
    public Spinner verificationSpinner;
    public Spinner nationalitySpinner;
    public ConstraintLayout chooseFromLayout;
    public LinearLayout inputId1Layout;
    public LinearLayout inputId2Layout;
    public EditText idInput1;
    public EditText idInput2;
    //--------------------------- 生日選單 dialog view
    public Calendar calendar;
    public LayoutInflater layoutInflater;
    public View dateView;
    public DatePicker datePicker;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dateDialog;
    /**
     * Becomes true only when the date dialog is confirmed. It decides whether the task sends year,
     * month and day, and how refreshBirthDate reads the month text.
     */
    public boolean birthSelected = false;
    public String birthYear = "";
    public String birthMonth = "";
    public String birthDay = "";
    public int birthMonthIndex = 0;
    public int birthDayValue = 0;
    public int birthYearValue = 0;
    /**
     * Holds the verification spinner position: 0 selects the first ID input, and any other
     * position selects the second.
     */
    public int verificationType = 0;
    /**
     * Holds the text of whichever input passed validation, which may be an ID rather than a mobile
     * number. The task sends it as the phone parameter.
     */
    public String phoneNumber;
    public String status = "";
    public String message1 = "";
    public String message2 = "";
    public String email = "";
    public String sms = "";
    public String account = "";
    public String password = "";
    public JSONObject requestParams ;

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hideKeyboard(currentActivity);
    }

    /**
     * Reads the shown year, month and day back into ints that seed the DatePicker. After a
     * confirmed pick the month text is 1-based and zero-padded, so "03" becomes index 2, matching
     * DatePicker's 0-based months. Before any pick, the month text is converted with no
     * adjustment.
     */
    public final void refreshBirthDate() {
        if (birthSelected) {
            birthYearValue = TextNumbers.textToInt(yearText);
            birthMonthIndex = Integer.parseInt(monthText.getText().toString()) - 1;
        }
        else {
            birthYearValue = TextNumbers.textToInt(yearText);
            birthMonthIndex = TextNumbers.textToInt(monthText);
        }
        birthDayValue = TextNumbers.textToInt(dayText);
        // These strings are rebuilt from the ints, so birthMonth holds the index here (for example
        // "2"), not the padded text the dialog writes.
        birthYear = "" + birthYearValue;
        birthMonth = "" + birthMonthIndex;
        birthDay = "" + birthDayValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentActivity = getActivity();
        // Only the first call inflates and wires listeners. Later calls reuse the same views, so
        // typed input and the chosen date survive recreation of the fragment view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_query_user_id, null);
            ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            mobileErrorLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_mobile);
            idError1Layout = (LinearLayout) rootView.findViewById(R.id.ll_err_input_id_1);
            idError2Layout = (LinearLayout) rootView.findViewById(R.id.ll_err_input_id_2);
            birthHintText = (TextView) rootView.findViewById(R.id.tx_hint_birth);
            dayLayout = (LinearLayout) rootView.findViewById(R.id.ll_day);
            yearText = (TextView) rootView.findViewById(R.id.tv_year);
            monthText = (TextView) rootView.findViewById(R.id.tv_month);
            dayText = (TextView) rootView.findViewById(R.id.tv_day);
            mobileInput = (EditText) rootView.findViewById(R.id.et_mobile);
            verificationSpinner = (Spinner) rootView.findViewById(R.id.sp_verification);
            nationalitySpinner = (Spinner) rootView.findViewById(R.id.sp_nationality);
            chooseFromLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_choose_from);
            inputId1Layout = (LinearLayout) rootView.findViewById(R.id.ll_input_id_1);
            inputId2Layout = (LinearLayout) rootView.findViewById(R.id.ll_input_id_2);
            idInput1 = (EditText) rootView.findViewById(R.id.et_id_1);
            idInput2 = (EditText) rootView.findViewById(R.id.et_id_2);
            // Both spinners share one listener, and onItemSelected tells them apart by the parent
            // view id.
            verificationSpinner.setOnItemSelectedListener(this);
            nationalitySpinner.setOnItemSelectedListener(this);
            // Captured once when the view is built. Its time becomes the picker's maximum date,
            // which blocks dates after that moment.
            calendar = Calendar.getInstance();
            refreshBirthDate();
            LinearLayout allLayout = (LinearLayout)rootView.findViewById(R.id.ll_all);
            allLayout.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // 隱藏鍵盤
                                                 KeyboardUtil.hideKeyboard(currentActivity);
                                             }
                                         }
            );
            ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_done);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* 確定 */
                    boolean dataOk = true;
                    LinearLayout linearLayout = null;
                    // Validation picks one input. With AppFlags.enabled it checks the mobile
                    // field, otherwise verificationType chooses between the two ID fields. Empty
                    // or whitespace-only text shows that input's error layout and stops the
                    // submit; otherwise the layout is kept so it can be hidden.
                    if (AppFlags.enabled) {
                        phoneNumber = mobileInput.getText().toString();
                        if (phoneNumber.trim().isEmpty()) {
                            dataOk = false;
                            mobileErrorLayout.setVisibility(View.VISIBLE);
                        }
                        else
                            linearLayout = mobileErrorLayout;
                    }
                    else if (verificationType == 0) {
                        phoneNumber = idInput1.getText().toString();
                        if (phoneNumber.trim().isEmpty()) {
                            dataOk = false;
                            idError1Layout.setVisibility(View.VISIBLE);
                        }
                        else
                            linearLayout = idError1Layout;
                    }
                    else {
                        phoneNumber = idInput2.getText().toString();
                        if (phoneNumber.trim().isEmpty()) {
                            dataOk = false;
                            idError2Layout.setVisibility(View.VISIBLE);
                        }
                        else
                            linearLayout = idError2Layout;
                    }
                    if (dataOk) {
                        // linearLayout is non-null here because every branch that leaves dataOk
                        // true assigns it.
                        linearLayout.setVisibility(View.INVISIBLE);
                        resultCode = 0;
                        LoadingDialog.show(currentActivity);
                        // Both runnables must exist before the thread starts, because the request
                        // task posts resultTask when it finishes.
                        requestTask = new ForgotPasswordTask(ForgotPasswordFragment.this);
                        resultTask = new UserIdResultTask(ForgotPasswordFragment.this);
                        Thread thread = new Thread(null, requestTask, "MagentoBackground");
                        thread.start();
                    }
                }
            });
            LinearLayout birthLayout = (LinearLayout) rootView.findViewById(R.id.ll_birth);
            birthLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    /* 選擇生日 */
                    refreshBirthDate();
                    layoutInflater = LayoutInflater.from(currentActivity);
                    dateView = layoutInflater.inflate(R.layout.date_layout_simple, null);
                    dialogBuilder = new AlertDialog.Builder(currentActivity);
                    dialogBuilder.setView(dateView);
                    datePicker = (DatePicker) dateView.findViewById(R.id.datePicker);
                    datePicker.init(birthYearValue, birthMonthIndex, birthDayValue, null);
                    datePicker.setMaxDate(calendar.getTimeInMillis());
                    dialogBuilder.create();
                    // show() builds and displays its own dialog; the dialog from create() above is
                    // not kept.
                    dateDialog = dialogBuilder.show();
                    //-------------------取消
                    TextView cancelButton = (TextView) dateView.findViewById(R.id.tv_date_cancel);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dateDialog.dismiss();
                        }
                    });
                    //-------------------確定
                    TextView okButton = (TextView) dateView.findViewById(R.id.tv_date_ok);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Stores the pick as padded text. DatePicker months are 0-based, so
                            // index 2 gives "03" and index 9 gives "10" with no pad; day 5 gives
                            // "05".
                            birthSelected = true;
                            birthHintText.setVisibility(View.GONE);
                            dayLayout.setVisibility(View.VISIBLE);
                            birthYear = "" + datePicker.getYear();
                            yearText.setText(birthYear);
                            birthMonth = (datePicker.getMonth() < 9 ? "0" : "") + (datePicker.getMonth() + 1);
                            monthText.setText(birthMonth);
                            birthDay = (datePicker.getDayOfMonth() < 10 ? "0" : "") + datePicker.getDayOfMonth();
                            dayText.setText(birthDay);
                            dateDialog.dismiss();
                        }
                    });
                }
            });
        }
        /**
         * 非同步
         */
        AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner(new TaskCallback() {
            @Override
            public void onResult(Object result) {
                Log.d("Asynchronous task:", result + "");
                LoadingDialog.dismiss();
                birthSelected = false;
                birthHintText.setVisibility(View.VISIBLE);
                dayLayout.setVisibility(View.GONE);
                mobileInput.setText("");
                idInput1.setText("");
                idInput2.setText("");
                mobileErrorLayout.setVisibility(View.INVISIBLE);
                // Selecting position 1 runs onItemSelected, which switches the form to the second
                // ID input.
                verificationSpinner.setSelection(1, true);
                nationalitySpinner.setSelection(0 , true);
            }
        }, currentActivity);
        asyncTaskRunner.execute();
        // Re-applied on every call, so the local or foreign verification block always matches
        // AppFlags.enabled.
        if (AppFlags.enabled) {
            rootView.findViewById(R.id.view_verification_local).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.view_verification_foreign).setVisibility(View.GONE);
        }
        else {
            rootView.findViewById(R.id.view_verification_local).setVisibility(View.GONE);
            rootView.findViewById(R.id.view_verification_foreign).setVisibility(View.VISIBLE);
        }
        // Removing the inflated layout from its parent
        ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_nationality:
                // The first ID hint is built by formatting the resource string with the selected
                // nationality's display text.
                idInput1.setHint(String.format(getResources().getString(R.string.hint_text_3), nationalitySpinner.getSelectedItem().toString()));
                break;
            case R.id.sp_verification:
                verificationType = position;
                // Position 0 shows the choose-from block and the first ID input; any other
                // position shows the second. The active input's error layout is INVISIBLE, keeping
                // its space, while the inactive one is GONE.
                if (position == 0) {
                    chooseFromLayout.setVisibility(View.VISIBLE);
                    inputId1Layout.setVisibility(View.VISIBLE);
                    inputId2Layout.setVisibility(View.GONE);
                    idError1Layout.setVisibility(View.INVISIBLE);
                    idError2Layout.setVisibility(View.GONE);
                }
                else {
                    chooseFromLayout.setVisibility(View.GONE);
                    inputId1Layout.setVisibility(View.GONE);
                    inputId2Layout.setVisibility(View.VISIBLE);
                    idError1Layout.setVisibility(View.GONE);
                    idError2Layout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
