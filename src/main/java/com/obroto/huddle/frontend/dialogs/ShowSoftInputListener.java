/*
 * Opens the soft keyboard for the folder name field once NewFolderDialog is shown and the field is
 * on screen. SHOW_IMPLICIT marks this as an implicit request, which the system may decline.
 */
package com.obroto.huddle.frontend.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputListener implements DialogInterface.OnShowListener{
    final NewFolderDialog owner;

    ShowSoftInputListener( NewFolderDialog owner){
        this.owner = owner;
    }

    @Override
    public void onShow( DialogInterface dialog){
        InputMethodManager mgr = (InputMethodManager)owner.context.getSystemService( Context.INPUT_METHOD_SERVICE);

        mgr.showSoftInput( owner.nameEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
