// Stand-in for the PDF SDK's NoteEditorPresenterState (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.os.Parcelable;

public class NoteEditorPresenterState extends PresenterState implements Parcelable {
    public int describeContents() { return 0; }

    public void writeToParcel(android.os.Parcel dest, int flags) {}
}
