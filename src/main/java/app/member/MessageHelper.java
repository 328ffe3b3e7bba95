/*
 * Builds a message from a resource ID through one activity, then shows it in another.
 */
package app.member;

import android.app.Activity;

import app.base.BaseFragment;

public final class MessageHelper {

	public static void showMessage(
		Activity from, final int resourceId, Activity target) {

		BaseFragment.showMessageDialog(target, from.getResources().getString(resourceId));
	}
}
