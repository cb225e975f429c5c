/*
 * Builds a blocking alert for a client that was forbidden or disabled, taking the reason text from
 * a fault code and one of two titles. The setters only store resource ids and return this for
 * chaining, so call a title setter and setReasonFromMessage before show, which reads both. Its
 * single button sends the user to the home screen. The signing-in variant also finishes the
 * activity; the signed-out one leaves it running.
 */
package com.obroto.huddle.frontend.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.obroto.huddle.R;

/**
 * Dialog telling the user that the client has been forbidden or disabled.
 */
public class ClientDisabledDialog{
    private final Activity activity;
    private int titleRes, messageRes;
    private boolean signedOut = false;

    public ClientDisabledDialog( Activity activity){
        this.activity = activity;
    }

    /**
     * Uses contains rather than equals, so the marker may sit anywhere in the code; a null code
     * throws NullPointerException.
     */
    public static boolean isClientBlocked( String faultCode){
        return faultCode.contains( "ClientForbidden") || faultCode.contains( "ClientDisabled");
    }

    public ClientDisabledDialog useSigningInTitle(){
        titleRes = R.string.client_disabled_title_signing_in;
        signedOut = false;
        return this;
    }

    public ClientDisabledDialog useSignedOutTitle(){
        titleRes = R.string.client_disabled_title_signed_out;
        signedOut = true;
        return this;
    }

    public void show(){
        AlertDialog.Builder builder = new AlertDialog.Builder( activity, R.style.AppCompatAlertDialogStyle);
        builder.setPositiveButton( activity.getString( R.string.client_disabled_close), new DialogInterface.OnClickListener(){
            @Override
            public void onClick( DialogInterface dialog, int which){
                // Launching the home screen in a new task puts the app in the background instead
                // of returning to an earlier screen.
                Intent startMain = new Intent( Intent.ACTION_MAIN);
                startMain.addCategory( Intent.CATEGORY_HOME);
                startMain.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity( startMain);

                // signedOut is set only by the two title setters; the signed-out variant keeps the
                // activity under the home screen.
                if( !signedOut){
                    activity.finish();
                }
            }
        });

        builder.setMessage( activity.getResources().getString( messageRes));
        builder.setTitle( titleRes);
        // With back and outside touches both blocked, the close button is the only way out of the
        // alert.
        builder.setCancelable( false);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside( false);
        dialog.show();
    }

    /**
     * ClientForbidden is checked first, so a code containing both markers gets the customer
     * message. When neither marker matches, messageRes keeps the value it held before.
     */
    public ClientDisabledDialog setReasonFromMessage( String faultCode){

        if( faultCode.contains( "ClientForbidden")){
            messageRes = R.string.client_disabled_by_customer;
        }else if( faultCode.contains( "ClientDisabled")){
            messageRes = R.string.client_disabled_by_huddle;
        }

        return this;
    }
}
