/*
 * Shows a form for checking a member's status by phone number and birth date. A tap on the search
 * image validates the phone length, shows LoadingDialog and starts a QueryStatusTask on a new
 * thread. The birth row opens a DatePicker dialog whose OK button writes zero-padded year, month
 * and day into three text views, which loadBirthDate later reads back as numbers for the picker.
 * The query fields and both task objects are static, so every instance shares them and they
 * outlive it. Each onCreateView runs an AsyncTaskRunner whose callback clears the form.
 */
package app.member;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import tw.com.kingcomeglasses.R;

import java.util.Calendar;

import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.AsyncTaskRunner;
import app.util.TaskCallback;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;

public class LoginStatusFragment extends BaseFragment {

    public View rootView;
    public EditText phoneInput;
    public String phone;
    public LinearLayout phoneErrorLayout;
    public static Activity activity;
    /**
     * Both tasks are built with this fragment on each valid search and kept statically; this file
     * itself starts only searchTask.
     */
    public static Runnable searchTask, resultTask;
    public static String requestUrl = "";
    public static JSONObject errorJson;
    public static JsonHelper jsonHelper = new JsonHelper();

    /**
     * Static query state shared by every instance of this class; resultCode is zeroed before each
     * search.
     */
    public static int resultCode = 0;
    public static String errorCode = "", errorMessage = "", status = "";
    public static String message1 = "", message2 = "";

    // Birth part
    public boolean birthSelected = false;
    public String yearText = "", monthText = "", dayText = "";
    public int month = 0, day = 0, year = 0;
    public TextView yearView, monthView, dayView, birthHint;
    public LinearLayout dayLayout;
    public Calendar calendar;
    public View dateView;
    public LayoutInflater dateInflater;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public DatePicker datePicker;

    /**
     * Parses the three date views into year, month and day for the DatePicker. After OK the month
     * view holds the 1-based month with a leading zero, so one is subtracted: "03" becomes 3, then
     * 2, the DatePicker index for March. Before any pick the month text is taken as it stands.
     * Integer.parseInt throws NumberFormatException if a view holds empty or non-digit text.
     */
    public final void loadBirthDate() {
        if (birthSelected) {
            year = TextNumbers.textToInt(yearView);
            month = TextNumbers.textToInt(monthView) - 1;
        }
        else {
            year = TextNumbers.textToInt(yearView);
            month = TextNumbers.textToInt(monthView);
        }
        day = TextNumbers.textToInt(dayView);

        // The text copies are rebuilt from the parsed numbers, so padding is dropped: a month view
        // of "03" gives monthText "2" here.
        yearText = year + "";
        monthText = month + "";
        dayText = day + "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the static activity, which holds the host of whichever instance last ran
        // onCreateView.
        KeyboardUtil.hideKeyboard(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        if (rootView == null) {
            rootView = inflater.inflate(tw.com.kingcomeglasses.R.layout.fragment_login_status, null);

            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            phoneErrorLayout = rootView.findViewById(tw.com.kingcomeglasses.R.id.ll_err_phone);
            birthHint = rootView.findViewById(tw.com.kingcomeglasses.R.id.tx_hint_birth);
            dayLayout = rootView.findViewById(tw.com.kingcomeglasses.R.id.ll_day);
            yearView = rootView.findViewById(tw.com.kingcomeglasses.R.id.tv_year);
            monthView = rootView.findViewById(tw.com.kingcomeglasses.R.id.tv_month);
            dayView = rootView.findViewById(tw.com.kingcomeglasses.R.id.tv_day);
            // Captured once, when the view is first built; its time becomes the DatePicker's upper
            // limit.
            calendar = Calendar.getInstance();
            // Called here so year, month and day hold values before the first dialog opens; the
            // three views must already contain numbers.
            loadBirthDate();

            phoneInput = rootView.findViewById(tw.com.kingcomeglasses.R.id.et_phone);

            LinearLayout allLayout = rootView.findViewById(tw.com.kingcomeglasses.R.id.ll_all);
            allLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity);
                }
            });

            ImageView searchImg = rootView.findViewById(tw.com.kingcomeglasses.R.id.iv_search);
            searchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone = phoneInput.getText().toString();
                    // Rejects empty input and anything over ten characters, so an 11-character
                    // entry shows the error row and starts no query; no digit check is made here.
                    if (phone.isEmpty() || phone.length() > 10) {
                        phoneErrorLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        phoneErrorLayout.setVisibility(View.INVISIBLE);

                        // resultCode is reset before each search so a new query starts from its
                        // first step.
                        resultCode = 0;
                        LoadingDialog.show(activity);

                        searchTask = new QueryStatusTask(LoginStatusFragment.this);
                        resultTask = new QueryStatusResultHandler(LoginStatusFragment.this);
                        // LoadingDialog is shown before the thread starts; in this file it is
                        // dismissed only in the AsyncTaskRunner callback.
                        new Thread(null, searchTask, "MagentoBackground").start();
                    }
                }
            });

            LinearLayout birthLayout = rootView.findViewById(tw.com.kingcomeglasses.R.id.ll_birth);
            birthLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the views each time, so the picker opens on the last chosen date.
                    loadBirthDate();
                    dateInflater = LayoutInflater.from(activity);
                    dateView = dateInflater.inflate(tw.com.kingcomeglasses.R.layout.date_layout_simple, null);
                    dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setView(dateView);

                    datePicker = dateView.findViewById(tw.com.kingcomeglasses.R.id.datePicker);
                    datePicker.init(year, month, day, null);
                    datePicker.setMaxDate(calendar.getTimeInMillis());    // 設定日期上限: 今日

                    dialogBuilder.create();
                    // show() builds and displays the dialog; the returned instance is kept so both
                    // buttons can dismiss it.
                    dialog = dialogBuilder.show();

                    TextView cancelText = dateView.findViewById(tw.com.kingcomeglasses.R.id.tv_date_cancel);
                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    TextView okText = dateView.findViewById(tw.com.kingcomeglasses.R.id.tv_date_ok);
                    okText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks the views as holding a picked date, which switches
                            // loadBirthDate to convert the month back to zero-based.
                            birthSelected = true;
                            birthHint.setVisibility(View.GONE);
                            dayLayout.setVisibility(View.VISIBLE);

                            yearText = datePicker.getYear() + "";
                            yearView.setText(yearText);
                            // DatePicker months run 0 to 11, so one is added and a zero prefixed
                            // below index 9: index 2 gives "03", index 9 gives "10".
                            monthText = ((datePicker.getMonth() < 9) ? "0" : "") + (datePicker.getMonth() + 1);
                            monthView.setText(monthText);
                            // Days are already 1-based and are padded below 10, so 5 becomes "05".
                            dayText = ((datePicker.getDayOfMonth() < 10) ? "0" : "") + datePicker.getDayOfMonth();
                            dayView.setText(dayText);

                            dialog.dismiss();
                        }
                    });
                }
            });

        }

        // Run the background task, then hide the loading dialog and reset the form
        TaskCallback callback = new TaskCallback () {
            @Override
            public void onComplete(Object result) {
                Log.d("Asynchronous task:", "" + result);
                LoadingDialog.dismiss();

                // Resets the birth row to its unpicked state and clears the phone field and its
                // error each time the callback fires.
                birthSelected = false;
                birthHint.setVisibility(View.VISIBLE);
                dayLayout.setVisibility(View.GONE);
                phoneInput.setText("");
                phoneInput.setError(null);
            }
        };
        new AsyncTaskRunner(callback, activity).execute();


        // 刪除其它Activity所附加的view
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

}
