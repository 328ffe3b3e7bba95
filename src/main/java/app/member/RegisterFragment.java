/*
 * Runs a member sign-up form: it builds its view once, wires click handlers, checks every field on
 * submit and hands a valid form to a request task on a background thread. Three linked spinners
 * fill in the address: picking a city rebuilds the town list from JSON held for that city, and
 * picking a real town starts a road load on its own thread. A birthday dialog writes the year,
 * month and day text views, and loadBirthDate turns that text back into picker values. The
 * fragment passes itself to every task it constructs, so its public and static fields are the
 * state those tasks share. A flag set by the terms and privacy links tells the next onCreateView
 * to keep what the user typed instead of resetting the form.
 */
package app.member;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.View.PopCheckActivity;
import tw.com.kingcomeglasses.R;

public class RegisterFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Static, so every instance shares it; it is reassigned on each onCreateView and is the
     * context the listeners, dialogs and toasts use.
     */
    public static Activity activity;
    /**
     * Text inputs read on submit; addressInput is looked up but not read by this class's own code.
     */
    public EditText nameInput, mobileInput, codeInput, emailInput, accountInput, passwordInput, passwordConfirmInput, idNumberInput, addressInput;
    /**
     * Each layout is shown when its field fails validation and set INVISIBLE when it passes, so
     * the form layout does not shift.
     */
    public LinearLayout nameErrorLayout, mobileErrorLayout, codeErrorLayout, emailErrorLayout, accountErrorLayout, passwordErrorLayout, passwordConfirmErrorLayout, idNumberErrorLayout;
    public static SharedPreferences userPrefs;
    public static SharedPreferences.Editor editor;
    public View rootView;
    /**
     * Set by the terms and privacy links just before leaving; onCreateView reads it to skip the
     * form reset and then clears it.
     */
    public boolean fromPolicyPage = false;
    /**
     * Filled from the inputs on each submit; gender is only set by the gender spinner handler.
     */
    public String phone, verifyCode, confirmPassword, name, email, idNumber, message = "", gender, errorCode = "", errorMessage = "";
    public static String token = "";
    /**
     * Static, so the last submitted account and password are shared by every instance of this
     * fragment.
     */
    public static String accountName, password;
    public JsonHelper validator = new JsonHelper();
    /**
     * registerTask and roadTask run on new threads; the matching UI runnables are assigned before
     * those threads start.
     */
    public Runnable registerTask, cityUiTask, cityTask, roadTask, roadUiTask, registerUiTask;
    /**
     * Reset to 0 before each registration request and each road load.
     */
    public int registerStatus = 0;
    public static JSONObject userJson;
    public JSONObject errorJson;
    /**
     * The three agreement flags start true and flip with their row taps; only checkbox2Checked
     * blocks submission.
     */
    public boolean checkbox1Checked = true;
    public ImageView checkYes1Image, checkYes2Image, checkYes3Image;
    public boolean checkbox2Checked = true;
    /**
     * Becomes true once the date dialog's OK is pressed, and changes how loadBirthDate reads the
     * month text.
     */
    public boolean checkbox3Checked = true, birthSelected = false;
    public LinearLayout dayLayout;
    public Calendar calendar;
    public TextView birthHintText, yearText, monthText, dayText;
    public LayoutInflater inflater;
    public View dateView;
    public androidx.appcompat.app.AlertDialog.Builder dateDialogBuilder;
    public androidx.appcompat.app.AlertDialog dateDialog;
    public DatePicker datePicker;
    /**
     * Two-digit strings after a dialog pick, but loadBirthDate overwrites them with unpadded
     * numbers.
     */
    public String birthYear = "", birthMonth = "", birthDay = "";
    /**
     * birthMonthIndex is zero-based, as DatePicker.init expects.
     */
    public int birthMonthIndex = 0, birthDayValue = 0, birthYearValue = 0;
    public Spinner cityNameSpinner, townsSpinner, roadSpinner, genderSpinner;
    public TextView cityNameText, townsText, roadText;
    /**
     * cityNames and townJsonArrays are indexed by city spinner position; entry 0 of townJsonArrays
     * is never read, because position 0 is handled without it.
     */
    public String[] cityNames, townNames, roadNames, townJsonArrays;
    public String requestUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The view and its listeners are created only once; later calls reuse the cached rootView
        // with everything the user typed.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register, null);
            nameErrorLayout = rootView.findViewById(R.id.ll_err_name);
            mobileErrorLayout = rootView.findViewById(R.id.ll_err_mobile);
            codeErrorLayout = rootView.findViewById(R.id.ll_err_code);
            emailErrorLayout = rootView.findViewById(R.id.ll_err_email);
            accountErrorLayout = rootView.findViewById(R.id.ll_err_acc);
            passwordErrorLayout = rootView.findViewById(R.id.ll_err_pwd);
            passwordConfirmErrorLayout = rootView.findViewById(R.id.ll_err_pwd_c);
            idNumberErrorLayout = rootView.findViewById(R.id.ll_err_id_number);
            nameInput = rootView.findViewById(R.id.et_name);
            genderSpinner = (Spinner)rootView.findViewById(R.id.sp_gender);
            genderSpinner.setOnItemSelectedListener(this);
            mobileInput = rootView.findViewById(R.id.et_mobile);
            codeInput = rootView.findViewById(R.id.et_code);
            emailInput = rootView.findViewById(R.id.et_email);
            accountInput = rootView.findViewById(R.id.et_acc);
            passwordInput = rootView.findViewById(R.id.et_pwd);
            passwordConfirmInput = rootView.findViewById(R.id.et_pwd_c);
            idNumberInput = rootView.findViewById(R.id.et_id_number);

            cityNameSpinner = (Spinner) rootView.findViewById(R.id.sp_city_name);
            townsSpinner = (Spinner) rootView.findViewById(R.id.sp_towns);
            cityNameSpinner.setOnItemSelectedListener(this);
            townsSpinner.setOnItemSelectedListener(this);
            roadSpinner = (Spinner) rootView.findViewById(R.id.sp_road);
            roadSpinner.setOnItemSelectedListener(this);

            cityNameText = rootView.findViewById(R.id.tv_city_name);
            townsText = rootView.findViewById(R.id.tv_towns);
            roadText = rootView.findViewById(R.id.tv_road);
            addressInput = rootView.findViewById(R.id.et_addr);

            checkYes1Image = rootView.findViewById(R.id.iv_check_yes_1);
            checkYes2Image = rootView.findViewById(R.id.iv_check_yes_2);
            checkYes3Image = rootView.findViewById(R.id.iv_check_yes_3);

            birthHintText = rootView.findViewById(R.id.tx_hint_birth);
            dayLayout = rootView.findViewById(R.id.ll_day);
            yearText = rootView.findViewById(R.id.tv_year);
            monthText = rootView.findViewById(R.id.tv_month);
            dayText = rootView.findViewById(R.id.tv_day);
            calendar = Calendar.getInstance();
            // Seeds the birth fields from whatever the date text views hold before any pick.
            loadBirthDate();


            ((LinearLayout) rootView.findViewById(R.id.ll_all)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity);
                }
            });

            ((ImageView)rootView.findViewById(R.id.sendSmsCode)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    phone = mobileInput.getText().toString().trim();
                    //驗證手機號碼是否正確
                    if (!JsonHelper.isValidPhone(phone)) {
                        mobileErrorLayout.setVisibility(View.VISIBLE);
                    } else {
                        mobileErrorLayout.setVisibility(View.INVISIBLE);
                        Intent sendSmsDialogIntent = new Intent();
                        sendSmsDialogIntent.setClass(activity, PopCheckActivity.class);
                        sendSmsDialogIntent.putExtra("strPhone", phone);
                        // The "Add" value in strFrom is what the dialog activity receives for this
                        // form.
                        sendSmsDialogIntent.putExtra("strFrom", "Add");
                        startActivity(sendSmsDialogIntent);
                    }
                }
            });

            (rootView.findViewById(R.id.tv_to_rule)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks that the user is leaving for a policy page so the form is not reset on
                    // return.
                    fromPolicyPage = true;
                    MainActivity.showRules();
                }
            });

            (rootView.findViewById(R.id.tv_to_private)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fromPolicyPage = true;
                    // Records the current tab before switching, so the previous tab can be
                    // returned to.
                    MainActivity.lastTabTag = MainActivity.tabHost.getCurrentTabTag();
                    MainActivity.tabHost.setCurrentTab(5);
                }
            });

            /*同意書1*/
            ((LinearLayout) rootView.findViewById(R.id.ll_checkbox_1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity);
                    // Toggles the flag and the tick image together so they always agree.
                    if (checkbox1Checked) {
                        checkbox1Checked = false;
                        checkYes1Image.setVisibility(View.GONE);
                    } else {
                        checkbox1Checked = true;
                        checkYes1Image.setVisibility(View.VISIBLE);
                    }
                }
            });

            /*同意書3*/
            ((LinearLayout) rootView.findViewById(R.id.ll_checkbox_3)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity);
                    if (checkbox3Checked) {
                        checkbox3Checked = false;
                        checkYes3Image.setVisibility(View.GONE);
                    } else {
                        checkbox3Checked = true;
                        checkYes3Image.setVisibility(View.VISIBLE);
                    }
                }
            });

            /*同意書2*/
            ((LinearLayout) rootView.findViewById(R.id.ll_checkbox_2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity);
                    if (checkbox2Checked) {
                        checkbox2Checked = false;
                        checkYes2Image.setVisibility(View.GONE);
                    } else {
                        checkbox2Checked = true;
                        checkYes2Image.setVisibility(View.VISIBLE);
                    }
                }
            });

            ((ImageView) rootView.findViewById(R.id.iv_register)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                KeyboardUtil.hideKeyboard(activity);

                // The phone is stored untrimmed here, but validation below checks the trimmed
                // value.
                name = nameInput.getText().toString();
                phone = mobileInput.getText().toString();
                verifyCode = codeInput.getText().toString();
                email = emailInput.getText().toString();
                accountName = accountInput.getText().toString();
                password = passwordInput.getText().toString();
                confirmPassword = passwordConfirmInput.getText().toString();
                idNumber = idNumberInput.getText().toString();
                // Each check below runs regardless of earlier failures, so every bad field shows
                // its error at once; this flag only decides whether to submit.
                boolean errCheck = true;

                if (name.isEmpty()) {
                    nameErrorLayout.setVisibility(View.VISIBLE);
                    errCheck = false;
                } else
                    nameErrorLayout.setVisibility(View.INVISIBLE);

                if (!JsonHelper.isValidPhone(phone.trim())) {
                    mobileErrorLayout.setVisibility(View.VISIBLE);
                    errCheck = false;
                } else
                    mobileErrorLayout.setVisibility(View.INVISIBLE);

                if (verifyCode.isEmpty()) {
                    codeErrorLayout.setVisibility(View.VISIBLE);
                    errCheck = false;
                } else
                    codeErrorLayout.setVisibility(View.INVISIBLE);

                // Email is optional: an empty value passes and only a non-empty value is
                // validated.
                if (!email.isEmpty() && !validator.isValidEmail(email)) {
                    emailErrorLayout.setVisibility(View.VISIBLE);
                    errCheck = false;
                } else
                    emailErrorLayout.setVisibility(View.INVISIBLE);

                if (accountName.isEmpty()) {
                    accountErrorLayout.setVisibility(View.VISIBLE);
                    errCheck = false;
                } else
                    accountErrorLayout.setVisibility(View.INVISIBLE);

                if (password.isEmpty()) {
                    passwordErrorLayout.setVisibility(View.VISIBLE);
                    errCheck = false;
                } else
                    passwordErrorLayout.setVisibility(View.INVISIBLE);

                // A mismatch is reported even when both are empty, but the empty password has
                // already been flagged above.
                if (!password.equals(confirmPassword)) {
                    passwordConfirmErrorLayout.setVisibility(View.VISIBLE);
                    errCheck = false;
                } else
                    passwordConfirmErrorLayout.setVisibility(View.INVISIBLE);

                // The ID number is optional; when given it must pass both the pattern and the
                // checksum.
                if (!idNumber.isEmpty()) {
                    boolean valid = true;
                    // Exactly ten characters: one letter, then 1 or 2, then eight digits.
                    String regex = "[a-zA-Z][1-2][0-9]{8}";
                    if (idNumber.matches(regex)) {
                        String upperId = idNumber.toUpperCase();

                        char[] letter = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
                                'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
                                'U', 'V', 'W', 'X', 'Y', 'Z'};
                        int[] perNum = {1, 10, 19, 28, 37, 46, 55, 64, 39, 73, 82, 2, 11, 20,
                                48, 29, 38, 47, 56, 65, 74, 83, 21, 3, 12, 30};
                        // 第1位英文字母轉換
                        int letterIndex = Arrays.binarySearch(letter, upperId.charAt(0));
                        int total = perNum[letterIndex];
                        // 數字位依序乘上8到0
                        int weight = 8;
                        for (int i = 1; i < 10; i++) {
                            total += Integer.parseInt(Character.toString(upperId.charAt(i))) * weight;
                            weight--;
                        }
                        // 直到個位數＝10-餘數＝檢核碼
                        int check = (10 - total % 10) % 10;
                        if (Integer.parseInt(Character.toString(upperId.charAt(9))) != check) {
                            valid = false;
                        }
                    } else valid = false;
                    if (!valid) {
                        idNumberErrorLayout.setVisibility(View.VISIBLE);
                        errCheck = false;
                    } else
                        idNumberErrorLayout.setVisibility(View.INVISIBLE);
                } else
                    idNumberErrorLayout.setVisibility(View.INVISIBLE);

                if (errCheck) {
                    // Only the second agreement is enforced here; the toast is shown and nothing
                    // is sent.
                    if (!checkbox2Checked) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.terms_no_check), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The loading dialog is shown before the thread starts; the request and UI
                    // runnables both get this fragment for their state.
                    registerStatus = 0;
                    LoadingDialog.show(activity);
                    registerTask = new AddMemberRequest(RegisterFragment.this);
                    registerUiTask = new AddMemberResultHandler(RegisterFragment.this);
                    Thread thread = new Thread(null, registerTask, "MagentoBackground");
                    thread.start();
                }
                }
            });

            /*手動設置日期*/
            (rootView.findViewById(R.id.ll_birth)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the birth values so the picker opens on the current text.
                    loadBirthDate();
                    RegisterFragment.this.inflater = LayoutInflater.from(activity);
                    dateView = RegisterFragment.this.inflater.inflate(R.layout.date_layout_simple, null);
                    dateDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    dateDialogBuilder.setView(dateView);
                    datePicker = (DatePicker) dateView.findViewById(R.id.datePicker);
                    // Month is passed zero-based; no change listener is attached, so only OK
                    // commits a value.
                    datePicker.init(birthYearValue, birthMonthIndex, birthDayValue, null);
                    // calendar is captured once when the view is first built, so the latest
                    // pickable date is that moment.
                    datePicker.setMaxDate(calendar.getTimeInMillis());
                    dateDialogBuilder.create();
                    dateDialog = dateDialogBuilder.show();

                    (dateView.findViewById(R.id.tv_date_cancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dateDialog.dismiss();
                        }
                    });

                    (dateView.findViewById(R.id.tv_date_ok)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            birthSelected = true;
                            birthHintText.setVisibility(View.GONE);
                            dayLayout.setVisibility(View.VISIBLE);
                            birthYear = datePicker.getYear() + "";
                            yearText.setText(birthYear);
                            // getMonth is zero-based: values 0 to 8 become "01" to "09" and 9 to
                            // 11 become "10" to "12"; for example 2 becomes "03".
                            birthMonth = (datePicker.getMonth() < 9) ? ("0" + (datePicker.getMonth() + 1)) : ((datePicker.getMonth() + 1) + "");
                            monthText.setText(birthMonth);
                            // Days below 10 get a leading zero, so 7 becomes "07".
                            birthDay = (datePicker.getDayOfMonth() < 10) ? ("0" + (datePicker.getDayOfMonth())) : ((datePicker.getDayOfMonth()) + "");
                            dayText.setText(birthDay);
                            dateDialog.dismiss();
                        }
                    });
                }
            });

        }
        // Returning from the terms/privacy pages keeps the entered form state
        if (!fromPolicyPage) {
            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            // Static, so the prefs handle is shared by every instance and reopened on each fresh
            // entry.
            userPrefs = activity.getSharedPreferences("UserData", Activity.MODE_PRIVATE);

            // Posting defers the form reset until after this method returns the view.
            new Handler().post(new ResetFormTask(RegisterFragment.this));
        }
        fromPolicyPage = false;
        // A cached view can still be attached to the previous container; adding a child that
        // already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // All four spinners share this listener, and the spinner's id picks the branch.
        switch (parent.getId()) {
            case R.id.sp_city_name:
                try {
                    // Position 0 is the placeholder city, so the town list holds only the town
                    // placeholder.
                    if (position == 0) {
                        townNames = new String[1];
                        townNames[0] = getResources().getString(R.string.sp_towns2);
                    } else {
                        // The chosen city's entry is parsed as a JSON array, and the placeholder
                        // goes in front; a city with ["X","Y"] gives townNames of length 3 with X
                        // at 1 and Y at 2.
                        JSONArray jsonArray = new JSONArray(townJsonArrays[position].toString());
                        int arraySize = jsonArray.length();
                        townNames = new String[arraySize + 1];
                        townNames[0] = getResources().getString(R.string.sp_towns2);
                        for (int i = 0; i < arraySize; i++) {
                            String townName = jsonArray.get(i).toString();
                            townNames[i + 1] = townName + "";
                        }
                    }
                    cityNameText.setText(cityNames[position]);
                    // Both dependent spinners are rebuilt: towns from the new list, roads back to
                    // a single placeholder.
                    townsSpinner.setAdapter(null);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_left_t, townNames);
                    adapter.setDropDownViewResource(R.layout.spinner_drop_left);
                    townsSpinner.setAdapter(adapter);
                    String[] roadSelect = {getResources().getString(R.string.sp_road)};
                    roadSpinner.setAdapter(null);
                    ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_left_t, roadSelect);
                    roadAdapter.setDropDownViewResource(R.layout.spinner_drop_left);
                    roadSpinner.setAdapter(roadAdapter);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                break;
            case R.id.sp_towns:
                if (position == 0) {
                    townsText.setText(getResources().getString(R.string.sp_towns2));
                } else {
                    townsText.setText(townNames[position]);
                    // Loads roads only when neither the city nor the town text is its placeholder;
                    // otherwise the road spinner is updated on the UI thread and any loading
                    // dialog is closed.
                    if (!cityNameText.getText().toString().equals(getResources().getString(R.string.sp_city2)) && !townsText.getText().toString().equals(getResources().getString(R.string.sp_towns2))) {
                        registerStatus = 0;
                        LoadingDialog.show(activity);
                        roadTask = new RoadLoadTask(RegisterFragment.this);
                        roadUiTask = new RoadSpinnerTask(RegisterFragment.this);
                        Thread thread = new Thread(null, roadTask, "getRoad");
                        thread.start();
                    } else {
                        activity.runOnUiThread(new RoadSpinnerUpdater(RegisterFragment.this));
                        LoadingDialog.dismiss();
                    }
                }
                // Any town change clears the shown road back to its placeholder.
                roadText.setText(getResources().getString(R.string.sp_road));
                break;
            case R.id.sp_road:
                // roadNames stays null until roads are loaded, so a selection before then leaves
                // the road text alone.
                if (roadNames!= null) roadText.setText(roadNames[position]);
                break;
            case R.id.sp_gender:
                // Appends the character 生 to the selected item's text to form the gender value.
                gender = this.genderSpinner.getSelectedItem().toString() + "生";
                break;
        }
    }

    /**
     * Losing a selection changes nothing, so the last shown texts remain.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Turns the date text views back into picker values. After a pick the month text is one-based,
     * for example "03", so 1 is subtracted to give index 2. Before any pick the month text is
     * converted as is.
     */
    public final void loadBirthDate() {
        if (birthSelected) {
            birthYearValue = TextNumbers.textToInt(yearText);
            birthMonthIndex = Integer.parseInt(monthText.getText().toString()) - 1;
        } else {
            birthYearValue = TextNumbers.textToInt(yearText);
            birthMonthIndex = TextNumbers.textToInt(monthText);
        }
        // The day text is converted the same way in both cases.
        birthDayValue = TextNumbers.textToInt(dayText);
        birthYear = birthYearValue + "";
        birthMonth = birthMonthIndex + "";
        birthDay = birthDayValue + "";
    }

    /**
     * Hides the keyboard so it does not stay open over whatever is shown next.
     */
    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hideKeyboard(activity);
    }

}
