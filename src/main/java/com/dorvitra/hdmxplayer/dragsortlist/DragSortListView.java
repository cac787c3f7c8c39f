/*
 * Remembers the row under the finger at ACTION_DOWN. At ACTION_UP over a different row it asks the
 * adapter to move the row there; in between the ListView handles the touch as usual.
 */
package com.dorvitra.hdmxplayer.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView over a SimpleDragSortCursorAdapter: a row dragged onto another is dropped there.
 */
public class DragSortListView extends ListView {

    private int mFrom = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Taken before super handles the event; INVALID_POSITION when the point is off every row.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFrom = position;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mFrom != INVALID_POSITION
                && position != INVALID_POSITION && position != mFrom) {
            ((SimpleDragSortCursorAdapter) getAdapter()).drop(mFrom, position);
        }
        return handled;
    }
}
