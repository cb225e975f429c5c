/*
 * Shows a share summary: a description of the attachment, a pluralised recipient count, an
 * optional message box and a flow of contact chips for the recipients. showSummary looks its views
 * up in rootView, so it needs onCreateView to have run first. It also assigns messageInput, so
 * getMessage and setMessage only work after showSummary. The number of chips rendered is capped by
 * an estimate of how many fit on the screen.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.views.ContactChipFlowLayout;
import com.obroto.huddle.frontend.views.LockableScrollView;
import com.obroto.huddle.model.User;

import java.util.Arrays;
import java.util.List;

public class ShareFragment extends Fragment {

  private View rootView;
  private EditText messageInput;

  public String getMessage() {
    // Empty text is returned as null rather than "", so callers can treat a missing message as
    // absent.
    if (messageInput.getText().length() == 0) {
      return null;
    }

    return messageInput.getText().toString();
  }

  public void showSummary(String attachmentString, User[] recipients) {
    LockableScrollView scrollView =
        (LockableScrollView) rootView.findViewById(R.id.flow_layout_scroll);
    scrollView.setScrollLocked(true);

    String localizedString =
        getResources().getString(R.string.share_summary_info, attachmentString);

    // The recipient count both selects the plural form and fills the format argument, so 1 and 5
    // recipients can produce differently worded text.
    String recipientText =
        getResources().getQuantityString(R.plurals.share_summary_info_recipients,
                                         recipients.length,
                                         recipients.length);

    TextView attachmentView = (TextView) rootView.findViewById(R.id.share_summary_file_info);
    TextView recipientView = (TextView) rootView.findViewById(R.id.share_summary_user_info);

    attachmentView.setText(localizedString);
    recipientView.setText(recipientText);

    // messageInput is bound here rather than in onCreateView.
    messageInput = (EditText) rootView.findViewById(R.id.share_optional_message);

    ContactChipFlowLayout shareLayout =
        (ContactChipFlowLayout) rootView.findViewById(R.id.share_summary_recipients);

    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int screenWidth = metrics.widthPixels;

    // Estimate how many chips fit on screen so that only those are rendered
    int fontSizeInSp = 14;
    int fontSize =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeInSp,
                                        Resources.getSystem().getDisplayMetrics());

    int maxCharacters = 12;
    // Every chip is assumed to be 12 characters at 14 sp. For example, with a scale of 2.0 the
    // font is 28 px and a chip is 336 px. With 8 px margins on each side, a 1080 px screen fits
    // 1080 / 352 = 3 chips per row.
    int chipWidth = fontSize * maxCharacters;
    float chipMargins = getResources().getDimension(R.dimen.chip_external_margin) * 2;
    int canFitInRow = (int) (screenWidth / (chipWidth + chipMargins));

    // Despite its name, this variable holds the full display height in pixels.
    int statusBarHeight = metrics.heightPixels;
    float attachmentInfoHeight = getResources().getDimension(R.dimen.share_summary_file_info_height);
    float messageHeight = getResources().getDimension(R.dimen.share_summary_comment_box_height);
    // The height left for chips is the display height minus the attachment info and the message
    // box. For example, 1920 − 200 − 400 gives 1320 px. With 32 px chips plus 16 px of margins
    // that is 27 rows, so 27 × 3 = 81 chips at most.
    float selectorHeight = statusBarHeight - attachmentInfoHeight - messageHeight;
    float chipHeight = getResources().getDimension(R.dimen.contact_chip_height);
    float spaceForChips = selectorHeight;
    float chipHeightWithMargins = chipHeight + getResources().getDimension(R.dimen.chip_external_margin) * 2;
    int canFitRows = (int) (spaceForChips / chipHeightWithMargins);

    int maxChipsToRender = canFitRows * canFitInRow;

    // The smaller of the recipient count and the estimate is used, so an estimate of zero renders
    // no chips.
    int recipientCount = recipients.length < maxChipsToRender ? recipients.length
        : maxChipsToRender;

    // Only the first recipientCount users get chips, but the count text above still reports
    // recipients.length.
    List<User> chipUsers = Arrays.asList(Arrays.copyOfRange(recipients, 0, recipientCount));
    shareLayout.setUsers(chipUsers);
  }

  public void setMessage(String message) {
    messageInput.setText(message, TextView.BufferType.EDITABLE);
    // The cursor is placed after the inserted text so that typing continues at the end.
    messageInput.setSelection(message.length());
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_share, container, false);
    return rootView;
  }
}
