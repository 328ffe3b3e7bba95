/*
 * Keeps the running Application in a static field once it is created, for code without a Context.
 */
package tw.com.ixrerio;

import android.app.Application;

public class MyApplication extends Application {
  public static Application instance = null;

  @Override
  public void onCreate() {
    super.onCreate();
    MyApplication.instance = this;
  }
}
