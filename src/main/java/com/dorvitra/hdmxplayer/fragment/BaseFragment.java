/*
 * Base of the section pages: picks the list or grid layout by the shared sLayout and swaps
 * fragments into the sub-page container.
 */
package com.dorvitra.hdmxplayer.fragment;

import android.support.v4.app.Fragment;

import com.dorvitra.hdmxplayer.BaseActivity;
import com.dorvitra.hdmxplayer.R;

public class BaseFragment extends Fragment {

    /**
     * A list or a grid, by BaseActivity.sLayout; both hold an AbsListView with the id grid.
     */
    protected int getLayout() {
        return BaseActivity.sLayout == 0 ? R.layout.fragment_list : R.layout.fragment_grid;
    }

    /**
     * Shows the fragment in this page's sub-page container.
     */
    protected void changeSubPage(Fragment fragment) {
        // Commits at once; replace drops whatever sub-page was shown before.
        getFragmentManager().beginTransaction().replace(R.id.subPage, fragment).commit();
    }
}
