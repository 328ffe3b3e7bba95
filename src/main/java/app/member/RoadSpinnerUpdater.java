/*
 * Resets the road spinner on the UI thread to a one-entry list that holds only the sp_road string,
 * replacing any roads loaded earlier in owner.roadNames.
 */
package app.member;

import android.widget.ArrayAdapter;

import tw.com.kingcomeglasses.R;

public class RoadSpinnerUpdater implements Runnable{
    public final RegisterFragment owner;

    public RoadSpinnerUpdater(RegisterFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.roadNames = new String[1];
        owner.roadNames[0] = owner.getResources().getString(R.string.sp_road);
        // The old adapter is removed before the new one is set.
        owner.roadSpinner.setAdapter(null);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterFragment.activity, R.layout.spinner_left_t, owner.roadNames);
        adapter.setDropDownViewResource(R.layout.spinner_drop_left);
        owner.roadSpinner.setAdapter(adapter);
    }
}
