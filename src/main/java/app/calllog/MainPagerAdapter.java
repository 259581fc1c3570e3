/*
 * Supplies the three ViewPager2 pages: position 0 is CallerFragment, position 1 is RecentFragment
 * and any other position is ContactFragment. Because getItemCount fixes the count at 3, only
 * position 2 reaches the last branch.
 */
package app.calllog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.contacts.ui.CallerFragment;
import app.contacts.ui.ContactFragment;
import app.contacts.ui.RecentFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

    @Override
    public final Fragment createFragment(int position) {

        if (position == 0) {
            return new CallerFragment();
        } else if (position == 1) {
            return new RecentFragment();
        } else {
            return new ContactFragment();
        }
    }

    @Override
    public final int getItemCount() {
        return 3;
    }

    public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
