/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR reads nothing. An item
 * that crosses a parcel therefore comes back as a fresh, empty AudioItem.
 */
package com.mivorio.dev706158.app755495;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of an audio player, as its broadcasts carry it.
 */
public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
