package com.garnevik.selectPhoto.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * One picture or video from the media store (or just taken with the camera). Serializable, as the
 * selection travels to the preview screen and back in intent extras; two objects for the same
 * picture are not equal, callers compare photoId where they need that.
 */
public class PhotoInfo implements Serializable {

    private int photoId;
    /**
     * Null for a camera shot on Android 10 and later, which has only a uri.
     */
    private String photoPath;
    /**
     * Kept as text, as Uri itself is not Serializable.
     */
    private String uri;
    private String photoName;
    private String photoFolderName;
    /**
     * Position in the selection, from 1; 0 when not selected.
     */
    private int photoNumber;
    private long photoSize;
    /**
     * Video length in milliseconds; null for pictures.
     */
    private Integer duration;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoFolderName(String photoFolderName) {
        this.photoFolderName = photoFolderName;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public void setPhotoSize(long photoSize) {
        this.photoSize = photoSize;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
