/*
 * Builds a ready-to-send feedback email as an intent. It uses the SENDTO action with a bare
 * mailto: URI, a single fixed recipient, a subject formatted from a string resource with a fixed
 * build label, and a body taken from resources.
 */
package com.obroto.huddle.intents;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;

public class FeedbackEmailIntent extends Intent {
    /**
     * Unparcelling delegates to the base Intent creator and casts its result to this type.
     */
    public static final Parcelable.Creator<FeedbackEmailIntent> CREATOR = new Parcelable.Creator<FeedbackEmailIntent>() {
        @Override
        public FeedbackEmailIntent createFromParcel(Parcel source) {
            return (FeedbackEmailIntent) Intent.CREATOR.createFromParcel(source);
        }

        @Override
        public FeedbackEmailIntent[] newArray(int size) {
            return new FeedbackEmailIntent[size];
        }
    };

    public FeedbackEmailIntent(HuddleApplication application) {
        setAction("android.intent.action.SENDTO");
        application.getSessionHolder().getProfile();
        // The subject resource is a format string, and the build label fills its only argument.
        String subject = application.getResources().getString(R.string.send_feedback_subject, "6.2.47.c842851");
        String body = application.getResources().getString(R.string.send_feedback_body);

        putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        putExtra(Intent.EXTRA_SUBJECT, subject);
        putExtra(Intent.EXTRA_TEXT, body);
        // The empty mailto: data makes SENDTO resolve to email handlers, while the recipient
        // travels in EXTRA_EMAIL.
        setData(Uri.parse("mailto:"));
    }
}
