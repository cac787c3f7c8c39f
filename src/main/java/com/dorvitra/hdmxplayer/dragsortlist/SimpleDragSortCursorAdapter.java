/*
 * Starts with the identity map 0 to count-1. drop rearranges the map, and getItem and getItemId
 * look up the cursor row through it.
 */
package com.dorvitra.hdmxplayer.dragsortlist;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

/**
 * A SimpleCursorAdapter whose rows can be put in another order than the cursor's: the list
 * position of each row maps to its cursor position.
 */
public class SimpleDragSortCursorAdapter extends SimpleCursorAdapter {

    /**
     * The index is the list position and the value the cursor position.
     */
    private final ArrayList<Integer> mPositions = new ArrayList<>();

    public SimpleDragSortCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        // Sized once from the cursor passed in.
        for (int i = 0; i < c.getCount(); i++) {
            mPositions.add(i);
        }
    }

    /**
     * Moves the row at list position from to list position to; the rows between shift by one.
     */
    public void drop(int from, int to) {
        // Example: [0, 1, 2, 3] with drop(0, 2) removes 0 to give [1, 2, 3] and inserts it at
        // index 2, giving [1, 2, 0, 3].
        mPositions.add(to, mPositions.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(mPositions.get(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(mPositions.get(position));
    }
}
