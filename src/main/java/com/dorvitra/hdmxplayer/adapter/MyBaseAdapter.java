/*
 * Base for Track list adapters that gives subclasses an inflater, the owning BaseActivity, the
 * MyApp instance and its image util. Both constructors set the same fields, and the second also
 * starts the adapter with a list of tracks.
 */
package com.dorvitra.hdmxplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.dorvitra.hdmxplayer.BaseActivity;
import com.dorvitra.hdmxplayer.app.MyApp;
import com.dorvitra.hdmxplayer.model.Track;
import com.dorvitra.hdmxplayer.utils.MyImageUtil;

import java.util.ArrayList;

public class MyBaseAdapter extends ArrayAdapter<Track> {

	protected static final String TAG = "MyBaseAdapter";

    protected LayoutInflater mInflater;
    protected BaseActivity ctx;
    protected MyApp app;
    protected MyImageUtil mImageUtil;

    public MyBaseAdapter(Context context) {
        // Resource 0 means subclasses must build their own item views.
        super(context, 0);

        // The context must be a BaseActivity, or this cast throws ClassCastException.
        ctx = (BaseActivity)context;
        mInflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
        mImageUtil = app.getMyImageUtil();
    }

    public MyBaseAdapter(Context context, ArrayList<Track> objects) {
        super(context, 0, objects);
        ctx = (BaseActivity)context;
        mInflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
        mImageUtil = app.getMyImageUtil();
    }
    
}
