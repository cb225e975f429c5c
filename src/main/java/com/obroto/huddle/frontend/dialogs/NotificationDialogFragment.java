/*
 * Shows a notification in a dialog with the actor's avatar, the built action text and the
 * selectable message text, plus cancel and go-to buttons. newInstance stores the notification, the
 * go-to callback and the context in plain fields, and onCreateDialog builds the whole dialog from
 * them. The instance is retained across configuration changes so those fields survive.
 * onDestroyView clears the dialog's dismiss message while the instance is retained, so tearing
 * down the view does not send a dismiss for the retained fragment.
 */
package com.obroto.huddle.frontend.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.FontHelper;
import com.obroto.huddle.frontend.views.AvatarView;
import com.obroto.huddle.model.Notification;

/**
 * Presents a preview of the message attached to the notification.
 */
public class NotificationDialogFragment extends DialogFragment {
    private Notification notification;
    private View.OnClickListener goToListener;

    private Context context;

    /**
     * This factory is the way to create the fragment: onCreateDialog reads notification,
     * goToListener and context without null checks.
     */
    public static NotificationDialogFragment newInstance(Context context, Notification notification, View.OnClickListener goToListener) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        fragment.notification = notification;
        fragment.goToListener = goToListener;
        fragment.context = context;

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle is called before super.onCreateDialog so that the theme applies to the dialog
        // being built.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(R.layout.dialog_notifications);

        AvatarView actorAvatar = (AvatarView) dialog.findViewById(R.id.notifications_dialog_avatar);
        actorAvatar.loadAvatar(notification.getActor().getAvatarUrl());

        TextView actionText = (TextView) dialog.findViewById(R.id.notifications_dialog_action_text);
        actionText.setText(notification.buildText(context));

        TextView text = (TextView) dialog.findViewById(R.id.notifications_dialog_message);
        text.setText(notification.getText());
        FontHelper.applyFont(text);
        text.setTextIsSelectable(true);

        Button cancelButton = (Button) dialog.findViewById(R.id.notifications_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button goToButton = (Button) dialog.findViewById(R.id.notifications_dialog_go_to);
        // Kind 4 gets the folder label and every other kind gets the file label.
        if (notification.getKind() == 4) {
            goToButton.setText(R.string.notification_go_to_folder);
        } else {
            goToButton.setText(R.string.notification_go_to_file);
        }
        // The dialog is dismissed first, then the caller's listener receives the clicked button
        // view.
        goToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToListener.onClick(v);
            }
        });

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The dismiss message is cleared only when a dialog exists and the instance is retained.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
