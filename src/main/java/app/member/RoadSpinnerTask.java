/*
 * UI-thread step run after RoadLoadTask. On status 1 it resets the road label to the prompt and
 * binds the road spinner to the new roadNames, selecting the prompt. On 4 or 8 it shows a network
 * error. Status 2 and any other value change nothing.
 */
package app.member;

import android.widget.ArrayAdapter;

import tw.com.kingcomeglasses.R;

public class RoadSpinnerTask implements Runnable {
    public final RegisterFragment formFragment;

    public RoadSpinnerTask(RegisterFragment fragment) {
        formFragment = fragment;
    }

    @Override
    public void run() {
        switch (formFragment.registerStatus) {
            case 1:
                formFragment.roadText.setText(formFragment.getResources().getString(R.string.sp_road));

                // The old adapter is cleared before a new one is built from the freshly loaded
                // array.
                formFragment.roadSpinner.setAdapter(null);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterFragment.activity, R.layout.spinner_left_t, formFragment.roadNames);
                adapter.setDropDownViewResource(R.layout.spinner_drop_left);
                formFragment.roadSpinner.setAdapter(adapter);
                // Position 0 is the prompt entry placed there by RoadLoadTask.
                formFragment.roadSpinner.setSelection(0);
                break;
            case 4:
            case 8:
                MessageHelper.showMessage(RegisterFragment.activity, R.string.err_network, RegisterFragment.activity);
                break;
        }
    }
}
