package tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names each tab of a TabLayoutMediator by its position in the given titles.
 */
public class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] titles;

    public TabTitleStrategy(String[] titles) {
        this.titles = titles;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position indexes titles directly, so titles needs one entry per tab; otherwise this
        // throws ArrayIndexOutOfBoundsException.
        tab.setText(titles[position]);
    }
}
