/*
 * Carries one chosen picture through compression and upload, and from screen to screen as a
 * Parcelable. Identity comes only from id and path, so two items for the same picture are equal
 * whatever their upload state, and copyFrom moves that state from one to the other.
 */
package com.welvalor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One picture: the device image (id and path) and its upload: state 0 waiting, 1 uploading,
 * 2 uploaded, 3 failed; progress; the service's id; the compressed copy that is sent.
 */
public class ImageItem implements Parcelable {
    private final long id;
    private final String path;
    private int progress;
    /**
     * Starts at 0 (waiting); setState accepts any int, and only 0, 1 and 2 have query methods.
     */
    private int state;
    private String uploadId;
    private String compressedPath;

    public ImageItem(long id, String path) {
        this.id = id;
        this.path = path;
    }

    private ImageItem(Parcel in) {
        id = in.readLong();
        path = in.readString();
        progress = in.readInt();
        state = in.readInt();
        uploadId = in.readString();
        compressedPath = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isWaitUpload() {
        return state == 0;
    }

    public boolean isUploading() {
        return state == 1;
    }

    public boolean isUploadSuccess() {
        return state == 2;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    /** A waiting picture is compressed once before it is sent. */
    public boolean needsCompress() {
        // An empty or null compressedPath means there is no copy yet; an item that is uploading or
        // uploaded never asks for compression.
        return isWaitUpload() && TextUtils.isEmpty(compressedPath);
    }

    /** Takes over the upload of the same picture chosen before. */
    public void copyFrom(ImageItem other) {
        // id and path stay this item's own; they are final and already equal for the same picture.
        progress = other.progress;
        state = other.state;
        uploadId = other.uploadId;
        compressedPath = other.compressedPath;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        // TextUtils.equals treats two null paths as equal.
        return id == other.id && TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, folding the long id into an int, so
        // equal items hash alike.
        return (int) (id ^ (id >>> 32)) * 31 + (path == null ? 0 : path.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor exactly, because a Parcel is read back
        // in the order it was written.
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeInt(progress);
        dest.writeInt(state);
        dest.writeString(uploadId);
        dest.writeString(compressedPath);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
