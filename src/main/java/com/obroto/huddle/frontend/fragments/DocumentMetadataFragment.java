/*
 * Shows a document's metadata cards (details, approvals, description, comments preview, bookmark
 * and open-in) and hands each click back to the host activity. The host must implement
 * DocumentPreviewBarListener, which onAttach enforces with a cast. onCreateView finds the views
 * and wires the clicks. onResume then calls onDocumentMetadataReady so the host can call
 * bindDocument, setComments, setApprovals and the show, hide and bookmark-state methods. Those
 * setters use fields set in onCreateView, so they only work after it has run.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.model.Timetable;
import com.obroto.huddle.frontend.FileSizeFormatter;
import com.obroto.huddle.frontend.FontHelper;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.frontend.views.ApproversView;
import com.obroto.huddle.frontend.views.AvatarView;
import com.obroto.huddle.frontend.views.CommentPreviewCard;
import com.obroto.huddle.frontend.views.ExpandableTextView;
import com.obroto.huddle.frontend.views.FileTypeIconDrawable;
import com.obroto.huddle.util.AppHelpers;

import logging.core.Logger;

public class DocumentMetadataFragment extends Fragment {

  private AvatarView actorAvatar;
  private View approvalDivider;
  private ApproversView approversView;
  private View openInCard;
  private View noCommentsCard;
  private CommentPreviewCard commentPreviewCard;
  private LinearLayout bookmarkCard;
  private TextView bookmarkText;
  private ImageView bookmarkImage;
  private ExpandableTextView descriptionView;
  private View detailsCard;
  private Message document;
  private DocumentPreviewBarListener listener;

  public void hideBookmarkCard() {
    bookmarkCard.setVisibility(View.GONE);
  }

  public void hideOpenInCard() {
    openInCard.setVisibility(View.GONE);
  }

  public void setApprovals(Timetable approvals) {
    approversView.setDueDetails(approvals);
  }

  /**
   * Swaps both label and badge: a filled badge with the remove action when bookmarked, an outline
   * badge with the add action otherwise.
   */
  public void updateBookmarkState(boolean bookmarked) {
    Drawable image;
    if (bookmarked) {
      bookmarkText.setText(R.string.bookmark_action_remove);
      image = ContextCompat.getDrawable(getActivity(), R.drawable.icon_bookmark_badge_filled);
    } else {
      bookmarkText.setText(R.string.bookmark_action_add);
      image = ContextCompat.getDrawable(getActivity(), R.drawable.icon_bookmark_badge_outline);
    }
    bookmarkImage.setImageDrawable(image);
  }

  /**
   * Keeps the document in a field and fills the details card. Note that the description view
   * receives the document's kind.
   */
  public void bindDocument(Message documentHost) {
    document = documentHost;

    descriptionView.setText(documentHost.getKind());
    FontHelper.applyFont(descriptionView);

    Drawable fileTypeIcon = new FileTypeIconDrawable(getActivity(), document);
    ImageView fileTypeImageView = (ImageView) detailsCard.findViewById(R.id.document_details_icon);
    fileTypeImageView.setImageDrawable(fileTypeIcon);

    TextView titleText = (TextView) detailsCard.findViewById(R.id.document_details_title);
    titleText.setText(document.getTitle2());

    String name = document.getParent().getName();
    TextView authorText = (TextView) detailsCard.findViewById(R.id.document_details_author);
    authorText.setText(name);

    actorAvatar.loadAvatar(document.getParent().getUrl());

    // Any difference between the created and updated timestamps selects the updated label; equal
    // ones select the added label. The relative date always comes from the updated timestamp, and
    // the combined label fills the version-and-date string alongside the level.
    String format =
        document.getCreated().compareTo(document.getUpdated()) != 0 ? getString(R.string.updated) : getString(R.string.added);
    String date = AppHelpers.formatRelativeDate(getActivity(), document.getUpdated(), new PlaceholderStub());
    String detail = String.format("%s %s", format, date);
    TextView detailsText = (TextView) detailsCard.findViewById(R.id.document_details_meta);
    detailsText.setText(getString(R.string.document_version_and_date, document.getLevel(), detail));

    String fileSize = FileSizeFormatter.formatSize(document.getSize());
    TextView fileSizeText = (TextView) detailsCard.findViewById(R.id.document_details_file_size);
    fileSizeText.setText(fileSize);

    // Only active documents show the approval divider and section, and setApproval runs before
    // they become visible.
    if (document.isActive()) {
      approversView.setApproval(document);
      approvalDivider.setVisibility(View.VISIBLE);
      approversView.setVisibility(View.VISIBLE);
    } else {
      approvalDivider.setVisibility(View.GONE);
      approversView.setVisibility(View.GONE);
    }
  }

  public void setComments(PinnedHosts commentsHost) {

    // A null host and an empty pin array both show the no-comments card. bind runs only when there
    // is at least one pin.
    if (commentsHost == null || commentsHost.getPins().length == 0) {
      noCommentsCard.setVisibility(View.VISIBLE);
      commentPreviewCard.setVisibility(View.GONE);
    } else {
      commentPreviewCard.bind(commentsHost);
      noCommentsCard.setVisibility(View.GONE);
      commentPreviewCard.setVisibility(View.VISIBLE);
    }
  }

  public void showBookmarkCard() {
    bookmarkCard.setVisibility(View.VISIBLE);
  }

  /**
   * The null check lets this be called before the view exists without throwing.
   */
  public void showOpenInCard() {
    if (openInCard != null) {
      openInCard.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A host that does not implement the listener is logged, then rethrown as a ClassCastException
   * with a clearer message, so the failure surfaces at attach time.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      listener = (DocumentPreviewBarListener) activity;
    } catch (ClassCastException e) {
      Logger.error(e, "DocumentMetadataFragment exception");
      throw new ClassCastException(activity.toString() + " must implement DocumentPreviewBarFragmentListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view itself.
    View view = inflater.inflate(R.layout.fragment_document_metadata, container, false);

    detailsCard = view.findViewById(R.id.document_details_card);
    openInCard = view.findViewById(R.id.document_open_in_card);
    openInCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOpenInClicked();
      }
    });
    View shareCard = view.findViewById(R.id.document_share_card);
    shareCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onShareClicked();
      }
    });

    descriptionView = (ExpandableTextView) view.findViewById(R.id.document_details_description);
    noCommentsCard = view.findViewById(R.id.document_no_comments_card);
    noCommentsCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onCommentsClicked();
      }
    });

    commentPreviewCard = (CommentPreviewCard) view.findViewById(R.id.document_comments_preview_card);
    commentPreviewCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onCommentsClicked();
      }
    });

    // These three live inside the details card, so they are looked up from it rather than from the
    // whole layout.
    actorAvatar = (AvatarView) detailsCard.findViewById(R.id.document_details_actor_avatar);
    approvalDivider = detailsCard.findViewById(R.id.document_details_approval_divider);
    approversView = (ApproversView) detailsCard.findViewById(R.id.document_details_approval_section);

    bookmarkCard = (LinearLayout) view.findViewById(R.id.document_bookmark_card);
    bookmarkCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onBookmarkDetailsClicked();
      }
    });
    bookmarkText = (TextView) view.findViewById(R.id.card_bookmark_text);
    bookmarkImage = (ImageView) view.findViewById(R.id.card_bookmark_image);

    return view;
  }

  /**
   * Fires on every resume, not just the first, so the host can rebind each time the fragment
   * returns.
   */
  @Override
  public void onResume() {
    super.onResume();
    listener.onDocumentMetadataReady(this);
  }

  /**
   * Callbacks the host activity must supply. Every card click in this fragment is routed through
   * one of them.
   */
  public interface DocumentPreviewBarListener {

    void onBookmarkDetailsClicked();

    void onDocumentMetadataReady(DocumentMetadataFragment metadataFragment);

    void onOpenInClicked();

    void onCommentsClicked();

    void onShareClicked();

  }

}
