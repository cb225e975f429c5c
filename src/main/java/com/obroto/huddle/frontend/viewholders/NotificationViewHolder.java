/*
 * Activity-list row for a notification, built on ActionViewHolder's views. bind styles the row by
 * read state and picks a badge icon and title wording from the notification's kind. It shows the
 * text as a quoted comment only for kind 0, and sets the workspace line from the notification's
 * url and the time from its creation date. Row clicks go to the NotificationsHost; the kind
 * chooses which host method is called, and the sender is passed as the url argument.
 */
package com.obroto.huddle.frontend.viewholders;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.fragments.NotificationsFragment;
import com.obroto.huddle.model.Notification;
import com.obroto.huddle.util.AppHelpers;

public class NotificationViewHolder extends ActionViewHolder {

    private final NotificationsFragment.NotificationsHost listener;

    public NotificationViewHolder(View itemView, NotificationsFragment.NotificationsHost listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(final Notification notification) {
        // Each branch sets both the background and the typeface, so a recycled row never keeps the
        // other read state's style.
        if (notification.isRead()) {
            itemView.setBackgroundResource(R.drawable.basic_bg_selector);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            itemView.setBackgroundResource(R.drawable.unread_notification_background);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        avatar.loadAvatar(notification.getActor().getAvatarUrl());

        int badgeResId;
        // Kinds 3 and 4 share the shared icon, and any unlisted kind falls back to the document
        // activity icon.
        switch (notification.getKind()) {
            case 6:
                badgeResId = R.drawable.icon_public_link;
                break;
            case 0:
                badgeResId = R.drawable.icon_comment_activity;
                break;
            case 2:
                badgeResId = R.drawable.icon_approval_updated;
                break;
            case 1:
                badgeResId = R.drawable.icon_approved_activity;
                break;
            case 5:
                badgeResId = R.drawable.icon_video_preview_ready;
                break;
            case 3:
            case 4:
                badgeResId = R.drawable.icon_shared;
                break;
            default:
                badgeResId = R.drawable.icon_document_activity;
        }

        badge.setImageResource(badgeResId);

        CharSequence titleText;
        // Kinds 5 and 6 build the title from connecting-text resources around the subject. For
        // example, kind 5 gives start text, space, subject, space, end text. Every other kind uses
        // the notification's own buildText.
        if (notification.getKind() == 5) {
            SpannableString start = AppHelpers.connectingText(itemView.getContext(), R.string.notification_video_preview_ready_title_start);
            SpannableString end = AppHelpers.connectingText(itemView.getContext(), R.string.notification_video_preview_ready_title_end);
            titleText = TextUtils.concat(start, " ", notification.getSubject(), " ", end);
        } else {
            if (notification.getKind() == 6) {
                SpannableString accessed = AppHelpers.connectingText(itemView.getContext(), R.string.notification_public_link_title);
                titleText = TextUtils.concat(accessed, " ", notification.getSubject());
            } else {
                titleText = notification.buildText(itemView.getContext());
            }
        }
        title.setText(titleText);

        String text = notification.getText();

        // String.format wraps the text in double quotes, so hello becomes "hello", and a null text
        // renders as the word null inside the quotes.
        if (notification.getKind() == 0) {
            // Show the comment in quotes
            text = String.format("\"%s\"", text);
            comment.setText(text);
            comment.setVisibility(View.VISIBLE);
        } else {
            comment.setVisibility(View.GONE);
        }

        workspaceTitle.setText(notification.getUrl());
        setTime(notification.getCreatedAt());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageId = notification.getId();
                int kind = notification.getKind();
                String url = notification.getSender();
                // Kinds 3 and 4 go to onNotificationSelected, and kind 0 goes to
                // onNotificationLinkOpened with the notification id. Kind 2 goes to
                // onNotificationOpened, and every other kind goes to onNotificationAction with
                // true as the third argument.
                if (kind == 4 || kind == 3) {
                    listener.onNotificationSelected(notification, url);
                } else if (kind == 0) {
                    listener.onNotificationLinkOpened(messageId, url);
                } else if (kind == 2) {
                    listener.onNotificationOpened(notification, url);
                } else {
                    listener.onNotificationAction(notification, url, true);
                }
            }
        });
    }
}
