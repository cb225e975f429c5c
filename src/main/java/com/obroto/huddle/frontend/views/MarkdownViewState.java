/*
 * Holds a MarkdownView's horizontal and vertical scroll offsets as a Parcelable, so they can be
 * saved with instance state and applied again with restoreViewState.
 */
package com.obroto.huddle.frontend.views;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The scroll position of a MarkdownView, kept across recreation.
 */
public class MarkdownViewState implements Parcelable {

    final int scrollX;
    final int scrollY;

    MarkdownViewState(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, x then y, must match the read order in createFromParcel.
        dest.writeInt(scrollX);
        dest.writeInt(scrollY);
    }

    public static final Creator<MarkdownViewState> CREATOR = new Creator<MarkdownViewState>() {
        @Override
        public MarkdownViewState createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readInt becomes scrollX and the
            // second scrollY, matching writeToParcel.
            return new MarkdownViewState(source.readInt(), source.readInt());
        }

        @Override
        public MarkdownViewState[] newArray(int size) {
            return new MarkdownViewState[size];
        }
    };
}
