/*
 * UI handler posted by TokenUpdateTask that shows a network error only when
 * LoginFragment.resultCode is 4 or 8; success (1) and server errors (999) show nothing.
 */
package app.member;

import tw.com.kingcomeglasses.R;

public class TokenUpdateResultHandler implements Runnable {
  @Override
  public void run() {
    switch (LoginFragment.resultCode) {
    case 8:
    case 4:
      // 連線失敗
      MessageHelper
          .showMessage(
              LoginFragment.currentActivity,
              R.string.err_network,
              LoginFragment.currentActivity);
      break;
    }
  }
}
