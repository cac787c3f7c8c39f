/*
 * Holds the list-or-grid choice as one static value that every activity and fragment reads.
 */
package com.dorvitra.hdmxplayer;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    /**
     * How the lists show their rows: 0 as a list, anything else as a grid.
     */
    public static int sLayout = 0;
}
