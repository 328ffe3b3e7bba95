/*
 * Click handler for turned-off features: every tap shows the "disabled" error string in a message
 * dialog, and the constructor argument is ignored.
 */
package app.base;

import android.view.View;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class DisabledFeatureClickListener implements View.OnClickListener {
    public DisabledFeatureClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(View view) {
        BaseFragment.showMessageDialog(MainActivity.instance,
                MainActivity.instance.getResources().getString(R.string.err_disable));
    }
}
