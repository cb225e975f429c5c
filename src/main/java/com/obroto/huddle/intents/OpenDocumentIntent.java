package com.obroto.huddle.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import java.io.File;

public class OpenDocumentIntent extends Intent {
    public static final Parcelable.Creator<OpenDocumentIntent> CREATOR = new Parcelable.Creator<OpenDocumentIntent>() {
        @Override
        public OpenDocumentIntent createFromParcel(Parcel source) {
            return (OpenDocumentIntent) Intent.CREATOR.createFromParcel(source);
        }

        @Override
        public OpenDocumentIntent[] newArray(int size) {
            return new OpenDocumentIntent[size];
        }
    };

    public OpenDocumentIntent(Context context, String filePath, String mimeType, int haveDocumentPermission) {
        super(Intent.ACTION_VIEW);

        String type = mimeType;

        // For example, a code of 5 with application/pdf yields text/plain, while any other code
        // keeps application/pdf.
        if (haveDocumentPermission == 5) {
            type = "text/plain";
        } else {
            type = mimeType;
        }

        Uri data = Uri.parse("file://");
        if (filePath != null) {
            File file = new File(filePath);
            // The authority must name a provider this app declares, and the file must lie under
            // that provider's configured paths, or getUriForFile throws.
            data = FileProvider.getUriForFile(context, "com.obroto.huddle.provider", file);
        }

        setDataAndType(data, type);

        // Without this flag the receiving app cannot read the content URI.
        addFlags(FLAG_GRANT_READ_URI_PERMISSION);
    }
}
