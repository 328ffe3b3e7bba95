/*
 * Static helpers for one-button message dialogs and for logging out. Both dialog helpers inflate
 * the same one-button layout and share the static dialog field. So a dialog already showing blocks
 * a new one, and each OK button dismisses whatever that field holds. The helpers take the host
 * activity as a parameter and use no instance state of this class.
 */
package app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class AppDialogs extends androidx.appcompat.app.AppCompatActivity {
	/**
	 * Holds the last dialog shown by either helper; the OK buttons dismiss this field, not a local
	 * reference.
	 */
	public static AlertDialog dialog;
	
	public static void showOneButtonDialog(final Activity activity, String content) {
		View view = View.inflate(activity, R.layout.dialog_one_btn, null);
		TextView dialogContent = (TextView)view.findViewById(R.id.dialog_content);
		dialogContent.setText(content);
		Button btnOK = (Button)view.findViewById(R.id.ok_btn);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(view);
		builder.create();
		
		// A new dialog appears only when none is visible, and it is skipped when the activity is
		// already finishing.
		if (dialog == null || !dialog.isShowing()) {
			if (!activity.isFinishing()) {
				dialog = builder.show();
			}
		}
	}
	
	public static void showFinishDialog(final Activity activity, String content) {
		View view = View.inflate(activity, R.layout.dialog_one_btn, null);
		TextView dialogContent = (TextView)view.findViewById(R.id.dialog_content);
		dialogContent.setText(content);
		Button btnOK = (Button)view.findViewById(R.id.ok_btn);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(view);
		// Not cancelable, so OK is the only way out, and OK also finishes the activity.
		builder.setCancelable(false);
		builder.create();
		
		if (dialog == null || !dialog.isShowing()) {
			if (!activity.isFinishing()) {
				dialog = builder.show();
			}
		}
	}

	public static void logoutAndRestart(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		// Removes every key in the UserData preferences, including the account_login flag. commit
		// writes synchronously, before the restart below.
		e.clear();
		e.commit();

		Intent i = new Intent(activity, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and removes the
		// activities above it, instead of stacking a new one.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(i);
		activity.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
