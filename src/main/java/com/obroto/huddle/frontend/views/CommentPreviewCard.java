/*
 * Previews a comment thread in a card. The last pin is treated as the latest comment and supplies
 * the avatar, author line, relative date and text, while the total number of pins fills the
 * view-comments line.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.model.User;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.util.AppHelpers;

public class CommentPreviewCard extends RelativeLayout {

    private AvatarView avatar;

    private TextView date;

    private TextView author;

    private TextView comment;
    private TextView viewComments;
    private Context context;

    public CommentPreviewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.card_comment_preview, this);

        avatar = (AvatarView) view.findViewById(R.id.document_comments_avatar);
        date = (TextView) view.findViewById(R.id.document_comments_date);
        author = (TextView) view.findViewById(R.id.document_comments_author);
        comment = (TextView) view.findViewById(R.id.document_comments_comment);
        viewComments = (TextView) view.findViewById(R.id.document_comments_view_comments);
    }

    /**
     * Expects at least one pin; for an empty array pins.length - 1 is -1 and the index access
     * throws.
     */
    public void bind(PinnedHosts pinnedHosts) {
        Event[] pins = pinnedHosts.getPins();
        final Event latest = pins[pins.length - 1];
        User latestAuthor = latest.getCategory();
        // The avatar is loaded from the user's display name, and the author line shows the primary
        // email.
        avatar.loadAvatar(latestAuthor.getDisplayName());
        author.setText(latestAuthor.getPrimaryEmail());
        date.setText(AppHelpers.formatRelativeDate(context, latest.getDate(), new PlaceholderStub()));
        comment.setText(latest.getSubtitle());
        // The plural form is chosen by the pin count and the same count is then formatted into it,
        // so three pins use the plural form with 3 inserted.
        String allComments = String.format(getResources().getQuantityString(R.plurals.document_comments, pins.length), pins.length);
        viewComments.setText(allComments);
    }

    public CommentPreviewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
}
