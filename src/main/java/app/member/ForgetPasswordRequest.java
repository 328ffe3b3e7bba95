/*
 * Background half of the forgot-password request: run hands the shared static requestParams and
 * the chosen way to the fragment's sendForgetPassword, which posts and reports the result.
 */
package app.member;

public class ForgetPasswordRequest implements Runnable {
    public final QueryUserIdFragment fragment;
    public final String way;

    public ForgetPasswordRequest(QueryUserIdFragment fragment, String way) {
        this.fragment = fragment;
        this.way = way;
    }

    public void run() {
        QueryUserIdFragment.currentActivity.getSharedPreferences("UserData", 0);
        fragment.sendForgetPassword(QueryUserIdFragment.requestParams, way);
    }
}
