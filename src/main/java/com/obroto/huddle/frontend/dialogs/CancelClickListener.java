/*
 * Closes the owning NewFolderDialog and then reports the cancel to its listener, so the listener
 * runs with the dialog already dismissed.
 */
package com.obroto.huddle.frontend.dialogs;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final NewFolderDialog owner;

    CancelClickListener( NewFolderDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick( View view){
        owner.dialog.dismiss();
        owner.listener.onCancelled();
    }
}
