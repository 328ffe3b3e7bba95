/*
 * Returns a RegisterFragment's form to its starting state and reloads the city list. run starts a
 * thread whose only job is to post the real work back to the UI thread. There, registerStatus is
 * zeroed, a loading dialog is shown, a new city loader starts on a thread named getCity, and every
 * input and error marker is cleared. The work reads and writes fields on the owner and on the
 * static RegisterFragment.activity, which must already be set.
 */
package app.member;

import android.view.View;

import app.util.LoadingDialog;

public class ResetFormTask implements Runnable {
    public final RegisterFragment owner;
    public ResetFormTask(RegisterFragment rf) { owner = rf; }

    @Override
    public void run() {
        Thread cThread = new Thread(new Runnable() {
            @Override
            public void run() {
                RegisterFragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is reset once the activity is finishing.
                        if (!RegisterFragment.activity.isFinishing()) {
                            owner.registerStatus = 0;
                            LoadingDialog.show(RegisterFragment.activity);
                            owner.cityTask = new CityLoadRunnable(owner);
                            // The loader and its spinner updater are new objects on every reset.
                            // Both are stored on the owner before the loader thread starts.
                            owner.cityUiTask = new RegisterCitySpinnerUpdater(owner);
                            (new Thread(null, owner.cityTask, "getCity")).start();

                            owner.nameInput.setText("");
                            owner.mobileInput.setText("");
                            owner.codeInput.setText("");
                            owner.emailInput.setText("");
                            owner.accountInput.setText("");
                            owner.passwordInput.setText("");
                            owner.passwordConfirmInput.setText("");
                            owner.idNumberInput.setText("");
                            owner.addressInput.setText("");
                            // The birth date returns to its unchosen state: the hint is shown, the
                            // flag is cleared and the day layout is hidden.
                            owner.birthHintText.setVisibility(View.VISIBLE);
                            owner.birthSelected = false;
                            owner.dayLayout.setVisibility(View.GONE);
                            owner.checkYes1Image.setVisibility(View.VISIBLE);
                            owner.checkYes2Image.setVisibility(View.VISIBLE);

                            // Error rows become INVISIBLE rather than GONE, so they keep their
                            // space and the form layout does not shift when they reappear.
                            owner.nameErrorLayout.setVisibility(View.INVISIBLE);
                            owner.mobileErrorLayout.setVisibility(View.INVISIBLE);
                            owner.codeErrorLayout.setVisibility(View.INVISIBLE);
                            owner.emailErrorLayout.setVisibility(View.INVISIBLE);
                            owner.accountErrorLayout.setVisibility(View.INVISIBLE);
                            owner.passwordErrorLayout.setVisibility(View.INVISIBLE);
                            owner.passwordConfirmErrorLayout.setVisibility(View.INVISIBLE);
                            owner.idNumberErrorLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
        cThread.start();
    }
}
