/*
 * Lists the playlists from the playlist content provider and adds the track from the launching
 * intent to whichever one the user taps, then finishes. A loader with id 12345 feeds the list
 * adapter. It is restarted after the new-playlist screen returns a name that the database then
 * accepts, so the new entry appears. Database writes run on plain threads and report back through
 * a main-thread handler, which shows a success or failure toast, sets RESULT_OK only on success
 * and closes the screen. An interstitial ad is loaded on create and shown once ready.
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvitra.hdmxplayer.db.MyProvider;
import com.dorvitra.hdmxplayer.db.MySql;
import com.dorvitra.hdmxplayer.model.Track;

public class MoveToPlaylistActivity extends Activity  implements LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener {
	

	/**
	 * Request code matched in onActivityResult to pick out results from the new-playlist screen.
	 */
	protected static final int REQUEST_CREATE_PLAYLIST = 3340;
	private Track track;
	private ListView list;
	/**
	 * Bound to the main thread's looper because the activity is constructed there, so posted UI
	 * updates run on the UI thread.
	 */
	private Handler handler = new Handler();
	protected CustomCursorAdapter adapter;
	private ImageView mNew;
	
	private InterstitialAd interstitial;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to precede setContentView, since window features cannot be requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The track arrives as a Parcelable extra under EXTRA_TRACK and is the item every add call
		// below writes.
		track = getIntent().getParcelableExtra("EXTRA_TRACK");
		if (track == null) {
			finish();
		}

		setContentView(R.layout.activity_move_to_playlist);
		
		//-----------Interstitial-------------
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequests = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			// ad will display as test ad on the device with the specified id
			.addTestDevice("CC5F2C72DF2B356BBF0DA198")
			.build();
		interstitial.loadAd(adRequests);
		// Shows the ad immediately on load, so it may cover the playlist list soon after the
		// screen opens.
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
		mNew = (ImageView) findViewById(R.id.newButton);
		mNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoveToPlaylistActivity.this, MakePlaylistActivity.class);
				// The chosen name returns in onActivityResult under EXTRA_ALBUM_TITLE.
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
			}
		});
		Button cancel = (Button) findViewById(R.id.cancel);
		Button ok = (Button) findViewById(R.id.ok);
		cancel.setOnClickListener(this);
		// Both buttons route to onClick below, which tells them apart by view id.
		ok.setOnClickListener(this);
		initList();
	}

	private void initList() {
		// Map cursor columns to view
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = { R.id.title};
		// No cursor yet; onLoadFinished swaps one in. Flag 0 turns off the adapter's own requery
		// and observer, leaving updates to the loader.
		adapter = new CustomCursorAdapter(this,
				R.layout.row_add_to_playlist, null, uiBindFrom, uiBindTo, 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter hands back its cursor positioned on the tapped row, so playlist_name
				// is read from that row.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				if (cursor != null) {
					String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}
			}
		});
		// This id must match the restartLoader call in onActivityResult for a refresh to reuse
		// this loader.
		getLoaderManager().initLoader(12345, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = MyProvider.PLAYLIST_URI;
		// Null projection, selection and sort order: every column of every playlist row.
		return new CursorLoader(this, uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (adapter != null && cursor != null) {
			// The old cursor is not closed here; the loader that delivered it is responsible for
			// closing it.
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			// Releases the cursor before the loader closes it, so the list cannot touch a closed
			// cursor.
			adapter.swapCursor(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(resultCode, requestCode, data);
		// Any result other than RESULT_OK from the new-playlist screen is ignored.
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CREATE_PLAYLIST:
				final String name = data.getStringExtra("EXTRA_ALBUM_TITLE");
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Creating the playlist hits the database, so it runs on a worker thread
						// and posts the outcome back.
						final boolean result = MySql.createPlaylist(getApplicationContext(), name);
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (result) {
									// Requeries the provider so the new playlist appears in the
									// list.
									getLoaderManager().restartLoader(12345, null, MoveToPlaylistActivity.this);
								}else{
									Toast.makeText(MoveToPlaylistActivity.this, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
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
			// No setResult call, so the caller receives RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}

	private void addToPlaylist(final String playlistName) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The insert runs on a worker thread, and its outcome is posted back so that
				// toasts and finish stay on the main thread.
				final boolean added = MySql.addToPlaylist(getApplicationContext(),track,playlistName);
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if (added) {
							Toast.makeText(MoveToPlaylistActivity.this, track.getName()+" "+getResources().getString(R.string.added_in_favorite), Toast.LENGTH_SHORT).show();
							// RESULT_OK is set only when the add succeeded; on failure the screen
							// still finishes and the caller sees RESULT_CANCELED.
							setResult(RESULT_OK);
						}else{
							Toast.makeText(MoveToPlaylistActivity.this, track.getName()+" "+getResources().getString(R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT).show();
						}
						finish();
					}
				});
			}
		}).start();
	}

	/**
	 * Binds only playlist_name to each row's title view; the bindView override just calls the
	 * default.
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
