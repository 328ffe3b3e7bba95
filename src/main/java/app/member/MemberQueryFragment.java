/*
 * Provides a member lookup screen. The user enters a mobile number, or an ID in one of two fields
 * chosen by the verification spinner, plus an optional birth date picked in a dialog. The done
 * button validates the input and runs a MemberStatusTask on a background thread. Results travel
 * through static fields shared with that task and with MemberFormResultTask, which the task posts
 * back to the UI thread through the static activity. The root view is inflated once and reused,
 * and every onCreateView also runs an asynchronous task whose completion resets the form.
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
import app.util.AsyncTaskRunner;
import app.util.TaskCallback;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class MemberQueryFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Set again on every onCreateView, so background tasks always post to the most recent host
     * activity; onDestroy clears it.
     */
    public static Activity activity;
    /**
     * The query runs on a worker thread, so the result runnable is kept statically for
     * MemberStatusTask to read and post when it finishes.
     */
    public static Runnable queryTask, resultTask;
    public static String requestUrl = "";
    public static JSONObject errorJson;
    public static JsonHelper jsonHelper = new JsonHelper();
    /**
     * Outcome written by MemberStatusTask: 1 on success, 999 when the response carries an error
     * object, 8 when no response came back, 4 when an exception was thrown.
     */
    public static int resultCode = 0;
    public static String errorCode = "", errorMessage = "";

    /**
     * Member profile values copied from a successful query response. Being static, they outlive
     * any fragment instance and are only overwritten by the next successful lookup.
     */
    public static String memberId = "", memberMobile = "", memberAccount = "", memberName = "";
    public static String cardNumber = "", memberIdCard = "", memberGender = "", memberEmail = "";
    public static String addrCity = "", addrTown = "", addrRoad = "", addrDetail = "", storeName = "";
    public static String edmFlag = "", points = "", expPoints = "", memberType = "", shipping = "";
    public static String memberCode = "", productSid = "", productStore = "";

    public View rootView;
    public TextView birthHint, yearText, monthText, dayText;
    public LinearLayout dayLayout, mobileErrLayout, idErr1Layout, idErr2Layout;
    public EditText mobileInput, idInput1, idInput2;
    public Spinner verificationSpinner, nationalitySpinner;
    public ConstraintLayout chooseFromLayout;
    public LinearLayout idInput1Layout, idInput2Layout;

    /**
     * The date parts hold zero-padded text after the dialog's OK button, but loadBirthDate later
     * overwrites them with unpadded numbers.
     */
    public String status = "", yearValue = "", monthValue = "", dayValue = "";
    /**
     * True once the user confirms a date. It decides whether loadBirthDate treats the month text
     * as a 1-based label and whether the query sends year, month and day.
     */
    public boolean birthChosen = false;
    public Calendar calendar;
    /**
     * monthIndex is 0-based, as DatePicker expects. verificationType mirrors the verification
     * spinner position, with 0 meaning the first ID field.
     */
    public int monthIndex = 0, dayIndex = 0, yearNumber = 0, verificationType = 0;
    /**
     * Filled by MemberStatusTask from the response, for the result task to read.
     */
    public String firstMessage = "", secondMessage = "", assignedPhone = "", assignedIdCard = "";
    /**
     * Sent as "phone" in the query: the mobile number, or the text of whichever ID field is
     * active.
     */
    public String phone;
    public LayoutInflater inflater;
    public View datePickerView;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public DatePicker datePicker;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        // The view is built once and kept, so the listeners below are attached only on the first
        // call; later calls reuse the same widgets.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_member_cerd, null);

            ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            mobileErrLayout = (LinearLayout) rootView.findViewById(R.id.ll_err_mobile);
            idErr1Layout = (LinearLayout) rootView.findViewById(R.id.ll_err_input_id_1);
            idErr2Layout = (LinearLayout) rootView.findViewById(R.id.ll_err_input_id_2);
            birthHint = (TextView) rootView.findViewById(R.id.tx_hint_birth);
            dayLayout = (LinearLayout) rootView.findViewById(R.id.ll_day);
            yearText = (TextView) rootView.findViewById(R.id.tv_year);
            monthText = (TextView) rootView.findViewById(R.id.tv_month);
            dayText = (TextView) rootView.findViewById(R.id.tv_day);
            mobileInput = (EditText) rootView.findViewById(R.id.et_mobile);
            verificationSpinner = (Spinner) rootView.findViewById(R.id.sp_verification);
            nationalitySpinner = (Spinner) rootView.findViewById(R.id.sp_nationality);
            chooseFromLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_choose_from);
            idInput1Layout = (LinearLayout) rootView.findViewById(R.id.ll_input_id_1);
            idInput2Layout = (LinearLayout) rootView.findViewById(R.id.ll_input_id_2);
            idInput1 = (EditText) rootView.findViewById(R.id.et_id_1);
            idInput2 = (EditText) rootView.findViewById(R.id.et_id_2);

            verificationSpinner.setOnItemSelectedListener(this);
            nationalitySpinner.setOnItemSelectedListener(this);

            // Taken once at creation and used as the picker's maximum, so no date later than this
            // moment can be chosen.
            calendar = Calendar.getInstance();
            // Primes the picker values from whatever the date text views show before any choice is
            // made.
            loadBirthDate();

            LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_all);
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity);
                }
            });

            ImageView doneBtn = (ImageView) rootView.findViewById(R.id.iv_done);
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With AppFlags.enabled the mobile field must be non-blank and at least 10
                    // characters long: "0912345678" passes, while "091234567" shows the error row
                    // and stops. Otherwise only a non-blank check is made, on the ID field
                    // selected by verificationType.
                    if (AppFlags.enabled) {
                        phone = mobileInput.getText().toString();
                        if (phone.trim().isEmpty() || phone.length() < 10) {
                            mobileErrLayout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            mobileErrLayout.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        if (verificationType == 0) {
                            phone = idInput1.getText().toString();
                            if (phone.trim().isEmpty()) {
                                idErr1Layout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                idErr1Layout.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            phone = idInput2.getText().toString();
                            if (phone.trim().isEmpty()) {
                                idErr2Layout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                idErr2Layout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Cleared before each query; the task overwrites it with its outcome.
                    resultCode = 0;
                    // 顯示讀取中介面
                    LoadingDialog.show(activity);
                    // Both runnables are created before the thread starts, because
                    // MemberStatusTask reads resultTask from the static field when it finishes.
                    queryTask = new MemberStatusTask(MemberQueryFragment.this);
                    resultTask = new MemberFormResultTask(MemberQueryFragment.this);
                    new Thread(null, queryTask, "MagentoBackground").start();
                }
            });

            LinearLayout datePickerLayout = (LinearLayout) rootView.findViewById(R.id.ll_birth);
            datePickerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the shown date, so the picker opens on the last confirmed date.
                    loadBirthDate();
                    MemberQueryFragment.this.inflater = LayoutInflater.from(activity);
                    datePickerView = MemberQueryFragment.this.inflater.inflate(R.layout.date_layout_simple, null);
                    dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setView(datePickerView);
                    datePicker = datePickerView.findViewById(R.id.datePicker);
                    // After a confirmed choice loadBirthDate gives a 0-based month, which init
                    // expects. dayIndex holds the day of month.
                    datePicker.init(yearNumber, monthIndex, dayIndex, null);
                    datePicker.setMaxDate(calendar.getTimeInMillis());

                    // show() builds and displays the dialog itself. Its return value is kept so
                    // that both buttons can dismiss it.
                    dialogBuilder.create();
                    dialog = dialogBuilder.show();

                    TextView cancelBtn = (TextView) datePickerView.findViewById(R.id.tv_date_cancel);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    TextView okBtn = (TextView) datePickerView.findViewById(R.id.tv_date_ok);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            birthChosen = true;
                            birthHint.setVisibility(View.GONE);
                            dayLayout.setVisibility(View.VISIBLE);

                            yearValue = "" + datePicker.getYear();
                            yearText.setText(yearValue);
                            // getMonth is 0-based, so 8 (September) becomes "09" and 9 becomes
                            // "10".
                            if (datePicker.getMonth() < 9) {
                                monthValue = "0" + (datePicker.getMonth() + 1);
                            } else
                                monthValue = "" + (datePicker.getMonth() + 1);

                            monthText.setText(monthValue);

                            // The day is padded to two digits, e.g. 7 becomes "07".
                            if (datePicker.getDayOfMonth() < 10)
                                dayValue = "0" + datePicker.getDayOfMonth();
                            else
                                dayValue = "" + datePicker.getDayOfMonth();

                            dayText.setText(dayValue);
                            dialog.dismiss();
                        }
                    });
                }
            });
        }


        // Runs on every onCreateView, including when the kept view is reused. On completion it
        // dismisses the loading dialog and resets the form: the birth date is hidden, the inputs
        // are emptied, verification moves to position 1 and nationality to 0. When onItemSelected
        // fires for position 1, it switches to the second ID field.
        new AsyncTaskRunner(new TaskCallback() {
            @Override
            public void onComplete(Object result) {
                Log.d("Asynchronous task:", "" + result);
                LoadingDialog.dismiss();

                birthChosen = false;
                birthHint.setVisibility(View.VISIBLE);
                dayLayout.setVisibility(View.GONE);

                mobileInput.setText("");
                idInput1.setText("");
                idInput2.setText("");
                mobileErrLayout.setVisibility(View.INVISIBLE);

                verificationSpinner.setSelection(1, true);
                nationalitySpinner.setSelection(0, true);
            }
        }, activity).execute();


        // Shows the mobile-number block when AppFlags.enabled is set and the ID block otherwise,
        // matching which input the done button validates.
        if (AppFlags.enabled) {
            rootView.findViewById(R.id.view_verification_local).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.view_verification_foreign).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.view_verification_local).setVisibility(View.GONE);
            rootView.findViewById(R.id.view_verification_foreign).setVisibility(View.VISIBLE);
        }


        // The kept view may still be attached to the previous container. It must be detached
        // before returning, because adding a view that already has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Converts the date text views into picker values. After a confirmed choice the month label is
     * 1-based, so "03" becomes index 2. Before any choice the month text is read as it is. The
     * three value strings then hold the unpadded numbers, e.g. "2" rather than "03".
     */
    public final void loadBirthDate() {

        if (birthChosen) {
            yearNumber = TextNumbers.textToInt(yearText);
            monthIndex = Integer.parseInt(monthText.getText().toString()) - 1;
        } else {
            yearNumber = TextNumbers.textToInt(yearText);
            monthIndex = TextNumbers.textToInt(monthText);
        }


        dayIndex = TextNumbers.textToInt(dayText);

        yearValue = yearNumber + "";
        monthValue = monthIndex + "";
        dayValue = dayIndex + "";

    }

    /**
     * The nationality spinner puts the chosen nationality into the first ID field's hint. For the
     * verification spinner, position 0 shows the choose-from row and the first ID field, and any
     * other position shows the second. The hidden field's error row is GONE, while the shown one
     * is INVISIBLE so its space stays reserved.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_nationality:
                idInput1.setHint(String.format(getResources().getString(R.string.hint_text_3), nationalitySpinner.getSelectedItem().toString()));
                break;

            case R.id.sp_verification:
                verificationType = position;
                if (position == 0) {
                    chooseFromLayout.setVisibility(View.VISIBLE);
                    idInput1Layout.setVisibility(View.VISIBLE);
                    idInput2Layout.setVisibility(View.GONE);
                    idErr1Layout.setVisibility(View.INVISIBLE);
                    idErr2Layout.setVisibility(View.GONE);
                } else {
                    chooseFromLayout.setVisibility(View.GONE);
                    idInput1Layout.setVisibility(View.GONE);
                    idInput2Layout.setVisibility(View.VISIBLE);
                    idErr1Layout.setVisibility(View.GONE);
                    idErr2Layout.setVisibility(View.INVISIBLE);
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard when the page is no longer visible.
        KeyboardUtil.hideKeyboard(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field would otherwise keep the dead activity and its views.
        activity = null;
    }
}
