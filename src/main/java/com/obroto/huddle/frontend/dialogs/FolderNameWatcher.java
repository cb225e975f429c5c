/*
 * Re-checks the folder name on every edit in NewFolderDialog, enabling or disabling its Next
 * button and clearing or re-showing the name-exists error.
 */
package com.obroto.huddle.frontend.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

class FolderNameWatcher implements TextWatcher{
    final NewFolderDialog owner;

    FolderNameWatcher( NewFolderDialog owner){
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged( CharSequence sequence, int start, int before, int count){
        // Do Nothing
    }

    @Override
    public void onTextChanged( CharSequence sequence, int start, int before, int count){
        String folderName = owner.nameEdit.getText().toString();

        // The first edit after the error was shown replaces the error text with an empty string
        // and resets the flag, so later edits leave the error alone.
        if( owner.nameExists){
            owner.inputLayout.setError( "");
            owner.nameExists = false;
        }

        if( folderName.isEmpty()){
            owner.disableButton( owner.nextButton);
            return;
        }

        int spaces = 0;
        for( int index = 0; index < folderName.length(); index++){
            if( folderName.charAt( index) == ' '){
                spaces++;
            }
        }

        if( spaces == folderName.length()){
            owner.disableButton( owner.nextButton);
        }else if( owner.pendingName != null && owner.submitted && folderName.equals( owner.pendingName)){
            owner.disableButton( owner.nextButton);
            owner.showNameExistsError();
        }else{
            NewFolderDialog.enableButton( owner, owner.nextButton);
        }
    }

    @Override
    public void afterTextChanged( Editable editable){
        // Do Nothing
    }
}
