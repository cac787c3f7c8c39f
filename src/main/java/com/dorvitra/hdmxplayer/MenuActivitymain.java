/*
 * The opening intent supplies the track, the playlist it came from and the favorite flag; each
 * button does its one action and then closes the menu.
 */
package com.dorvitra.hdmxplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvitra.hdmxplayer.model.Track;
import com.dorvitra.hdmxplayer.utils.MyUtils;

/**
 * A track's menu: play it, and add it to a playlist, or move it to another one when it was opened
 * from a playlist (EXTRA_IS_FAVORITE).
 */
public class MenuActivitymain extends Activity implements View.OnClickListener {

    private Track track;

    private boolean isFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        track = getIntent().getParcelableExtra("EXTRA_TRACK");
        // Stored on the track so the move screen knows which playlist to take it out of; null when
        // the extra is absent.
        track.setPlaylistName(getIntent().getStringExtra("EXTRA_PLAYLIST_NAME"));
        // Defaults to false, so a menu opened without the flag offers adding, not moving.
        isFavorite = getIntent().getBooleanExtra("EXTRA_IS_FAVORITE", false);

        TextView playlist = (TextView) findViewById(R.id.playlist);
        playlist.setText(isFavorite ? R.string.move_to_other_playlist : R.string.add_to_playlist);
        playlist.setOnClickListener(this);
        findViewById(R.id.play).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play) {
            MyUtils.playVideo(this, track, true);
        } else {
            // The track keeps its playlist name on the way, since its Parcelable form writes
            // playlistName too.
            startActivity(new Intent(this, isFavorite ? MoveToOtherPlaylistActivity.class : MoveToPlaylistActivity.class)
                    .putExtra("EXTRA_TRACK", track));
        }
        // Runs after either choice, so the menu never stays behind the screen it opened.
        finish();
    }
}
