/*
 * Shows an update prompt whose buttons either open the app's store listing or close the app. While
 * it is showing, it is registered on the event bus so that a ForceUpdateDismissEvent can close it
 * from elsewhere. Each exit path (button, cancel or event) unregisters it. A back press cancels
 * the dialog and closes the app like the negative button, while dismissing it from code does not
 * reach onCancel and leaves the app open.
 */
package com.obroto.huddle.frontend.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.obroto.huddle.R;
import com.obroto.huddle.core.events.ForceUpdateDismissEvent;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;

public class ForceUpdateDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener{

    private final Activity activity;
    private final EventBusWrapper eventBus;
    private final AnalyticsTracker analytics;

    private AlertDialog dialog;

    public ForceUpdateDialog( Activity activity, EventBusWrapper eventBus, AnalyticsTracker analytics){
        this.eventBus = eventBus;
        this.activity = activity;
        this.analytics = analytics;
    }

    /**
     * Registers before the dialog exists, which is why onEventMainThread checks dialog for null.
     * Outside touches are blocked, but back still cancels, since setCancelable keeps its default.
     */
    public AlertDialog show(){
        eventBus.register( this);

        AlertDialog.Builder builder = new AlertDialog.Builder( activity, R.style.AppCompatAlertDialogStyle);

        builder.setPositiveButton( activity.getString( R.string.force_update_positive), this);
        builder.setNegativeButton( activity.getString( R.string.force_update_negative), this);
        builder.setMessage( activity.getResources().getString( R.string.force_update_message));
        builder.setTitle( R.string.force_update_title);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside( false);
        dialog.setOnCancelListener( this);
        dialog.show();

        return dialog;
    }

    @Override
    public void onCancel( DialogInterface dialog){
        eventBus.unregister( this);
        // finishAffinity closes this activity and the activities below it in the same task that
        // share its affinity.
        activity.finishAffinity();
    }

    @Override
    public void onClick( DialogInterface dialog, int which){
        switch( which){
            case DialogInterface.BUTTON_POSITIVE:
                // The market: scheme needs a store app. Without one, the exception below is
                // swallowed and the dialog still closes.
                Uri uri = Uri.parse( "market://details?id=com.obroto.huddle");
                Intent goToMarket = new Intent( Intent.ACTION_VIEW).setData( uri);
                goToMarket.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                try{
                    activity.startActivity( goToMarket);
                } catch( ActivityNotFoundException e){
                    // No app on this device can open the store listing.
                }
                // The tap is tracked even when no store app opened the link.
                analytics.trackOnline( "Android - AppNotification - Tapped force update", null);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                activity.finishAffinity();
                break;
        }

        // Both buttons end here, where the dialog unregisters and closes. dismiss does not trigger
        // onCancel, so the positive path leaves the app running.
        eventBus.unregister( this);
        dialog.dismiss();
    }

    public void onEventMainThread( ForceUpdateDismissEvent event){
        eventBus.unregister( this);

        if( dialog != null){
            dialog.dismiss();
        }
    }
}
