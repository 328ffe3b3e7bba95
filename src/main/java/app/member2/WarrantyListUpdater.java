/*
 * Applies a warranty load's outcome on the UI thread according to the fragment's loadState. A
 * successful load with rows gets a new LinearLayoutManager and a new WarrantyListAdapter. An empty
 * or missing history clears the adapter, so rows from the previous year disappear. Code 999 logs
 * out on the token-error code and otherwise shows the server message; codes 8 and 4 show the
 * network-error string.
 */
package app.member2;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

public class WarrantyListUpdater implements Runnable {

	public final WarrantyCardListFragment fragment;

	public WarrantyListUpdater(WarrantyCardListFragment fragment) {
		this.fragment = fragment;
	}

	public void run()	{

		switch(fragment.loadState)	{

			case 1:

				if ((fragment.history != null)
						&& (fragment.history.length() > 0)) {

					//rvList view
					fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
					fragment.recyclerView.setAdapter(new WarrantyListAdapter(fragment.activity, fragment.history));

				} else {

					//rvList view
					fragment.recyclerView.setAdapter(null);

				}

				break;


			case 999:

				if (ErrorCodeChecker.matchesResource(fragment.activity, R.string.err_code_token, WarrantyCardListFragment.errorCode)) {

					BaseFragment.logout(fragment.activity);

				} else {

					BaseFragment.showMessageDialog(fragment.activity, WarrantyCardListFragment.errorMessage);

				}

				break;

			case 8:
			case 4:

				BaseFragment.showMessageDialog(fragment.activity, fragment.activity.getResources().getString(R.string.err_network));

				break;

			// Code 0 and any other value leave the list as it was.
			default:

				break;

		}

	}

}
