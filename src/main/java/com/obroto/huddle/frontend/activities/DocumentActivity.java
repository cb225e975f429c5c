/*
 * Displays one workspace document and keeps its preview, metadata overlay and bookmark controls in
 * step with events arriving on the bus. onCreate takes the document id from the intent or from
 * saved state, and onResume and configuration changes post a DocumentRequestTask after 400 ms.
 * Each onEventMainThread handler first checks the event against the current document id, and
 * preview events also against the loaded file's level. The Message handler then posts the preview
 * request and the follow-up actions. Rendering is split: image and note attachments go to a
 * PreviewFragment, while everything else is written to disk and shown in a PdfFragment. That PDF
 * path only runs once the ShareList handler has worked out the user's access.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.CommandCompletedEvent;
import com.obroto.huddle.actions.CreateBookmarkRequest;
import com.obroto.huddle.actions.DeleteDocumentRequest;
import com.obroto.huddle.actions.DocumentCommentRequest;
import com.obroto.huddle.actions.FetchFileTeams;
import com.obroto.huddle.actions.FollowAction;
import com.obroto.huddle.actions.MessageAction;
import com.obroto.huddle.actions.PreviewRequest;
import com.obroto.huddle.actions.ReportAction;
import com.obroto.huddle.actions.SessionAction;
import com.obroto.huddle.events.PlaceholderGamma;
import com.obroto.huddle.events.PlaceholderEta;
import com.obroto.huddle.events.PlaceholderEpsilon;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.events.NamedCount;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.domain.events.preview.PreviewFailure;
import com.obroto.huddle.domain.events.preview.PreviewNotReady;
import com.obroto.huddle.events.PreviewProgress;
import com.obroto.huddle.model.Access;
import com.obroto.huddle.model.Attachment;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.model.Record;
import com.obroto.huddle.model.RecordList;
import com.obroto.huddle.model.ShareList;
import com.obroto.huddle.model.Timetable;
import com.obroto.huddle.model.User;
import com.obroto.huddle.model.Workspace;
import com.obroto.huddle.frontend.animation.MarginAnimation;
import com.obroto.huddle.frontend.dialogs.DocumentOpenDialogFragment;
import com.obroto.huddle.frontend.fragments.DocumentMetadataFragment;
import com.obroto.huddle.frontend.fragments.DocumentPreviewBarFragment;
import com.obroto.huddle.frontend.fragments.HuddleNotePreviewFragment;
import com.obroto.huddle.frontend.fragments.ImagePreviewFragment;
import com.obroto.huddle.frontend.fragments.PreviewFragment;
import com.obroto.huddle.frontend.views.ApprovalStatusView;
import com.obroto.huddle.frontend.views.ApproversView;
import com.obroto.huddle.frontend.views.DocumentActivityView;
import com.obroto.huddle.util.AppHelpers;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.listeners.TextSelectionListeners;
import com.segment.analytics.Properties;

import shared.util.text.builders.LogUtil;
import logging.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DocumentActivity extends AbstractHuddleActivity implements
        DocumentActivityView.DocumentCallbacks,
        PreviewFragment.PreviewFragmentListener,
        DocumentPreviewBarFragment.DocumentPreviewBarListener,
        DocumentMetadataFragment.DocumentPreviewBarListener,
        ApproversView.ApprovalListener {

    /**
     * Intent extra keys. createIntent writes them and onCreate reads them back.
     */
    private static final String INTENT_EXTRA_DOCUMENT_ID = "INTENT_EXTRA_DOCUMENT_ID";
    private static final String INTENT_EXTRA_PREVIOUS_LOCATION = "INTENT_EXTRA_PREVIOUS_LOCATION";

    /**
     * Values stored in previewMode. IMAGE covers both image and note attachments; PDF covers every
     * other attachment type.
     */
    private static final int PREVIEW_MODE_PDF = 0;
    private static final int PREVIEW_MODE_IMAGE = 1;

    /**
     * The same tag is used for whichever fragment sits in the preview container.
     * findPreviewFragment casts the tagged fragment to PreviewFragment and removePreviewFragment
     * casts it to PdfFragment, so each must only be called while previewMode matches its fragment
     * type.
     */
    private static final String PREVIEW_FRAGMENT_TAG = "PREVIEW_FRAGMENT_TAG";

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate. A key changed on one side only would
     * silently restore default values.
     */
    private static final String KEY_OVERLAY_STATE = "overlayStateKey";
    private static final String KEY_DOWNLOAD_CANCELLED = "downloadCancelledKey";
    private static final String KEY_DOCUMENT_ID = "documentIdKey";
    private static final String KEY_BOOKMARKED = "documentBookmarked";
    private static final String KEY_PREVIEW_MODE = "previewModeKey";

    /**
     * Initial value of currentPage. onPageChanged compares against it to skip the first page-0
     * report.
     */
    private static final int CURRENT_PAGE_START = 0;

    /**
     * Latest Message received for documentId. It is null until the first matching event and is
     * never reset to null, so every handler that returns early on null waits for that first load.
     */
    private Message file;
    /**
     * Latest Attachment that passed isCurrentFile. It is dropped when a Message arrives with a
     * different level, and the ShareList handler replays it into showPreview once permissions are
     * known.
     */
    private Attachment preview;
    /**
     * Last PinnedHosts event for this document. It is handed to whichever overlay fragment
     * registers later.
     */
    private PinnedHosts filePermissions;
    private DocumentActivityView documentView;
    private FragmentManager fragmentManager;

    /**
     * Timetable whose id matched the file's title. onApprovalChanged marks entries done on it, so
     * an approval change needs this summary to have arrived first.
     */
    private Timetable commentSummary;
    /**
     * Profile read once in onCreate. Its etag decides whether bookmark controls stay visible, and
     * its entry title is compared with workspace member ids to find the user's access.
     */
    private EntryRecord currentUser;
    /**
     * Set by the ShareList handler. READ or EDIT makes showPreview attach the text selection
     * listener.
     */
    private Access accessLevel;

    /**
     * Created on the first PDF preview and reused for every later PdfFragment, so
     * removePreviewFragment can detach the same instance it attached.
     */
    private DocumentListener documentListener;
    /**
     * Last non-null selection reported by the PDF fragment. The document view's menu actions read
     * it.
     */
    private TextSelection textSelection;
    /**
     * Page position of the most recent long press on the PDF.
     */
    private PointF longPressPoint;
    /**
     * Per instance, and saved with the instance state. getDocumentId hands it to the retry
     * listener.
     */
    private String documentId;
    /**
     * Per instance, and saved with the instance state. Stays -1 until the first preview arrives,
     * and -1 takes the PDF branches wherever only IMAGE is tested.
     */
    private int previewMode = -1;
    /**
     * False until the first ShareList event is handled. showPreview returns early while it is
     * false.
     */
    private boolean permissionsLoaded = false;
    // 1: preview bar shown, 2: metadata expanded
    private int overlayState = 1;
    /**
     * Read from the intent on every create. The values 1 and 2 add an extra analytics event on
     * first load; any other value adds none.
     */
    private int previousLocation;
    /**
     * False after a restore. The viewed-file analytics and DocumentCommentRequest are then
     * skipped, and on a fresh launch they fire only for the first Message while file is still
     * null.
     */
    private boolean firstLoad = true;
    /**
     * Set when the user closes the preview, and saved with the instance state. It stops the
     * Message handler from requesting the preview again until a Message with a new level clears
     * it.
     */
    private boolean downloadCancelled = false;
    /**
     * Toolbar container that the margin animations slide up by its own height and back to zero.
     */
    private ViewGroup toolbarAndShadow;
    private ApprovalStatusView approvalStatusView;
    private PdfConfiguration pdfConfig;
    /**
     * The file written by showPreview. removePreviewFragment deletes it.
     */
    private File previewFile;
    /**
     * bookmarkId comes from a matching RecordList record and is cleared by PlaceholderEta. Unlike
     * bookmarked, it is not saved with the instance state, so after a restore bookmarked can be
     * true while bookmarkId is null.
     */
    private String bookmarkId;
    private boolean bookmarked = false;
    private int currentPage = CURRENT_PAGE_START;
    private boolean copyPending;
    /**
     * Application instance cast in onCreate and passed to DocumentOpenDialogFragment.
     */
    private HuddleApplication app2;

    /**
     * Calls equals on the argument, so the argument must be non-null. A null documentId field
     * simply makes the check false.
     */
    private boolean isCurrentDocument(String documentId) {
        return documentId.equals(this.documentId);
    }

    /**
     * Also requires a loaded file whose level equals sequence. For example, with file level 3 an
     * event for level 2 returns false and is ignored as stale.
     */
    private boolean isCurrentFile(String name, int sequence) {
        return isCurrentDocument(name) && file != null && sequence == file.getLevel();
    }

    /**
     * Covers both the no-preview and retry states. Together with getCode() == 5 it decides whether
     * the Open In controls are hidden.
     */
    private boolean isPreviewUnavailable() {
        DocumentActivityView.DocumentState state = documentView.getState();
        return state == DocumentActivityView.DocumentState.NO_PREVIEW_AVAILABLE
                || state == DocumentActivityView.DocumentState.RETRY;
    }

    /**
     * Renders a non-image attachment as a PDF. It writes the bytes to preview.pdf in internal
     * storage, builds a PdfFragment over that file with the configuration, wires selection, page
     * and long-press listeners, and replaces the preview container's fragment. Until permissions
     * have loaded it does nothing; the ShareList handler calls it again with the held preview.
     */
    private void showPreview(Attachment attachment) {
        if (!permissionsLoaded) {
            return;
        }
        // Both READ and EDIT count; only Access.NONE skips the selection change listener below.
        boolean canEdit = accessLevel == Access.READ || accessLevel == Access.EDIT;

        // The configuration is built once per activity instance. A later change in accessLevel
        // does not rebuild it.
        if (pdfConfig == null) {
            PdfConfiguration.Builder configBuilder = new PdfConfiguration.Builder();
            configBuilder.scrollDirection(PageScrollDirection.VERTICAL);
            configBuilder.l(canEdit);
            configBuilder.i(false);
            configBuilder.scrollMode(PageScrollMode.CONTINUOUS);
            configBuilder.o(true);
            pdfConfig = configBuilder.d();
        }

        // Writes file to storage
        previewFile = new File(getFilesDir(), "preview.pdf");
        try {
            FileOutputStream stream = new FileOutputStream(previewFile.getPath());
            // The inner finally closes the stream even when the write throws. Any failure,
            // including one from close, switches to the no-preview state and returns before a
            // fragment is created.
            try {
                stream.write(attachment.getData());
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            Logger.log("--------------- ERROR WRITING FILE");
            e.printStackTrace();
            documentView.setState(DocumentActivityView.DocumentState.NO_PREVIEW_AVAILABLE);
            return;
        }

        // The fragment opens the document from this file URI, so the file has to stay on disk
        // until removePreviewFragment deletes it.
        final PdfFragment pdfFragment = PdfFragment.newInstance(Uri.fromFile(previewFile), pdfConfig);

        // Captured so the anonymous listeners below can pass the activity as a Context; inside
        // them this refers to the listener.
        final Activity activity = this;
        if (canEdit) {
            new CountDownTimer(1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Do nothing
                }

                @Override
                public void onFinish() {
                    copyPending = false;
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(getString(R.string.menu_action_copy), textSelection.b);
                    Toast.makeText(activity, getString(R.string.menu_action_copy), Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                }
            };
            // Stores every non-null new selection. A cleared selection, reported as null, leaves
            // the previous one in the field. Returning true lets the change go ahead.
            pdfFragment.addOnTextSelectionChangeListener(new TextSelectionListeners.TextSelectionChangeListener() {
                @Override
                public boolean onBeforeTextSelectionChange(TextSelection newSelection, TextSelection currentSelection) {
                    if (newSelection != null) {
                        textSelection = newSelection;
                    }
                    return true;
                }

                @Override
                public void onAfterTextSelectionChange(TextSelection newSelection, TextSelection currentSelection) {

                }
            });
        }

        // The document view's menu callbacks are replaced on every preview. Each one acts on the
        // textSelection field rather than on a selection passed in.
        documentView.setListener(new DocumentActivityView.DocumentListener() {
            @Override
            public void onShareRequested() {
                // Puts the selection on the clipboard under the label "Copied" and confirms with a
                // toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied", textSelection.b);
                Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clip);
            }

            @Override
            public void onOpenRequested() {
                // An ACTION_SEND plain-text intent, so the system lets the user choose the
                // receiving app.
                Intent callExternalIntent = new Intent();
                callExternalIntent.setAction(Intent.ACTION_SEND);
                callExternalIntent.putExtra(Intent.EXTRA_TEXT, textSelection.b);
                callExternalIntent.setType("text/plain");
                startActivity(callExternalIntent);
            }

            @Override
            public void onRetryRequested() {
                // The selection is URL-encoded for use as a query parameter. If the encoding is
                // unsupported, url stays null.
                String url = null;
                try {
                    url = URLEncoder.encode(textSelection.b, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                url = ((LogUtil) null).concat("https://www.google.com/search?q=", url);

                // ACTION_VIEW with the built URI hands it to whichever app handles that link,
                // usually a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
            }

            @Override
            public void onDownloadRequested() {
                int page = textSelection.c;
                // Searching a page's text for itself gives index 0. The range therefore starts at
                // the beginning of the page text and covers its whole length, and text selection
                // mode is entered on that page with it.
                int indexStart = pdfFragment.getDocument().getPageText(page).indexOf(pdfFragment.getDocument().getPageText(page));
                Range query = new Range(indexStart, pdfFragment.getDocument().getPageText(page).length());
                pdfFragment.enterTextSelectionMode(page, query);
            }
        });

        // The document view's menu follows selection mode: it is shown when the mode is entered
        // and hidden when it exits.
        pdfFragment.addOnTextSelectionModeChangeListener(new TextSelectionListeners.TextSelectionModeListener() {
            @Override
            public void onEnterTextSelectionMode(TextSelectionController controller) {
                RectF textSelectionBounds = controller.getTextSelection().d.get(0);
                pdfFragment.convertPdfRectToViewRect(textSelectionBounds, controller.getTextSelection().c);
                textSelectionBounds.centerX();
                textSelectionBounds.centerY();
                documentView.showMenu();
            }

            @Override
            public void onExitTextSelectionMode(TextSelectionController controller) {
                documentView.hideMenu();
            }
        });

        // Built only once, so every PdfFragment created later shares this listener and its
        // references to the activity's fields.
        if (documentListener == null) {
            documentListener = new DocumentListener() {
                @Override
                public void onDocumentLoaded(PdfDocument document) {
                    // Switching to PREVIEW here is what replaces the loading or progress display
                    // once the PDF has opened.
                    documentView.setState(DocumentActivityView.DocumentState.PREVIEW);

                }

                @Override
                public void onDocumentLoadFailed(Throwable exception) {
                    // Do nothing
                }

                @Override
                public boolean onDocumentSave(PdfDocument document, DocumentSaveOptions documentSaveOptions) {
                    // Returning false declines any save the PDF fragment attempts, so the preview
                    // file is never written back.
                    return false;
                }

                @Override
                public void onDocumentSaved(PdfDocument document) {
                    // Do nothing
                }

                @Override
                public void onDocumentSaveFailed(PdfDocument document, Throwable exception) {
                    // Do nothing
                }

                @Override
                public void onDocumentSaveCancelled(PdfDocument document) {
                    // Do nothing
                }

                @Override
                public void onPageUpdated(PdfDocument document, int pageIndex) {
                    // Do nothing
                }

                @Override
                public void onPageChanged(PdfDocument document, int pageIndex) {
                    // Skips only the case where currentPage is still 0 and the new index is 0,
                    // which is the initial report for the first page. For example, moving from 0
                    // to 0 is skipped, while 2 to 0 or 0 to 1 updates the page label and
                    // currentPage.
                    if (CURRENT_PAGE_START != currentPage || pageIndex != CURRENT_PAGE_START) {
                        documentView.setPageNumber(pageIndex, document.getPageCount());
                        currentPage = pageIndex;
                    }
                }

                @Override
                public boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation) {
                    // Updates the page label and returns false, so the click is not consumed and
                    // the fragment's own handling continues.
                    documentView.setPageNumber(pageIndex, document.getPageCount());
                    return false;
                }

                @Override
                public void onDocumentZoomed(PdfDocument document, int pageIndex, float scaleFactor) {
                    // Do nothing
                }

                @Override
                public boolean onDocumentClick() {
                    return false;
                }
            };
        }

        // Attached to each new fragment. removePreviewFragment detaches it before the fragment is
        // removed.
        pdfFragment.addDocumentListener(documentListener);


        // A long press on a note annotation vibrates and shows the note's text in an indefinite
        // Snackbar, returning true to consume the press. Any other long press returns false and is
        // left to the fragment.
        pdfFragment.setOnDocumentLongPressListener(new com.pspdfkit.w.e_2() {
            @Override
            public boolean a(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation) {
                longPressPoint = pagePosition;
                if (clickedAnnotation != null && clickedAnnotation.getType() == AnnotationType.NOTE) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 100 milliseconds
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        v.vibrate(100);
                    }
                    final String noteMessage = clickedAnnotation.getContents();
                    // The CLOSE label and the note text are white. The note text is also 1.2 times
                    // larger, across the whole string.
                    SpannableString buttonText = new SpannableString("CLOSE");
                    buttonText.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, buttonText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    SpannableString content = new SpannableString(noteMessage);
                    content.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, noteMessage.length(), 0);
                    content.setSpan(new RelativeSizeSpan(1.2f), 0, noteMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    Snackbar snackbar = Snackbar.make(pdfFragment.getView(), content, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setActionTextColor(getResources().getColor(R.color.huddle_teal));
                    // A Snackbar dismisses itself when its action is clicked, so the empty handler
                    // still closes the note.
                    snackbar.setAction(buttonText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Do nothing
                        }
                    });
                    View snackbarView = snackbar.getView();
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    // A ScrollingMovementMethod lets a long note scroll inside the Snackbar text
                    // view.
                    textView.setMovementMethod(new ScrollingMovementMethod());
                    textView.setFadingEdgeLength(40);
                    textView.setScrollbarFadingEnabled(true);
                    textView.setVerticalFadingEdgeEnabled(true);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    snackbarView.setBackgroundColor(activity.getColor(R.color.huddle_teal));
                    // Max lines equals the number of line-break-separated pieces. For example,
                    // "a\nb\r\nc" gives 3. split drops trailing empty pieces, so "a\n" gives 1.
                    textView.setMaxLines(clickedAnnotation.getContents().split("\r\n|\r|\n").length);
                    snackbar.show();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // replace removes whatever fragment is currently in the container, whether a previous PDF
        // or an image preview, before adding the new one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_document_preview_fragment, pdfFragment, PREVIEW_FRAGMENT_TAG);
        transaction.commit();

    }

    /**
     * Tears down the PDF preview. It detaches the shared listener, invalidates the document's
     * cache, removes the fragment and deletes the preview file. When no tagged fragment exists it
     * does nothing, including leaving the file on disk.
     */
    private void removePreviewFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PdfFragment fragment = (PdfFragment) fragmentManager.findFragmentByTag(PREVIEW_FRAGMENT_TAG);

        if (fragment != null) {
            if (documentListener != null) {
                fragment.removeDocumentListener(documentListener);
            }
            if (fragment.getDocument() != null) {
                fragment.getDocument().invalidateCache();
            }
            transaction.remove(fragment);
            transaction.commit();
            // Deleted only when a PDF fragment was found and previewFile has been set by
            // showPreview in this instance.
            if (previewFile != null) {
                previewFile.delete();
            }
        }
    }

    /**
     * Pushes data that has already arrived into a metadata fragment that has just become ready,
     * because the event handlers only update fragments that exist or are resumed at that moment.
     * The bookmark card is shown in both branches; only its filled state differs. Open In is
     * hidden for code 5 while a preview is usable, or when the note is missing. For example, code
     * 5 in the RETRY state shows it.
     */
    @Override
    public void onDocumentMetadataReady(final DocumentMetadataFragment fragment) {
        if (file != null) {
            fragment.bindDocument(file);
        }
        if (filePermissions != null) {
            fragment.setComments(filePermissions);
        }
        if (commentSummary != null) {
            fragment.setApprovals(commentSummary);
        }
        if (bookmarked) {
            fragment.showBookmarkCard();
            fragment.updateBookmarkState(true);
        } else {
            fragment.showBookmarkCard();
            fragment.updateBookmarkState(false);
        }
        if (file == null) {
            return;
        }
        if ((file.getCode() == 5 && !isPreviewUnavailable()) || file.isNoteMissing()) {
            fragment.hideOpenInCard();
        } else {
            fragment.showOpenInCard();
        }

    }

    /**
     * Opens the comments screen even when file has not loaded yet; only the analytics call is
     * skipped in that case. It matches onCommentCountClicked except for the location value.
     */
    @Override
    public void onCommentsClicked() {
        if (file != null) {
            Properties trackingParameters = new Properties();
            trackingParameters.putValue("location", "details");
            analytics.trackDocumentWith("Android - Workspaces - Files - List Comments", file, trackingParameters);
        }
        startActivity(DocumentCommentsActivity.createIntent(this, documentId));
    }

    @Override
    public void onCommentCountClicked() {
        if (file != null) {
            Properties trackingParameters = new Properties();
            trackingParameters.putValue("location", "fullScreen");
            analytics.trackDocumentWith("Android - Workspaces - Files - List Comments", file, trackingParameters);
        }
        startActivity(DocumentCommentsActivity.createIntent(this, documentId));
    }

    /**
     * Opens team sharing for the loaded file from the details overlay. It does nothing before the
     * file arrives.
     */
    @Override
    public void onShareClicked() {
        if (file == null) {
            return;
        }
        Properties analyticsProperties = new Properties();
        analyticsProperties.putValue("location", "details");
        analytics.trackDocumentWith("Android - Workspaces - Files - Tapped share", file, analyticsProperties);

        startActivity(TeamListActivity.createIntent(this, file));
    }

    /**
     * Same as onShareClicked, tracked with the fullScreen location.
     */
    @Override
    public void onShareClicked2() {
        if (file == null) {
            return;
        }
        Properties analyticsProperties = new Properties();
        analyticsProperties.putValue("location", "fullScreen");
        analytics.trackDocumentWith("Android - Workspaces - Files - Tapped share", file, analyticsProperties);

        startActivity(TeamListActivity.createIntent(this, file));
    }

    /**
     * Deletes the bookmark only when both bookmarked and bookmarkId are set; otherwise it posts a
     * create request. The fields themselves are not changed here: a later RecordList or
     * PlaceholderEta event updates them and refreshes the controls.
     */
    private void trackBookmarkToggle(String location) {
        if (file == null) {
            return;
        }
        final String action;
        if (bookmarked && bookmarkId != null) {
            DeleteDocumentRequest deleteEvent = new DeleteDocumentRequest(bookmarkId);
            bus.post(deleteEvent);
            action = "Android - Workspaces - Files - Removed from bookmarks";
        } else {
            CreateBookmarkRequest createBookmark = new CreateBookmarkRequest(file.getId());
            bus.post(createBookmark);
            action = "Android - Workspaces - Files - Added to bookmarks";
        }
        Properties trackingParameters = new Properties();
        trackingParameters.putValue("location", location);
        analytics.trackDocumentWith(action, file, trackingParameters);
    }

    @Override
    public void onBookmarkClicked() {
        trackBookmarkToggle("fullScreen");
    }

    @Override
    public void onBookmarkDetailsClicked() {
        trackBookmarkToggle("details");
    }

    /**
     * Slides the toolbar up by its full height over 450 ms as the metadata expands. onPreviewReady
     * reverses it back to a zero margin.
     */
    @Override
    public void onMetadataShown() {
        Animation animation = new MarginAnimation(toolbarAndShadow, -toolbarAndShadow.getHeight());
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(450L);
        toolbarAndShadow.startAnimation(animation);
    }

    @Override
    public void onPreviewReady() {
        Animation animation = new MarginAnimation(toolbarAndShadow, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(450L);
        toolbarAndShadow.startAnimation(animation);
    }

    /**
     * Requires both file and commentSummary to be loaded. It updates the file's status, marks the
     * entry done, and refreshes the status view and toolbar offset to match.
     */
    @Override
    public void onApprovalChanged(int approvalState, String entryId) {
        file.setStatus(approvalState);
        commentSummary.markEntryDone(entryId);
        approvalStatusView.setApprovalState(approvalState);
        documentView.updateToolbarOffset(approvalState);
    }

    /**
     * Mirrors onDocumentMetadataReady for the compact preview bar. It fills in the icon, comment
     * count and bookmark state, and sets Open In visibility with the same code 5 rule.
     */
    @Override
    public void registerPreviewBar(DocumentPreviewBarFragment fragment) {
        if (file != null) {
            fragment.setFileIcon(file);
        }
        if (filePermissions != null) {
            fragment.setCommentCount(filePermissions);
        }
        if (bookmarked) {
            fragment.showBookmarkButton();
            fragment.setBookmarkFilled(true);
        } else {
            fragment.showBookmarkButton();
            fragment.setBookmarkFilled(false);
        }
        if (file == null) {
            return;
        }
        if ((file.getCode() == 5 && !isPreviewUnavailable()) || file.isNoteMissing()) {
            fragment.hideOpenInButton();
        } else {
            fragment.showOpenInButton();
        }
    }

    /**
     * Opens the document in another app through DocumentOpenDialogFragment, tracked with the
     * details location.
     */
    @Override
    public void onOpenInClicked() {
        if (file == null) {
            return;
        }
        Properties trackingParameters = new Properties();
        trackingParameters.putValue("location", "details");
        analytics.trackDocumentWith("Android - Workspaces - Files - Open In", file, trackingParameters);

        DocumentOpenDialogFragment.openDocument(app2, this, file, documentView);
    }

    @Override
    public void onOpenInClicked2() {
        if (file == null) {
            return;
        }
        Properties trackingParameters = new Properties();
        trackingParameters.putValue("location", "fullScreen");
        analytics.trackDocumentWith("Android - Workspaces - Files - Open In", file, trackingParameters);

        DocumentOpenDialogFragment.openDocument(app2, this, file, documentView);
    }

    /**
     * Expands the metadata only from overlayState 1 and only once a file is loaded. userAction 1
     * and 2 record analytics with their location. Other values, such as the 0 passed after a
     * preview is closed or not ready, expand without tracking.
     */
    @Override
    public void onPageChanged2(boolean animated, int userAction) {
        if (overlayState == 1 && file != null) {
            overlayState = 2;
            Properties trackingParameters = new Properties();
            switch (userAction) {
                case 1:
                    trackingParameters.putValue("location", "tapDetails");
                    analytics.trackDocumentWith("Android - Workspaces - Files - Expand Details", file, trackingParameters);
                    break;
                case 2:
                    trackingParameters.putValue("location", "tapApprovalsBar");
                    analytics.trackDocumentWith("Android - Workspaces - Files - Expand Details", file, trackingParameters);
                    break;
            }
            documentView.showMetadata(animated);
        }
    }

    /**
     * Marks the download cancelled so the next Message for the same level posts no new
     * PreviewRequest. It then posts the completion event for the preview request, shows the
     * no-preview state and expands the metadata.
     */
    @Override
    public void onPreviewClosed() {
        downloadCancelled = true;
        stopFileSubscription();
        documentView.setState(DocumentActivityView.DocumentState.NO_PREVIEW_AVAILABLE);
        onPageChanged2(true, 0);
    }

    /**
     * Collapses the metadata back to the preview bar. It does nothing unless the metadata is
     * expanded.
     */
    @Override
    public void setPreviewVisible(boolean animated) {
        if (overlayState == 2) {
            overlayState = 1;
            documentView.showPreview(animated);
        }
    }

    /**
     * Reapplies the overlay layout for the new configuration, then repeats the 400 ms delayed
     * request that onResume also posts.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        documentView.showPreviewDelayed(overlayState);
        super.onConfigurationChanged(newConfig);
        new Handler().postDelayed(new DocumentRequestTask(this), 400L);
    }

    /**
     * Either restores the five saved values or starts in the loading state with the id from the
     * intent. In both cases the toolbar, tint and click listeners are then set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        setupToolbar(R.id.activity_document_toolbar);
        enableHomeAsUp();
        fragmentManager = getSupportFragmentManager();
        getWindow().setBackgroundDrawable(null);

        app2 = (HuddleApplication) getApplication();
        currentUser = app2.getSessionHolder().getProfile();

        documentView = (DocumentActivityView) findViewById(R.id.activity_document_view);
        documentView.init(this);
        // Restores the five values saved in onSaveInstanceState; the keys must match.
        if (savedInstanceState != null) {
            overlayState = savedInstanceState.getInt(KEY_OVERLAY_STATE);
            downloadCancelled = savedInstanceState.getBoolean(KEY_DOWNLOAD_CANCELLED);
            documentId = savedInstanceState.getString(KEY_DOCUMENT_ID);
            bookmarked = savedInstanceState.getBoolean(KEY_BOOKMARKED);
            previewMode = savedInstanceState.getInt(KEY_PREVIEW_MODE, -1);
            firstLoad = false;
        } else {
            documentView.setState(DocumentActivityView.DocumentState.LOADING_DOCUMENT);
            String name = getIntent().getStringExtra(INTENT_EXTRA_DOCUMENT_ID);
            // Without the extra, the id stays null.
            if (name != null) {
                documentId = name;
            }
        }

        // Read even on restore, because the same intent is delivered to the recreated activity.
        previousLocation = getIntent().getIntExtra(INTENT_EXTRA_PREVIOUS_LOCATION, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_document_toolbar);
        toolbarAndShadow = (ViewGroup) findViewById(R.id.toolbar_and_shadow);

        Drawable upArrow = toolbar.getNavigationIcon();
        if (upArrow != null) {
            upArrow.setColorFilter(getResources().getColor(R.color.text_sub_title), PorterDuff.Mode.MULTIPLY);
        }

        AppHelpers.tintBackground(this, toolbar, R.color.card_default);
        int toolbarTextColor = getColor(R.color.text_sub_title);
        toolbar.setTitleTextColor(toolbarTextColor);

        // Tapping the toolbar collapses the expanded metadata back to the preview.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviewVisible(true);
            }
        });

        approvalStatusView = (ApprovalStatusView) findViewById(R.id.activity_document_status);
        // Tapping the approval status expands the metadata, tracked as a tap on the approvals bar
        // (userAction 2).
        approvalStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPageChanged2(true, 2);
            }
        });
        documentView.showPreviewDelayed(overlayState);
    }

    /**
     * Handles each update of the file record. A nonzero rank stores the file and leaves the
     * screen. Otherwise it records first-view analytics, resets the preview on a level change,
     * requests the preview unless it was cancelled, stores the file, and posts requests for teams
     * and related data. It finishes by updating the overlay controls and checking bookmark
     * eligibility.
     */
    public void onEventMainThread(Message file) {
        if (!isCurrentDocument(file.getId())) {
            return;
        }
        // A nonzero rank shows the processing toast and closes the activity, skipping the rest of
        // the handler.
        if (file.getRank() != 0) {
            this.file = file;
            Toast.makeText(this, getString(R.string.document_processing_toast), Toast.LENGTH_SHORT).show();
            super.onBackPressed();
            finish();
            return;
        }
        if (firstLoad && this.file == null) {
            NotificationItem notification = new NotificationItem(file);
            DocumentCommentRequest documentModel = new DocumentCommentRequest(notification);
            bus.post(documentModel);
            analytics.trackDocument("File - Viewed", file);
            switch (previousLocation) {
                case 1:
                    analytics.trackOnlineDocument("Android - Open in app - Document", file);
                    break;
                case 2:
                    analytics.trackOnlineDocument("Android - Activity - Open File", file);
                    break;
            }
        }
        // A different level means a new version of the file. The held preview is dropped and the
        // current preview torn down in the way that matches previewMode, and cancellation is
        // cleared so the new version is downloaded. For example, a held level 2 followed by an
        // event at level 3 takes this branch.
        if (this.file != null && file.getLevel() != this.file.getLevel()) {
            preview = null;
            if (previewMode == PREVIEW_MODE_IMAGE) {
                PreviewFragment fragment = findPreviewFragment();
                if (fragment != null) {
                    fragment.loadPreview();
                }
            } else {
                removePreviewFragment();
            }
            documentView.setState(DocumentActivityView.DocumentState.LOADING_DOCUMENT);
            downloadCancelled = false;
        }
        if (!downloadCancelled) {
            PreviewRequest previewRequest = new PreviewRequest(file);
            bus.post(previewRequest);
        }
        // Assigned only after the level comparison above, which needs the previous level.
        this.file = file;
        setTitle(this.file.getTitle2());

        int approvalState = this.file.getStatus();
        approvalStatusView.setApprovalState(approvalState);
        documentView.updateToolbarOffset(approvalState);
        documentView.setNoPreviewEnabled(this.file.isNoteMissing());
        FetchFileTeams fileTeams = new FetchFileTeams(this.file.getHint(), this.file.getId());
        bus.post(fileTeams);

        MessageAction messageAction = new MessageAction(documentId, this.file.getPath());
        bus.post(messageAction);

        if (this.file.getTitle() != null) {
            ReportAction reportAction = new ReportAction(documentId, this.file.getTitle());
            bus.post(reportAction);
        }

        DocumentPreviewBarFragment previewBar = documentView.getPreviewBarFragment();
        DocumentMetadataFragment metadataFragment = documentView.getMetadataFragment();

        // Only the fragment for the current overlay state is refreshed here. The other one
        // receives the file when it registers or becomes ready.
        if (overlayState == 1) {
            if (previewBar != null && previewBar.isResumed()) {
                previewBar.setFileIcon(this.file);
            }
        } else {
            if (metadataFragment != null && metadataFragment.isResumed()) {
                metadataFragment.bindDocument(this.file);
            }
        }
        if ((this.file.getCode() == 5 && !isPreviewUnavailable()) || this.file.isNoteMissing()) {
            hideOverlayButtons();
        } else {
            showOverlayButtons();
        }
        // A null or empty etag counts as no usable session, so the bookmark controls are hidden.
        boolean userExists = currentUser.getEtag() != null && !currentUser.getEtag().isEmpty();
        if (!userExists) {
            collapseOverlayTools(previewBar, metadataFragment);
        } else {
            // Without a badge the bookmark controls are hidden. With one, a SessionAction is
            // posted with the etag and true; PlaceholderEpsilon posts the same action with false.
            if (this.file.getBadge() != null) {
                SessionAction etag = new SessionAction(currentUser.getEtag(), true);
                bus.post(etag);
            } else {
                collapseOverlayTools(previewBar, metadataFragment);
            }
        }
    }

    /**
     * Hides the bookmark controls, but only on fragments that are currently resumed.
     */
    private void collapseOverlayTools(DocumentPreviewBarFragment previewBar, DocumentMetadataFragment metadataFragment) {
        if (previewBar != null && previewBar.isResumed()) {
            previewBar.hideBookmarkButton();
        }
        if (metadataFragment != null && metadataFragment.isResumed()) {
            metadataFragment.hideBookmarkCard();
        }
    }

    /**
     * Unlike the bookmark helpers, this updates both fragments whenever they exist, whether or not
     * they are resumed.
     */
    private void showOverlayButtons() {
        DocumentMetadataFragment metadataFragment = documentView.getMetadataFragment();
        if (metadataFragment != null) {
            metadataFragment.showOpenInCard();
        }
        DocumentPreviewBarFragment previewBarFragment = documentView.getPreviewBarFragment();
        if (previewBarFragment != null) {
            previewBarFragment.showOpenInButton();
        }
    }

    private void hideOverlayButtons() {
        DocumentMetadataFragment metadataFragment = documentView.getMetadataFragment();
        if (metadataFragment != null) {
            metadataFragment.hideOpenInCard();
        }
        DocumentPreviewBarFragment previewBarFragment = documentView.getPreviewBarFragment();
        if (previewBarFragment != null) {
            previewBarFragment.hideOpenInButton();
        }
    }

    /**
     * Home first collapses expanded metadata. Otherwise it stops the preview request, releases the
     * preview, and opens the parent folder by its label, or the home screen when no file has
     * loaded.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (overlayState == 2) {
                setPreviewVisible(true);
                return true;
            }
            stopFileSubscription();
            // In image mode the PreviewFragment is asked to load its preview instead of being
            // removed.
            if (previewMode == PREVIEW_MODE_IMAGE) {
                if (findPreviewFragment() != null) {
                    findPreviewFragment().loadPreview();
                }
            } else {
                removePreviewFragment();
            }
            Intent intent;
            if (file == null) {
                intent = HomeActivity.createIntent(this);
            } else {
                String parentFolderLabel = file.getLabel();
                intent = FolderActivity.folderIntent(this, parentFolderLabel);
            }
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the preview request only when the activity is finishing, so a configuration change
     * keeps the download running. onStop repeats the same check.
     */
    @Override
    protected void onPause() {
        if (isFinishing()) {
            stopFileSubscription();
        }
        super.onPause();
    }

    /**
     * Runs on every resume, including the first one, 400 ms after resuming.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Handler handler = new Handler();
        Runnable action = new DocumentRequestTask(this);
        handler.postDelayed(action, 400);
    }

    /**
     * Writes the same five keys that onCreate restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_OVERLAY_STATE, overlayState);
        outState.putBoolean(KEY_DOWNLOAD_CANCELLED, downloadCancelled);
        outState.putString(KEY_DOCUMENT_ID, documentId);
        outState.putBoolean(KEY_BOOKMARKED, bookmarked);
        outState.putInt(KEY_PREVIEW_MODE, previewMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        if (isFinishing()) {
            stopFileSubscription();
        }
        super.onStop();
    }

    /**
     * Collapses expanded metadata first. Otherwise it releases the PDF preview, removes each
     * fragment in its own transaction, and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (overlayState == 2) {
            setPreviewVisible(true);
        } else {
            if (previewMode == PREVIEW_MODE_PDF) {
                removePreviewFragment();
            }
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
            finish();
            super.onBackPressed();
        }
    }

    /**
     * previousLocation is 1 or 2 for the analytics cases in the Message handler; any other value
     * records only the general view event.
     */
    public static Intent createIntent(Context context, String name, int previousLocation) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.putExtra(INTENT_EXTRA_DOCUMENT_ID, name);
        intent.putExtra(INTENT_EXTRA_PREVIOUS_LOCATION, previousLocation);
        return intent;
    }

    /**
     * preview is set only after isCurrentFile succeeded, so file is non-null whenever this binding
     * runs.
     */
    @Override
    public void onPreviewResumed(PreviewFragment fragment) {
        if (preview != null) {
            fragment.bindTask(preview, file.isNoteMissing());
        }
    }

    /**
     * Posts a completion event wrapping a fresh PreviewRequest for the current file. It does
     * nothing before a file has loaded.
     */
    private void stopFileSubscription() {
        if (file == null) {
            return;
        }
        CommandCompletedEvent<PreviewRequest> commandCompletedEvent = new CommandCompletedEvent<>(new PreviewRequest(file));
        bus.post(commandCompletedEvent);
    }

    /**
     * Finds the current user's access by matching the last id segment of each workspace member
     * against the user's entry title. Access only rises, from NONE to READ or EDIT and from READ
     * to EDIT. For example, (READ, EDIT) across two workspaces ends as EDIT, while (EDIT, READ)
     * stays EDIT. The break ends only the member loop, so later workspaces are still checked.
     */
    public void onEventMainThread(final ShareList shareList) {
        Access userAccess = Access.NONE;
        final Access write = Access.EDIT;
        final Access read = Access.READ;

        ArrayList<Pair<Workspace, Access>> accesses = shareList.getEntries();

        for (int i = 0; i < accesses.size(); i++) {
            Workspace workspace = accesses.get(i).first;
            Access accessLevelTemp = accesses.get(i).second;
            for (User user : workspace.getMembers()) {
                String id = user.getId();
                // The last path segment is used. For example, "x/y/name" gives "name".
                String[] segments = id.split("/");
                String name = segments[segments.length - 1];
                //Do permission check
                if (currentUser.getEntryTitle().equals(name) && accessLevelTemp != Access.NONE
                        && (accessLevelTemp == write && userAccess == Access.NONE
                        || accessLevelTemp == read && userAccess == Access.NONE
                        || accessLevelTemp == write && userAccess == read)) {
                    userAccess = accessLevelTemp;
                    break;
                }
            }
        }
        // Permissions count as loaded even when no match was found, leaving access at NONE.
        accessLevel = userAccess;
        permissionsLoaded = true;
        // Only PDF-type previews are replayed here. Image and note previews are shown by the
        // Attachment handler without waiting for permissions.
        if (preview != null && preview.getType() != Attachment.AttachmentType.IMAGE && preview.getType() != Attachment.AttachmentType.HUDDLE_NOTE) {
            showPreview(preview);
        }
    }

    /**
     * Marks the file bookmarked when any record's title equals the file id, keeping that record's
     * id for later removal. A list with no match leaves bookmarked unchanged rather than clearing
     * it.
     */
    public void onEventMainThread(RecordList message) {
        DocumentPreviewBarFragment previewBar = documentView.getPreviewBarFragment();
        DocumentMetadataFragment metadataFragment = documentView.getMetadataFragment();
        for (Record bookmark : message.getRecords()) {
            if (file != null && file.getId().equals(bookmark.getTitle())) {
                bookmarked = true;
                bookmarkId = bookmark.getId();
            }
        }
        updateBookmarkUi(previewBar, metadataFragment);
    }

    /**
     * Accepted only when its id equals the file's title. More than 20 entries turns view animation
     * off; for example, 21 entries gives false and 20 gives true.
     */
    public void onEventMainThread(Timetable summary) {
        if (file != null && file.getTitle().equals(summary.getId())) {
            commentSummary = summary;
            if (summary.getEntries().size() > 20) {
                documentView.setAnimated(false);
            } else {
                documentView.setAnimated(true);
            }
            DocumentMetadataFragment metadataFragment = documentView.getMetadataFragment();
            if (metadataFragment != null) {
                metadataFragment.setApprovals(commentSummary);
            }
        }
    }

    /**
     * Leaves through the superclass back handling directly, which skips this class's overlay and
     * preview teardown in onBackPressed.
     */
    public void onEventMainThread(DocumentEvents.DocumentDeletedEvent event) {
        if (!isCurrentDocument(event.getDocumentId())) {
            return;
        }
        Toast.makeText(this, getString(R.string.document_deleted_toast), Toast.LENGTH_SHORT).show();
        super.onBackPressed();
        finish();
    }

    /**
     * Same exit path as for a deleted document, with the lost-permission message.
     */
    public void onEventMainThread(DocumentEvents.DocumentPermissionLostEvent event) {
        if (!isCurrentDocument(event.getDocumentId())) {
            return;
        }
        Toast.makeText(this, getString(R.string.lost_permissions_file_toast), Toast.LENGTH_SHORT).show();
        super.onBackPressed();
        finish();
    }

    /**
     * Load errors are applied only before any file has arrived; once file is set they are ignored.
     * Errors other than the two network kinds leave the state unchanged. Retrying shows the
     * loading state and posts a FollowAction for the document.
     */
    public void onEventMainThread(DocumentEvents.DocumentError event) {
        final DocumentActivityView.DocumentState retry = DocumentActivityView.DocumentState.RETRY;
        if (file != null) {
            return;
        }
        if (!isCurrentDocument(event.getDocumentId())) {
            return;
        }
        NetworkError networkError = event.getError();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentView.setState(DocumentActivityView.DocumentState.LOADING_DOCUMENT);
                // The retry reads the id field, not a copy taken when the error arrived.
                FollowAction followAction = new FollowAction(getDocumentId());
                bus.post(followAction);
            }
        };
        if (networkError == NetworkError.NETWORK_UNAVAILABLE) {
            documentView.setState(retry);
            documentView.setRetry(R.string.error_bad_connection, listener);
        } else if (networkError == NetworkError.API_ERROR) {
            documentView.setState(retry);
            documentView.setRetry(R.string.error_cant_load_document, listener);
        }
    }

    /**
     * Package-visible accessor that the retry listener uses to read the id.
     */
    String getDocumentId() {
        return documentId;
    }

    /**
     * Stored for later registration, and pushed only to the fragment that matches the current
     * overlay state.
     */
    public void onEventMainThread(PinnedHosts event) {
        if (!isCurrentDocument(event.getDocumentId())) {
            return;
        }
        filePermissions = event;
        if (overlayState == 1) {
            DocumentPreviewBarFragment previewBarFragment = documentView.getPreviewBarFragment();
            if (previewBarFragment != null) {
                previewBarFragment.setCommentCount(event);
            }
        } else {
            DocumentMetadataFragment metadataFragment = documentView.getMetadataFragment();
            if (metadataFragment != null) {
                metadataFragment.setComments(event);
            }
        }
    }

    /**
     * The attachment's name is compared with the document id and its size with the file's level.
     * An image or note goes into a PreviewFragment and is shown immediately. Any other type is
     * stored and handed to showPreview, which waits for permissions.
     */
    public void onEventMainThread(Attachment preview) {
        if (!isCurrentFile(preview.getName(), preview.getSize())) {
            return;
        }
        this.preview = preview;
        if (preview.getType() == Attachment.AttachmentType.IMAGE || preview.getType() == Attachment.AttachmentType.HUDDLE_NOTE) {
            previewMode = PREVIEW_MODE_IMAGE;
            PreviewFragment current = findPreviewFragment();
            PreviewFragment fragment;
            // Ordinal 0 gets a new ImagePreviewFragment and ordinal 2 a new
            // HuddleNotePreviewFragment, each only when the tagged fragment is not already of that
            // class. In every other case fragment stays null.
            int ordinal = preview.getType().ordinal();
            if (ordinal != 0) {
                if (ordinal == 2 && (current == null || !(current instanceof HuddleNotePreviewFragment))) {
                    fragment = new HuddleNotePreviewFragment();
                } else {
                    fragment = null;
                }
            } else if (current == null || !(current instanceof ImagePreviewFragment)) {
                fragment = new ImagePreviewFragment();
            } else {
                fragment = null;
            }
            // When a new fragment was made it replaces current. Otherwise the existing tagged
            // fragment is re-added in place.
            if (fragment != null || current == null) {
                current = fragment;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_document_preview_fragment, current, PREVIEW_FRAGMENT_TAG);
            transaction.commit();
            documentView.setState(DocumentActivityView.DocumentState.PREVIEW);
        } else {
            previewMode = PREVIEW_MODE_PDF;
            showPreview(preview);
        }
        // file is non-null here because isCurrentFile required it.
        if (preview.getType() == Attachment.AttachmentType.HUDDLE_NOTE || file.isNoteMissing()) {
            hideOverlayButtons();
        } else {
            showOverlayButtons();
        }
    }

    private PreviewFragment findPreviewFragment() {
        return (PreviewFragment) fragmentManager.findFragmentByTag(PREVIEW_FRAGMENT_TAG);
    }

    /**
     * Progress 0 switches the view into the downloading state. Every update, including 0, is then
     * passed on as the progress value.
     */
    public void onEventMainThread(PreviewProgress progress) {
        if (!isCurrentFile(progress.getDocumentId(), progress.getLevel())) {
            return;
        }
        if (progress.getProgress() == 0) {
            documentView.setState(DocumentActivityView.DocumentState.DOWNLOADING_PREVIEW);
        }
        documentView.setLoadingProgress(progress.getProgress());
    }

    /**
     * Acts only while loading or downloading, so a late failure cannot override a preview that is
     * already shown or a retry that is already on screen. It tears down the preview, offers a
     * retry that re-posts the PreviewRequest for the current file, and shows Open In unless the
     * note is missing.
     */
    public void onEventMainThread(PreviewFailure failure) {
        final DocumentActivityView.DocumentState retry = DocumentActivityView.DocumentState.RETRY;
        if (!isCurrentFile(failure.getDocumentId(), failure.getLevel())) {
            return;
        }
        DocumentActivityView.DocumentState state = documentView.getState();
        if (state != DocumentActivityView.DocumentState.LOADING_DOCUMENT
                && state != DocumentActivityView.DocumentState.DOWNLOADING_PREVIEW) {
            return;
        }
        if (previewMode == PREVIEW_MODE_IMAGE) {
            PreviewFragment fragment = findPreviewFragment();
            if (fragment != null) {
                fragment.loadPreview();
            }
        } else {
            removePreviewFragment();
        }
        NetworkError networkError = failure.getError();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentView.setState(DocumentActivityView.DocumentState.LOADING_DOCUMENT);
                PreviewRequest previewRequest = new PreviewRequest(file);
                bus.post(previewRequest);
            }
        };
        if (networkError == NetworkError.NETWORK_UNAVAILABLE) {
            documentView.setState(retry);
            documentView.setRetry(R.string.error_bad_connection, listener);
        } else if (networkError == NetworkError.API_ERROR) {
            documentView.setState(retry);
            documentView.setRetry(R.string.error_cant_load_preview, listener);
        }
        if (!file.isNoteMissing()) {
            showOverlayButtons();
        }
    }

    /**
     * Tears down the preview and shows Open In unless the note is missing. The metadata is
     * expanded and the no-preview state set only once, because a repeated event finds the state
     * already set.
     */
    public void onEventMainThread(PreviewNotReady notReady) {
        final DocumentActivityView.DocumentState noPreviewAvailable = DocumentActivityView.DocumentState.NO_PREVIEW_AVAILABLE;
        if (!isCurrentFile(notReady.getDocumentId(), notReady.getLevel())) {
            return;
        }
        if (previewMode == PREVIEW_MODE_IMAGE) {
            PreviewFragment fragment = findPreviewFragment();
            if (fragment != null) {
                fragment.loadPreview();
            }
        } else {
            removePreviewFragment();
        }
        if (!file.isNoteMissing()) {
            showOverlayButtons();
        }
        DocumentActivityView.DocumentState state = documentView.getState();
        if (state != noPreviewAvailable) {
            onPageChanged2(true, 0);
            documentView.setState(noPreviewAvailable);
        }
    }

    /**
     * file must be loaded before this event arrives. A count of 1 shows the limit-reached message;
     * any other count shows the generic error.
     */
    public void onEventMainThread(NamedCount namedCount) {
        if (namedCount.getName().equals(file.getId())) {
            String limitText;
            if (namedCount.getCount() == 1) {
                limitText = getString(R.string.bookmark_limit_reached);
            } else {
                limitText = getString(R.string.bookmark_generic_error);
            }
            Toast.makeText(this, limitText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the bookmark controls with the current filled state, but only on fragments that are
     * resumed.
     */
    private void updateBookmarkUi(DocumentPreviewBarFragment previewBar, DocumentMetadataFragment metadataFragment) {
        if (previewBar != null && previewBar.isResumed()) {
            previewBar.showBookmarkButton();
            previewBar.setBookmarkFilled(bookmarked);
        }
        if (metadataFragment != null && metadataFragment.isResumed()) {
            metadataFragment.showBookmarkCard();
            metadataFragment.updateBookmarkState(bookmarked);
        }
    }

    /**
     * Clears both bookmark fields, so the next toggle posts a create request, and refreshes the
     * controls.
     */
    public void onEventMainThread(PlaceholderEta event) {
        bookmarkId = null;
        bookmarked = false;
        DocumentPreviewBarFragment previewBar = documentView.getPreviewBarFragment();
        DocumentMetadataFragment metadataFragment = documentView.getMetadataFragment();
        updateBookmarkUi(previewBar, metadataFragment);
    }

    public void onEventMainThread(PlaceholderGamma event) {
        String error = getString(R.string.unbookmark_generic_error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the SessionAction with the same etag and false, the counterpart of the true posted
     * from the Message handler.
     */
    public void onEventMainThread(PlaceholderEpsilon event) {
        SessionAction etag = new SessionAction(currentUser.getEtag(), false);
        bus.post(etag);
    }
}
