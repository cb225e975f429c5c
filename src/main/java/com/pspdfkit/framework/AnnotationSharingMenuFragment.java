/*
 * Shows a share menu for one annotation of a PdfFragment and carries out the share the user picks.
 * The static show method attaches one instance, or reuses it by tag, and stores the host and
 * annotation in it. A caller then calls prepareShareMenu, which builds the ShareMenu's intents
 * from the ordinal of the annotation's type. When the user picks a target, the menu calls back
 * performShare, which dispatches on the same ordinals and keeps any ActivitySharingController it
 * creates. onPause and onResume forward to the menu and that controller, and dismissShareMenu
 * tears both down.
 */
package com.pspdfkit.framework;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.Document;
import com.pspdfkit.annotations.FileAnnotation;
import com.pspdfkit.annotations.ShapeAnnotation2;
import com.pspdfkit.document.sharing.ActivitySharingController;
import com.pspdfkit.document.sharing.DocumentSharingController;
import com.pspdfkit.document.sharing.ShareTarget;
import com.pspdfkit.document.sharing.SharingIntentFactory;
import com.pspdfkit.document.sharing.SharingLauncher;
import com.pspdfkit.document.sharing.SharingSource;
import com.pspdfkit.embedded.EmbeddedFile;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.share.ShareMenu;
import com.pspdfkit.ui.share.ShareMenuController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AnnotationSharingMenuFragment extends Fragment implements ShareMenu.Listener {
    /**
     * Set only by show and cleared in onDetach; prepareShareMenu returns false while it is null.
     */
    @Nullable private PdfFragment host;
    /**
     * The menu built by the last prepareShareMenu that got past its guard; dismissShareMenu nulls
     * it so the lifecycle callbacks stop touching it.
     */
    @Nullable private ShareMenuController shareMenu;
    /**
     * Created in performShare by the non-text branches and kept so onPause, onResume and
     * dismissShareMenu can detach, reattach or cancel the running share.
     */
    @Nullable private DocumentSharingController sharingController;
    /**
     * The annotation to share, set by show; unlike host, onDetach leaves it in place.
     */
    @Nullable private Annotation annotation;

    public AnnotationSharingMenuFragment() {
        // Retains the instance across configuration changes when it is not nested, so the host and
        // annotation fields, which are only set in show, are not lost.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    /**
     * Looks up an existing instance by the fixed tag, so repeated calls update one fragment
     * instead of stacking new ones. The fields are assigned before the add so prepareShareMenu can
     * see them. This method only attaches the fragment; it does not build or show the menu.
     * Example: a second call with another annotation finds the tagged fragment, overwrites
     * annotation, and skips the transaction because isAdded is true.
     */
    @NonNull
    public static AnnotationSharingMenuFragment show(@NonNull PdfFragment host, @NonNull Annotation annotation) {
        AnnotationSharingMenuFragment sharingMenu = (AnnotationSharingMenuFragment) host.getFragmentManager()
                .findFragmentByTag("com.pspdfkit.ui.AnnotationSharingMenuFragment.FRAGMENT_TAG");

        if (sharingMenu == null) {
            sharingMenu = new AnnotationSharingMenuFragment();
        }

        sharingMenu.host = host;
        sharingMenu.annotation = annotation;

        FragmentManager fragmentManager = host.requireFragmentManager();
        if (!sharingMenu.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(sharingMenu, "com.pspdfkit.ui.AnnotationSharingMenuFragment.FRAGMENT_TAG");
            transaction.commit();
        }
        return sharingMenu;
    }

    /**
     * Returns false without showing anything when the fragment has no activity, show has not
     * supplied host and annotation, or the chosen branch finds nothing to share; otherwise returns
     * what ShareMenu.show reports.
     */
    public boolean prepareShareMenu() {
        if (getActivity() == null || host == null || annotation == null) {
            return false;
        }

        ShareMenu shareMenu = new ShareMenu(getActivity(), this);

        // Set intent and file name, depending on the ordinal of the annotation type.
        switch (annotation.getType().ordinal()) {
            // These two ordinals share the annotation's text contents as one plain text intent;
            // null or empty contents abort before anything is shown.
            case 7:
            case 12:
                String textContent = annotation.getContents();
                if (TextUtils.isEmpty(textContent)) {
                    return false;
                }
                shareMenu.setIntents(Collections.singletonList(SharingIntentFactory.createTextIntent(textContent)));
                break;
            // This branch casts to ShapeAnnotation2, so this ordinal must belong to that class or
            // the cast throws. One temp path ending in .jpg, built from the annotation's file
            // name, serves both the VIEW and the SEND intent.
            case 13:
                ShapeAnnotation2 shapeAnnotation = (ShapeAnnotation2) annotation;
                if (shapeAnnotation.getBitmap() == null) {
                    return false;
                }

                String fileName = com.pspdfkit.framework.utilities.AppUtils.createTempFilePath(getContext(),
                        com.pspdfkit.framework.utilities.InspectorUtils.getAnnotationFileName(getContext(), shapeAnnotation) + ".jpg"
                );
                shareMenu.setFileName(fileName);
                shareMenu.setIntents(Arrays.asList(
                        SharingIntentFactory.createIntent(getContext(), SharingSource.VIEW, fileName),
                        SharingIntentFactory.createIntent(getContext(), SharingSource.SEND, fileName)
                ));
                break;
            // The first VIEW intent is limited to this app's own package and is skipped if null;
            // an unrestricted VIEW intent and a SEND intent follow and are added as returned.
            case 18:
                final EmbeddedFile embeddedFile = ((FileAnnotation) annotation).getEmbeddedFile();
                if (embeddedFile == null) {
                    return false;
                }

                shareMenu.setTitle(embeddedFile.getFileName());
                shareMenu.setFileName(embeddedFile.getFileName());
                final List<Intent> intents = new ArrayList<>();
                final Intent intent = SharingIntentFactory.createIntent(getContext(), SharingSource.VIEW, embeddedFile.getFileName());
                if (intent != null) {
                    intent.setPackage(getContext().getPackageName());
                    intents.add(intent);
                }
                intents.add(SharingIntentFactory.createIntent(getContext(), SharingSource.VIEW, embeddedFile.getFileName()));
                intents.add(SharingIntentFactory.createIntent(getContext(), SharingSource.SEND, embeddedFile.getFileName()));
                shareMenu.setIntents(intents);
                break;
            // Same shape as the bitmap branch, but with a .wav temp path and no null check before
            // building the intents.
            case 19:
                String audioFile = com.pspdfkit.framework.utilities.AppUtils.createTempFilePath(getContext(),
                        com.pspdfkit.framework.utilities.InspectorUtils.getAnnotationFileName(getContext(), annotation) + ".wav");

                shareMenu.setFileName(audioFile);
                shareMenu.setIntents(Arrays.asList(
                        SharingIntentFactory.createIntent(getContext(), SharingSource.VIEW, audioFile),
                        SharingIntentFactory.createIntent(getContext(), SharingSource.SEND, audioFile)
                ));
                break;
            // Other ordinals still reach show, with no intents or file name set.
            default:
                break;
        }

        this.shareMenu = shareMenu;
        return shareMenu.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the menu and detaches any running share from the activity; onResume reverses
        // both.
        if (shareMenu != null) {
            shareMenu.pause();
        }

        if (sharingController != null) {
            sharingController.onDetach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without an activity neither the menu nor the controller can be reattached.
        if (getActivity() == null) return;

        if (shareMenu != null) {
            shareMenu.resume(getActivity());
        }

        if (sharingController != null) {
            sharingController.onAttach(getActivity());
        }
    }

    //region ShareMenu.Listener callbacks

    @Override
    public void performShare(ShareTarget target) {
        // Called by the ShareMenu when the user picks a target. It dispatches on the same ordinals
        // as prepareShareMenu, but reads the annotation's data again instead of reusing the
        // intents built there.
        if (getActivity() == null || annotation == null) {
            return;
        }

        switch (annotation.getType().ordinal()) {
            case 7:
            case 12:
                String textContent = annotation.getContents();
                if (TextUtils.isEmpty(textContent)) {
                    return;
                }
                Intent textSharingIntent = SharingIntentFactory.createTextIntent(textContent);
                // If this is specified, the intent will only be passed to the specified app.
                textSharingIntent.setPackage(target.getPackageName());
                startActivity(textSharingIntent);
                break;
            case 13:
                Bitmap bitmap = ((ShapeAnnotation2) annotation).getBitmap();
                if (bitmap == null) {
                    return;
                }
                // Stored in the field before sharing starts, so the lifecycle callbacks and
                // dismissShareMenu can reach it while the share runs.
                sharingController = new ActivitySharingController(getActivity(), target);
                SharingLauncher.shareBitmap(bitmap, sharingController);
                break;
            case 18:
                EmbeddedFile attachment = ((FileAnnotation) annotation).getEmbeddedFile();
                if (attachment == null) {
                    return;
                }

                sharingController = new ActivitySharingController(getActivity(), target);
                SharingLauncher.shareEmbeddedFile(attachment, sharingController);
                break;
            case 19:
                sharingController = new ActivitySharingController(getActivity(), target);
                SharingLauncher.shareDocument((Document) annotation, sharingController);
        }
    }
    //endregion

    public void dismissShareMenu() {
        // Nulls the menu so later pauses and resumes skip it; the controller is cancelled but
        // stays referenced.
        if (shareMenu != null) {
            shareMenu.dismiss();
            shareMenu = null;
        }
        if (sharingController != null) {
            sharingController.cancelSharing();
        }
    }
}
