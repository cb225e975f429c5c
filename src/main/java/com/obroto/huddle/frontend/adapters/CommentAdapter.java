/*
 * Lists the comments of a thread, optionally split into groups by each comment's count value, with
 * a separator row heading each group. setComments sorts the array, counts the groups and records
 * in a sparse array which adapter positions hold separators and which count each one shows.
 * getItemCount, getItemViewType and onBindViewHolder all read that map to tell separators from
 * comments and to turn a position back into an array index. addComment goes through setComments,
 * so the map is rebuilt after every change.
 */
package com.obroto.huddle.frontend.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.comparators.NullLastComparator;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.User;
import com.obroto.huddle.frontend.FontHelper;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.frontend.views.AvatarView;
import com.obroto.huddle.util.AppHelpers;

import java.util.Arrays;
import java.util.Collections;

public class CommentAdapter extends RecyclerView.Adapter {

  /**
   * Maps an adapter position to the count shown by the separator there; it stays empty when
   * versions are off.
   */
  private final SparseArray<Integer> separatorPositions = new SparseArray<>();
  private Event[] comments = new Event[0];
  private int separatorCount = 0;
  private boolean versionsEnabled = true;

  public CommentAdapter() {

  }
  /**
   * Builds an array one longer with the new comment last, then lets setComments sort it and
   * rebuild the separators, so the comment may not stay last.
   */
  public void addComment(Event comment){
    int oldLen = comments.length;
    int newLen = oldLen + 1;
    Event[] newComments = new Event[newLen];
    System.arraycopy(comments, 0, newComments, 0, oldLen);
    newComments[newLen-1] = comment;
    this.comments = newComments;

    setComments(newComments, versionsEnabled);
  }

  public void saveState(Bundle outState) {
    outState.putSerializable("comment_adapter_comments", comments);
    outState.putBoolean("comment_adapter_versions_enabled", versionsEnabled);
  }

  public void setComments(Event[] comments, boolean versionsEnabled) {
    if (comments == null) {
      return;
    }

    // Arrays.asList is backed by the array, so this sorts the caller's array in place. Each change
    // of count along the sorted order starts a new group below.
    Collections.sort(Arrays.asList(comments), new NullLastComparator());
    this.comments = comments;
    this.versionsEnabled = versionsEnabled;

    separatorPositions.clear();
    separatorCount = 0;

    if (versionsEnabled) {
      // First pass: one separator per run of equal counts. For example, counts 1, 1, 2 give two
      // separators and five rows.
      int lastCountHack = -1;
      for (Event comment : comments) {
        if (lastCountHack != comment.getCount()) {
          lastCountHack = comment.getCount();
          separatorCount += 1;
        }
      }

      // Second pass walks adapter positions, and subtracting the separators placed so far gives
      // the array index. For counts 1, 1, 2 this puts separators at 0 and 3, with comments at 1, 2
      // and 4.
      int numComments = getItemCount();
      lastCountHack = -1;
      for (int i = 0; i < numComments; i += 1) {
        int dataIndex = i - separatorPositions.size();
        Event comment = this.comments[dataIndex];
        if (lastCountHack != comment.getCount()) {
          lastCountHack = comment.getCount();
          separatorPositions.put(i, comment.getCount());
        }
      }
    }

    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return comments.length + separatorCount;
  }

  @Override
  public int getItemViewType(int position) {
    if (separatorPositions.get(position) != null) {
      return 0;
    }
    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder c, int position) {
    CommentViewHolder viewHolder = (CommentViewHolder)c;
    int viewType = getItemViewType(position);
    if(viewType == 0){
      // The separator text is the version_separator string formatted with the group's count.
      int version = separatorPositions.get(position);
      String text = viewHolder.message.getContext().getString(R.string.version_separator, version);
      viewHolder.message.setText(text);
      return;
    }


    // Walks from the top, holding dataIndex back by one for every separator passed. With
    // separators at 0 and 3, position 4 maps to comments[2].
    int numComments = getItemCount();
    Event comment = null;
    for (int i = 0, dataIndex = 0; i < numComments; i += 1, dataIndex += 1) {
      if (i == position) {
        comment = comments[dataIndex];
        break;
      }
      if (separatorPositions.get(i) != null) {
        dataIndex -= 1;
      }
    }

    // getCategory supplies the user whose display name loads the avatar and whose primary email is
    // shown as author.
    User creator = comment.getCategory();
    viewHolder.avatar.loadAvatar(creator.getDisplayName());
    viewHolder.author.setText(creator.getPrimaryEmail());
    String date = AppHelpers.formatRelativeDate(viewHolder.date.getContext(), comment.getDate(), new PlaceholderStub());
    viewHolder.date.setText(date);
    viewHolder.message.setText(comment.getSubtitle());
    FontHelper.applyFont(viewHolder.message);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    int res = R.layout.list_item_comment;
    if(viewType == 0){
      res = R.layout.list_item_comment_separator;
    }

    // Both row kinds share CommentViewHolder; separator rows only set its message view.
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new CommentViewHolder(inflater.inflate(res, parent, false));
  }

  public static final class CommentViewHolder extends RecyclerView.ViewHolder {
    final TextView message;
    final AvatarView avatar;
    final TextView author;
    final TextView date;

    public CommentViewHolder(View root) {
      super(root);
      message = (TextView)root.findViewById(R.id.comment_message);
      avatar = (AvatarView)root.findViewById(R.id.comment_avatar);
      author = (TextView)root.findViewById(R.id.comment_author);
      date = (TextView)root.findViewById(R.id.comment_date);
    }
  }
}
