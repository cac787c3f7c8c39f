/*
 * Shows the user's playlists from the playlist content provider and, when one is tapped, moves the
 * track from the launching intent into it, then finishes with RESULT_OK or RESULT_CANCELED. A
 * loader with id 12345 feeds the list's cursor adapter. The same id is restarted after the
 * new-playlist screen returns a name that the database then creates, so the new playlist appears
 * in the list. Database work runs on plain threads, and results come back through the main-thread
 * handler, where toasts, setResult and finish are called. An interstitial ad is requested on
 * create and shown as soon as it loads.
 */
package com.dorvitra.hdmxplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvitra.hdmxplayer.db.MyProvider;
import com.dorvitra.hdmxplayer.db.MySql;
import com.dorvitra.hdmxplayer.model.Track;

public class MoveToOtherPlaylistActivity extends Activity  implements LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener {
	

	/**
	 * Request code for the new-playlist screen; onActivityResult acts only when the returned code
	 * equals it.
	 */
	protected static final int REQUEST_CREATE_PLAYLIST = 3340;
	private Track track;
	private ListView list;
	private LinearLayout mPrompt;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * worker threads run on the UI thread.
	 */
	private Handler handler = new Handler();
	private String mMediaType;
	protected CustomCursorAdapter adapter;
	private ImageView mNew;
	
	
	
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		track = getIntent().getParcelableExtra("EXTRA_TRACK");
		// Without a track there is nothing to move, so the screen closes and returns before any
		// views or ads are set up.
		if (track == null) {
			finish();
			return;
		}
		mMediaType = track.getType();
		
		setContentView(R.layout.activity_move_to_other_playlist);
		//-----------Interstitial-------------
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequests = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			// ad will display as test ad on the device with the specified id
			.addTestDevice("CC5F2C72DF2B356BBF0DA198")
			.build();
		interstitial.loadAd(adRequests);
		// The ad is shown the moment loading completes, so it can appear over the list right after
		// the screen opens.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
		//------Interstitial-----------------
		


		list = (ListView) findViewById(R.id.grid);
		mPrompt = (LinearLayout) findViewById(R.id.promptSec);
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		mNew = (ImageView) findViewById(R.id.newButton);
		mNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoveToOtherPlaylistActivity.this, MakePlaylistActivity.class);
				// The name typed on that screen comes back in onActivityResult under
				// EXTRA_ALBUM_TITLE.
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
			}
		});
		initList();
	}

	private void initList() {
		// Map cursor columns to view
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = { R.id.title};
		// Starts with no cursor, and onLoadFinished supplies one. Flag 0 means the adapter
		// registers no content observer of its own, so refreshes come only from the loader.
		adapter = new CustomCursorAdapter(this,
				R.layout.row_add_to_playlist, null, uiBindFrom, uiBindTo, 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A cursor adapter returns its cursor already moved to the tapped row, so the name
				// is read from that row.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				if (cursor != null) {
					String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}
			}
		});
		// Uses the same id as the restart in onActivityResult; the two must match for the refresh
		// to replace this query.
		getLoaderManager().initLoader(12345, null, this);
	}

	private void addToPlaylist(final String playlistName) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread because it touches the database; the boolean is handed
				// back through the handler.
				final boolean moved = MySql.moveToPlaylist(getApplicationContext(), track, playlistName);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (moved) {
							// For a track named Song moved into Road, the toast reads Song, then
							// the moved_to_playlist text, then Road, separated by spaces.
							Toast.makeText(MoveToOtherPlaylistActivity.this, track.getName()+" "+getResources().getString(R.string.moved_to_playlist)+" "+playlistName, Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
						}else{
							setResult(RESULT_CANCELED);
						}
						finish();
					}
					
				});
			}
			
		}).start();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = MyProvider.PLAYLIST_URI;
		// No projection, selection or sort order is given, so the query returns every column of
		// every playlist row in the provider's order.
		return new CursorLoader(this, uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (adapter != null && cursor != null) {
			// swapCursor does not close the previous cursor, which is right here because the
			// loader owns and closes every cursor it delivers.
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			// Drops the adapter's reference before the loader closes its cursor, so the list never
			// reads a closed cursor.
			adapter.swapCursor(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(resultCode, requestCode, data);
		// Cancelled returns from the new-playlist screen are ignored.
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CREATE_PLAYLIST:
				final String name = data.getStringExtra("EXTRA_ALBUM_TITLE");
				new Thread(new Runnable() {

					@Override
					public void run() {
						final boolean result = MySql.createPlaylist(getApplicationContext(), name);
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (result) {
									// Re-runs the playlist query so the newly created playlist
									// shows up in the list.
									getLoaderManager().restartLoader(12345, null, MoveToOtherPlaylistActivity.this);
								}else{
									Toast.makeText(MoveToOtherPlaylistActivity.this, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
								}
							}
						});
					}
				}).start();
				
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ok:
			addToPlaylist("");
			break;
		case R.id.cancel:
			// Finishing without calling setResult leaves the caller with RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds only the playlist_name column to each row's title view; bindView adds nothing to the
	 * default binding.
	 */
	protected class CustomCursorAdapter extends SimpleCursorAdapter {

		public CustomCursorAdapter(Context context, int row, Cursor c,
				String[] uiBindFrom, int[] uiBindTo, int i) {
			super(context, row, c, uiBindFrom, uiBindTo, i);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
		}
	}
}
