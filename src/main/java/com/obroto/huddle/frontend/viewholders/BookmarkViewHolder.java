/*
 * List row for a bookmark record, rendered in one of two modes. An enabled record shows its extra
 * text at full opacity, hides the delete button and sends row clicks to BookmarkOpenListener. A
 * disabled record shows an unavailability message chosen from its summary, dims the icon and
 * metadata to half opacity, and shows a delete button wired to BookmarkDeleteListener. Both
 * listeners reach the adapter's ItemListener through the package-visible listener field.
 */
package com.obroto.huddle.frontend.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.adapters.ItemListAdapter;
import com.obroto.huddle.frontend.views.FileTypeIconDrawable;
import com.obroto.huddle.model.Record;

public class BookmarkViewHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private RelativeLayout container;
    private TextView title;
    private TextView metadata;
    private LinearLayout metaContainer;
    private TextView deleteButton;

    /**
     * Package-private so that the two click listeners in this package can call it.
     */
    ItemListAdapter.ItemListener listener;
    private Context context;

    private BookmarkViewHolder(final Context context, final View view,
                               final ItemListAdapter.ItemListener listener) {
        super(view);
        this.listener = listener;
        this.context = context;

        this.title = (TextView) view.findViewById(R.id.bookmark_title);
        this.metadata = (TextView) view.findViewById(R.id.bookmark_metadata);
        this.icon = (ImageView) view.findViewById(R.id.bookmark_icon);
        this.container = (RelativeLayout) view.findViewById(R.id.bookmark_container);

        this.deleteButton = (TextView) view.findViewById(R.id.bookmark_delete);
        this.metaContainer = (LinearLayout) view.findViewById(R.id.bookmark_meta_container);
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds the view itself.
     */
    public static BookmarkViewHolder create(final Context context, ViewGroup parent,
                                            ItemListAdapter.ItemListener listener) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_bookmark, parent, false);
        return new BookmarkViewHolder(context, itemView, listener);
    }

    public void bind(final Record bookmark) {
        final FileTypeIconDrawable drawable = new FileTypeIconDrawable(context, bookmark.getPathCode(), bookmark.getSymbol());
        icon.setImageDrawable(drawable);
        title.setText(bookmark.getNote());

        // Text, clickability, alpha and delete-button visibility are set in both branches, so a
        // recycled row does not keep the previous record's look.
        if (bookmark.isEnabled()) {
            metadata.setText(bookmark.getExtra());
            container.setClickable(true);

            metaContainer.setAlpha(1);
            icon.setAlpha(1.0f);
            deleteButton.setVisibility(View.GONE);
            container.setOnClickListener(new BookmarkOpenListener(this, bookmark));
        } else {
            String message;
            // "Deleted" and "Permission" map to their own strings, and any other summary falls
            // back to the default message. The summary must be non-null, because a switch on a
            // String throws on null.
            switch (bookmark.getSummary()) {
                case "Deleted":
                    message = context.getString(R.string.bookmark_unavailable_deleted);
                    break;
                case "Permission":
                    message = context.getString(R.string.bookmark_unavailable_permission);
                    break;
                default:
                    message = context.getString(R.string.bookmark_unavailable_default);
                    break;
            }

            metadata.setText(message);
            container.setClickable(false);

            metaContainer.setAlpha(0.5f);
            icon.setAlpha(0.5f);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new BookmarkDeleteListener(this, bookmark));
        }
    }
}
