/*
 * Updates the register screen on the UI thread according to owner.registerStatus. Status 1 loads
 * owner.cityNames into the city spinner and resets the city and town labels, 2 only closes the
 * loading dialog, and 4 and 8 close it and show the network error. Any other value changes
 * nothing.
 */
package app.member;

import android.widget.ArrayAdapter;

import app.util.LoadingDialog;

import tw.com.kingcomeglasses.R;

public class RegisterCitySpinnerUpdater implements Runnable{
    public final RegisterFragment owner;

    public RegisterCitySpinnerUpdater(RegisterFragment owner) {
        this.owner = owner;
    }

    public void run() {
        switch (owner.registerStatus) {
            case 1:
                ArrayAdapter<String> adapter;

                // Clearing the adapter first drops the old list before the new one is set.
                owner.cityNameSpinner.setAdapter(null);
                adapter = new ArrayAdapter<String>(RegisterFragment.activity, R.layout.spinner_left_t, owner.cityNames);
                adapter.setDropDownViewResource(R.layout.spinner_drop_left);
                owner.cityNameSpinner.setAdapter(adapter);
                owner.cityNameText.setText(owner.getResources().getString(R.string.sp_city2));
                owner.townsText.setText(owner.getResources().getString(R.string.sp_towns2));
                break;
            case 2:
                LoadingDialog.dismiss();
                break;
            case 4:
            case 8:
                LoadingDialog.dismiss();
                MessageHelper.showMessage(RegisterFragment.activity, R.string.err_network, RegisterFragment.activity);
                break;
        }
    }
}
