/*
 * A plain holder of string fields, Parcelable so it can travel in intent extras such as
 * EXTRA_TRACK. The parcel constructor reads fields in exactly the order writeToParcel writes them.
 * A new field must go at the same place in both, or every later field shifts. MySql.toValues and
 * initTrack map it to database rows, leaving out playlistName and the channel fields.
 */
package com.dorvitra.hdmxplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video as the lists, the menus and the player hand it on. Local videos have the type "media".
 */
public class Track implements Parcelable {

    private String id;
    private String title;
    private String path;
    private String type;
    private String thumbnailURL;
    private String duration;
    private String publishedAt;
    /**
     * No getter; these only travel through the parcel.
     */
    private String channelId;
    private String channelTitle;
    /**
     * The playlist the track was opened from, where a move takes it out of.
     */
    private String playlistName;

    public Track() {
    }

    /**
     * Field order must match writeToParcel; readString also restores nulls written there.
     */
    protected Track(Parcel in) {
        id = in.readString();
        title = in.readString();
        path = in.readString();
        type = in.readString();
        thumbnailURL = in.readString();
        duration = in.readString();
        publishedAt = in.readString();
        channelId = in.readString();
        channelTitle = in.readString();
        playlistName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All ten fields, playlistName included, so a track passed between screens keeps the
        // playlist it was opened from.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeString(thumbnailURL);
        dest.writeString(duration);
        dest.writeString(publishedAt);
        dest.writeString(channelId);
        dest.writeString(channelTitle);
        dest.writeString(playlistName);
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, hence 0.
        return 0;
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public boolean isVideo() {
        // The constant comes first, so a null type gives false.
        return "media".equals(type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns title; setTitle is its setter.
     */
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }
}
