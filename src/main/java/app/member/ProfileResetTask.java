/*
 * Resets the member form to the values held in MemberAddFragment statics and starts loading the
 * city list. run only starts a thread whose single job is to post a Runnable to the UI thread, so
 * all view changes happen there. Nothing changes if the activity is finishing by the time that
 * Runnable runs.
 */
package app.member;

import android.view.View;

import app.util.LoadingDialog;

public class ProfileResetTask implements Runnable {
    public final MemberAddFragment owner;

    public ProfileResetTask(MemberAddFragment memberAddFragment) {
        owner = memberAddFragment;
    }

    @Override
    public void run() {

        Thread showThread = new Thread(new Runnable() {

            public void run() {
                MemberAddFragment.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!MemberAddFragment.activity.isFinishing()) {
                            // With no assigned phone the phone group is shown and the mobile field
                            // stays editable. Otherwise the code group is shown and the mobile
                            // field is locked to the assigned number.
                            if (MemberAddFragment.assignedPhone.isEmpty()) {
                                owner.codeGroup.setVisibility(View.GONE);
                                owner.phoneGroup.setVisibility(View.VISIBLE);
                                owner.mobileEdit.setEnabled(true);
                            }
                            else {
                                owner.codeGroup.setVisibility(View.VISIBLE);
                                owner.phoneGroup.setVisibility(View.GONE);
                                owner.mobileEdit.setEnabled(false);
                            }
                            // loadState goes back to 0, and the city UI updater is created before
                            // the request thread starts, so it already exists when the request
                            // task runs.
                            owner.loadState = 0;
                            LoadingDialog.show(MemberAddFragment.activity);
                            //執行耗時的非同步取得city清單
                            owner.cityTask = new CityListRequest(owner);
                            owner.cityUiTask = new CitySpinnerUpdater(owner);
                            // Started from the UI thread so the city request runs off it, on a
                            // thread named getCity.
                            Thread showThread = new Thread(null, owner.cityTask, "getCity");
                            showThread.start();
                            // Only "F" selects gender position 1; any other value selects position
                            // 0.
                            if (MemberAddFragment.memberGender.equals("F"))
                                owner.genderSpinner.setSelection(1 , true);
                            else
                                owner.genderSpinner.setSelection(0, true);
                            owner.nameEdit.setText(MemberAddFragment.memberName);
                            owner.mobileEdit.setText(MemberAddFragment.assignedPhone);
                            // The code, account and password fields are always cleared, while
                            // name, mobile, email and address are refilled from the statics.
                            owner.codeEdit.setText("");
                            owner.emailEdit.setText(MemberAddFragment.memberEmail);
                            owner.accountEdit.setText("");
                            owner.passwordEdit.setText("");
                            owner.passwordConfirmEdit.setText("");
                            owner.addressEdit.setText(MemberAddFragment.memberAddress);
                            //-------------------------提示圖示
                            owner.checkIcon1.setVisibility(View.VISIBLE);
                            owner.checkIcon2.setVisibility(View.VISIBLE);
                            // Error layouts become INVISIBLE rather than GONE, so they keep their
                            // space in the layout.
                            owner.errNameLayout.setVisibility(View.INVISIBLE);
                            owner.errMobileLayout.setVisibility(View.INVISIBLE);
                            owner.errCodeLayout.setVisibility(View.INVISIBLE);
                            owner.errEmailLayout.setVisibility(View.INVISIBLE);
                            owner.errAccLayout.setVisibility(View.INVISIBLE);
                            owner.errPwdLayout.setVisibility(View.INVISIBLE);
                            owner.errPwdConfirmLayout.setVisibility(View.INVISIBLE);
                            owner.errMobile2Layout.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
        showThread.start();
    }
}
