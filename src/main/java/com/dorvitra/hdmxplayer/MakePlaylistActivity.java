/*
 * Works like a small dialog: OK hands back the trimmed name, Cancel or any other button returns
 * RESULT_CANCELED, and both close the screen.
 */
package com.dorvitra.hdmxplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Asks for a playlist name and returns it as EXTRA_ALBUM_TITLE; the caller creates the playlist.
 */
public class MakePlaylistActivity extends Activity implements View.OnClickListener {

    private EditText mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before any content is set, or the window refuses the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_playlist);

        mName = (EditText) findViewById(R.id.name);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // Surrounding spaces are dropped, so "  Trip " comes back as "Trip" and a name of only
            // blanks counts as empty.
            String name = mName.getText().toString().trim();
            if (name.isEmpty()) {
                mName.setError(getString(R.string.playlist_name_empty));
                // The screen stays open so the name can be corrected; no result is set yet.
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
