/*
 * Runs on the UI thread to act on the outcome of a member query. The outcome code and most of the
 * data sit in static fields of MemberQueryFragment, and the rest in fields of the fragment
 * instance passed in. Code 1 either opens MemberAddFragment's tab or launches PopKnowActivity. For
 * the tab, it first copies the query's birth date, phone, ID card, name, gender, email and address
 * into MemberAddFragment's static fields. PopKnowActivity instead gets the status and two
 * messages. Codes 4 and 8 show the network error dialog, 999 handles a server error, and any other
 * code does nothing.
 */
package app.member;

import android.content.Intent;

import app.base.BaseFragment;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

public class MemberFormResultTask implements Runnable {
    public final MemberQueryFragment owner;
    public MemberFormResultTask(MemberQueryFragment mqf) {
        owner = mqf;
    }
    @Override
    public void run() {
        switch (MemberQueryFragment.resultCode) {
            case 1:
                // Status "2" leads to the add-card form; any other status goes to PopKnowActivity.
                // owner.status must not be null here, or equals throws.
                if (owner.status.equals("2")) {
                    //進入新增卡片表單
                    MemberAddFragment.memberYear = owner.birthChosen ? owner.yearText.getText().toString() : "";
                    MemberAddFragment.memberMonth = owner.birthChosen ? owner.monthText.getText().toString() : "";
                    MemberAddFragment.memberDay = owner.birthChosen ? owner.dayText.getText().toString() : "";
                    MemberAddFragment.assignedPhone = owner.assignedPhone;
                    MemberAddFragment.assignedIdCard = owner.assignedIdCard;
                    MemberAddFragment.memberName = MemberQueryFragment.memberName;
                    MemberAddFragment.memberGender = MemberQueryFragment.memberGender;
                    MemberAddFragment.memberEmail = MemberQueryFragment.memberEmail;
                    MemberAddFragment.memberCity = MemberQueryFragment.addrCity;
                    MemberAddFragment.memberTown = MemberQueryFragment.addrTown;
                    MemberAddFragment.memberRoad = MemberQueryFragment.addrRoad;
                    MemberAddFragment.memberAddress = MemberQueryFragment.addrDetail;

                    // Every value above is assigned before the tab is added, so it is already in
                    // place when the tab is created.
                    HomeTabsFragment.addTab(MemberAddFragment.class, "MEMBER_CERD_ADD");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MemberQueryFragment.activity, PopKnowActivity.class);
                    //將資料填入intent後，啟動過場畫面
                    intent.putExtra("status", owner.status);
                    intent.putExtra("message1", owner.firstMessage);
                    intent.putExtra("message2", owner.secondMessage);
                    owner.startActivity(intent);
                }
                break;
            // Both codes get the same generic network error dialog.
            case 4:
            case 8:
                BaseFragment.showMessageDialog(MemberQueryFragment.activity,
                        MemberQueryFragment.activity.getResources().getString(R.string.err_network));
                break;
            case 999:
                // A server error whose code matches the err_code_token string resource ends the
                // session through logout. Any other server error shows its message as returned.
                if (ErrorCodeChecker.matchesResource(MemberQueryFragment.activity, R.string.err_code_token,
                        MemberQueryFragment.errorCode)) {
                    BaseFragment.logout(MemberQueryFragment.activity);
                } else {
                    BaseFragment.showMessageDialog(MemberQueryFragment.activity, MemberQueryFragment.errorMessage);
                }
                break;
        }
    }
}
