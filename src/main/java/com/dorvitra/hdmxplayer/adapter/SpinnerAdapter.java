/*
 * Spinner adapter over a string array that draws the closed spinner with simple_spinner_item and
 * each drop-down entry with simple_spinner_dropdown_item. Both paths go through getCustomView,
 * which puts the string for the position into the R.id.text view.
 */
package com.dorvitra.hdmxplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvitra.hdmxplayer.R;

public class SpinnerAdapter extends ArrayAdapter<String> {

	public static enum PageType {FAVORITE, FOLDERS, VIDEOS};

	private static int sLayout = R.layout.simple_spinner_item;
	private static int sLayoutDropdown = R.layout.simple_spinner_dropdown_item;

	private Context activity;
	private LayoutInflater inflater;
	private PageType mPageType;

	/**
	 * The page type is kept with the adapter alongside the words.
	 */
	public SpinnerAdapter(Context context, String[] keyWords, PageType pageType) {
		super(context, sLayout, keyWords);

		this.activity = context;
		this.mPageType = pageType;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(sLayoutDropdown, position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(sLayout, position, convertView, parent);
	}

	/**
	 * Inflates a new row on every call and ignores convertView; the layout must contain a TextView
	 * with id text.
	 */
	public View getCustomView(int layout, int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(layout, parent, false);
		TextView text = (TextView) row.findViewById(R.id.text);
		String value = getItem(position);

		text.setText(value);

		return row;
	}


}
