/*
 * Opens the system document picker for a PDF and reports the picked URI through an RxJava Maybe.
 * getDestinationUri checks the action, replaces resultSubject with a new subject, gets a picker
 * fragment from the provider and starts the picker intent from it. The fragment later calls
 * handleActivityResultBoxed, which passes the result to handleActivityResult. That method emits
 * the URI, completes on cancel, or emits an error. For some document provider authorities it first
 * runs the storage permission request and emits from onCheckCompleted. resultSubject and
 * selectedUri are shared between the request and these later callbacks.
 */
package com.pspdfkit.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.R;
import com.pspdfkit.doc.files.DestinationUriProvider;
import com.pspdfkit.framework.utilities.DimensionUtils;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.utils.PdfLog;

import java.util.Locale;

import kotlin.Unit;

/**
 * Lets the user pick a document to open or a location to create a document at, using the system
 * document picker, and emits the picked URI.
 */
public class DocumentFilePicker implements DestinationUriProvider {

  /**
   * Replaced on each getDestinationUri call, and both callbacks emit into whichever subject is
   * current, so a Maybe returned by an earlier call gets no later result.
   */
  private io.reactivex.subjects.MaybeSubject<Uri> resultSubject;

  private final Activity activity;
  private final com.pspdfkit.framework.ExternalStoragePermissionHandler storagePermissionHandler;
  @NonNull private final FilePickerFragmentProvider filePickerHandler;
  /**
   * Kept in a field so onCheckCompleted can emit it after the asynchronous permission request; set
   * to null on cancel or when the picker cannot be launched.
   */
  private Uri selectedUri;

  public DocumentFilePicker(
      Activity activity,
      com.pspdfkit.framework.ExternalStoragePermissionHandler externalStorageAccessPermissionHandler,
      @NonNull final FilePickerFragmentProvider defaultFilePickerHandler) {

    // Any null argument throws here, so the fields are never null after construction.
    Preconditions.checkArgumentNotNull(activity, "activity");
    Preconditions.checkArgumentNotNull(
        externalStorageAccessPermissionHandler, "externalStorageAccessPermissionHandler");
    Preconditions.checkArgumentNotNull(defaultFilePickerHandler, "defaultFilePickerHandler");

    this.activity = activity;
    this.storagePermissionHandler = externalStorageAccessPermissionHandler;
    this.filePickerHandler = defaultFilePickerHandler;
  }

  @NonNull
  @Override
  public io.reactivex.Maybe<Uri> getDestinationUri(@NonNull String actionIntent) {
    Preconditions.checkArgumentNotNull(actionIntent, "action");
    // Only the open and create document actions are accepted; any other string throws before
    // resultSubject is replaced.
    if (!actionIntent.equals(Intent.ACTION_OPEN_DOCUMENT)
        && !actionIntent.equals(Intent.ACTION_CREATE_DOCUMENT)) {
      throw new IllegalArgumentException(
          "Unsupported intent, action may be equal to Intent.ACTION_OPEN_DOCUMENT or Intent.ACTION_CREATE_DOCUMENT.");
    }
    resultSubject = io.reactivex.subjects.MaybeSubject.create();

    // The fragment manager hosts the picker fragment, and the permission request needs it too; if
    // it is missing this throws after resultSubject has already been replaced.
    FragmentManager fm = DimensionUtils.getFragmentManager(activity);
    if (fm == null) {
      throw new IllegalStateException("Impossible to retrieve fragmentManager.");
    }

    // The method reference is how the activity result reaches this object later.
    final Fragment filePickerFragment =
        filePickerHandler.obtainFilePickerFragment(fm, this::handleActivityResultBoxed);

    Intent intent = new Intent(actionIntent);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("application/pdf");

    // When no activity can handle the intent, the error is emitted right away, so the returned
    // Maybe fails at once instead of never finishing.
    try {
      filePickerFragment.startActivityForResult(intent, 999);
    } catch (final ActivityNotFoundException e) {

      // Only a failed create shows a toast to the user; a failed open is only logged.
      if (actionIntent.equals(Intent.ACTION_CREATE_DOCUMENT)) {
        Toast.makeText(
                filePickerFragment.getContext(), R.string.pspdf__document_could_not_be_saved, Toast.LENGTH_SHORT)
            .show();
        PdfLog.w(
            "PSPDFKit.FilePicker",
            e,
            "Activity with file storage access not found. The document cannot be saved nor exported.");
      } else if (actionIntent.equals(Intent.ACTION_OPEN_DOCUMENT)) {
        PdfLog.w(
            "PSPDFKit.FilePicker",
            e,
            "Activity with file storage access not found. The document cannot be opened.");
      }

      selectedUri = null;
      resultSubject.onError(e);
    }
    return resultSubject;
  }

  /**
   * requestCode is not checked and appears only in the error message. RESULT_OK with data leads to
   * success, possibly after the permission request. RESULT_CANCELED leads to completion, and any
   * other result leads to an error.
   */
  private void handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && data.getData() != null) {

      selectedUri = data.getData();
      // Documents from these providers need the storage permission check first.
      boolean requiresRuntimePermission =
          "com.android.externalstorage.documents".equals(selectedUri.getAuthority())
          || "com.android.providers.downloads.documents".equals(selectedUri.getAuthority())
          || "com.android.providers.media.documents".equals(selectedUri.getAuthority());

      // If no fragment manager can be obtained, the permission request is skipped and the URI is
      // emitted at once.
      if (requiresRuntimePermission
          && DimensionUtils.getFragmentManager(activity) != null) {
        storagePermissionHandler.requestPermission(
            activity,
            DimensionUtils.getFragmentManager(activity),
            FeatureChecker.FACTORY.create(activity),
            this::onCheckCompleted);

      } else {
        resultSubject.onSuccess(selectedUri);
      }
    } else {
      if (resultCode == Activity.RESULT_CANCELED) {
        selectedUri = null;
        resultSubject.onComplete();
      } else {
        // some other problem.
        resultSubject.onError(
            new IllegalStateException(
                String.format(
                    Locale.getDefault(),
                    "Illegal state with request code %d, result code %d, and intent data %s",
                    requestCode,
                    resultCode,
                    data.getData() != null ? data.getData().toString() : null)));
      }
    }
  }

  /**
   * Adapts the Kotlin callback type: the boxed Integers are unboxed for handleActivityResult, and
   * null is returned in place of a Unit value.
   */
  private Unit handleActivityResultBoxed(Integer resultA, Integer resultB, Intent data) {
    handleActivityResult(resultA, resultB, data);
    return null;
  }

  /**
   * Emits the stored URI once the permission flow reports back; the granted value is not read.
   */
  private Unit onCheckCompleted(Boolean granted) {
    resultSubject.onSuccess(selectedUri);
    return null;
  }
}
