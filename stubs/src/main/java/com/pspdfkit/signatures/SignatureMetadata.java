// Stand-in for the PDF SDK's SignatureMetadata (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.signatures;

import android.os.Parcel;
import android.os.Parcelable;

public class SignatureMetadata implements Parcelable {
    public int describeContents() { return 0; }

    public void writeToParcel(Parcel arg0, int arg1) {}
}
