/*
 * Handles Next in NewFolderDialog. It stores the trimmed name as pendingName and sets submitted,
 * which FolderNameWatcher compares against later edits, then passes the name to the listener
 * without closing the dialog.
 */
package com.obroto.huddle.frontend.dialogs;

import android.view.View;

class CreateFolderClickListener implements View.OnClickListener{
    final NewFolderDialog owner;

    CreateFolderClickListener( NewFolderDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick( View view){
        String text = owner.nameEdit.getText().toString().trim();
        owner.pendingName = text;

        owner.submitted = true;

        owner.listener.onFolderNameSubmitted( text);
    }
}
