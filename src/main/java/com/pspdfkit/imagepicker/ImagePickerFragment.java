/*
 * Picker that asks the system for any image through a GET_CONTENT chooser with request code 100,
 * then reports the chosen URI, a cancel or an error to the listener.
 */
package com.pspdfkit.imagepicker;

import android.content.Intent;
import android.os.Bundle;

public class ImagePickerFragment extends AbstractPickerFragment {

    @Override
    protected Intent createIntent(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Returns null when no activity can handle the intent, so callers must check before
        // launching.
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            return null;
        }
        return Intent.createChooser(intent, "");
    }

    @Override
    protected void handleResult(final int resultCode, final Intent data){
        if (listener != null) {
            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. An OK result without a data URI
            // counts as an unknown error. The fragment removes itself only when a listener is set.
            if(resultCode == -1 && data != null && data.getData() != null) {
                listener.onImagePicked(data.getData());
            } else if(resultCode == 0) {
                listener.onImagePickerCancelled();
            } else {
                listener.onImagePickerUnknownError();
            }
            removeFromManager();
        }
    }

    @Override
    protected void launchIntent(final Intent intent){
        if(isAdded()) {
            startActivityForResult(intent, 100);
            return;
        }
        // When the fragment is not attached, the intent is kept so onCreate can launch it.
        pendingIntent = intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(pendingIntent != null) {
            Intent intent = pendingIntent;
            if(isAdded()) {
                startActivityForResult(intent, 100);
            } else {
                pendingIntent = intent;
            }
            pendingIntent = null;
        }
    }

    @Override
    public int getRequestCode(){
        return 100;
    }

}
