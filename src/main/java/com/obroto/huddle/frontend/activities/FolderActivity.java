/*
 * Shows either one folder or a workspace root, depending on which intent extra is present, and
 * keeps the screen in step with the command bus. onResume posts a load request and keeps it in
 * currentRequest, so retries and reloads can post it again. Each ItemBundle that matches the
 * folder or workspace being shown fills the fragment and sets the title, the floating button and
 * the toolbar's up target. It is also kept in lastEvent for creating subfolders. Other bus events
 * report folder creation, lost access and load failures, and the three dialogs are saved and
 * restored under fixed tags.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.Action;
import com.obroto.huddle.actions.AddMemberAction;
import com.obroto.huddle.actions.DelegatingAction;
import com.obroto.huddle.actions.JoinAction;
import com.obroto.huddle.actions.LoadWorkspaceCommand;
import com.obroto.huddle.events.FolderEvent;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.ResultHolder;
import com.obroto.huddle.events.ResultWrapper;
import com.obroto.huddle.events.StringKey;
import com.obroto.huddle.events.TextValue;
import com.obroto.huddle.g.d.revocations.FolderOutcome;
import com.obroto.huddle.g.d.revocations.ForbiddenFolder;
import com.obroto.huddle.g.d.revocations.RevokedFolder;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.FolderAdapter;
import com.obroto.huddle.frontend.dialogs.FileShareDialog;
import com.obroto.huddle.frontend.dialogs.FolderBottomSheetDialog;
import com.obroto.huddle.frontend.dialogs.NewFolderDialog;
import com.obroto.huddle.frontend.fragments.FolderFragment;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.services.DocumentUploadService;
import com.obroto.huddle.network.ConnectivityChecker;
import com.segment.analytics.Properties;

import java.net.HttpURLConnection;

public class FolderActivity extends AbstractHuddleActivity
  implements FolderAdapter.FolderListener, FolderBottomSheetDialog.Listener, NewFolderDialog.Listener, FolderFragment.FolderHost, FileShareDialog.Callbacks {

  /**
   * True when the screen was opened without a folder id. It is reset on each onResume and decides
   * which incoming events belong to this screen.
   */
  private boolean workspaceMode;

  private String uploadLink;
  private String workspaceId;
  private String folderId;


  /**
   * Id announced by a StringKey event. The next accepted bundle that lists it scrolls to it and
   * clears this field.
   */
  private String pendingFolderId;

  private NewFolderDialog newFolderDialog;
  private FileShareDialog fileDetailsDialog;
  private FolderBottomSheetDialog bottomSheetDialog;
  private FolderFragment folderFragment;

  /**
   * Last accepted bundle. It stays null until one arrives, and while it is null, folder creation
   * is refused.
   */
  private ItemBundle lastEvent;
  private FloatingActionButton fab;
  private Toolbar toolbar;
  /**
   * Distance the button moves down to hide. It is recomputed on every layout pass.
   */
  private float fabOffset;
  /**
   * Cleared when state is restored, so the screen-view analytics event is sent only for a fresh
   * start.
   */
  private boolean firstLoad = true;


  /**
   * Passed to the bottom sheet to choose which options it offers. Each flag is turned on when the
   * head note has a label or a tag.
   */
  private boolean hasUploadLink = false;
  private boolean hasFolderLink = false;

  EventBusWrapper commandBus;
  /**
   * Last load request posted. Retry buttons, the 403 reload and StringKey reloads post it again.
   */
  Action currentRequest;

  /**
   * Folder mode: onResume finds folder_id and joins that folder.
   */
  public static Intent folderIntent(Context context, String folderId) {
    Intent intent = new Intent(context, FolderActivity.class);
    intent.putExtra("folder_id", folderId);
    return intent;
  }

  /**
   * Workspace mode: with no folder_id extra, onResume loads the workspace from these two extras.
   */
  public static Intent workspaceIntent(Context context, String workspaceId, String workspaceLink) {
    Intent intent = new Intent(context, FolderActivity.class);
    intent.putExtra("workspace_id", workspaceId);
    intent.putExtra("root_link", workspaceLink);
    return intent;
  }

  @Override public void onDocumentClicked(final Message document) {
    Properties properties = new Properties();
    properties.put("location", "folder");

    analytics.trackDocumentWith("Android - Workspaces - Files - Open File", document, properties);
    startActivity(DocumentActivity.createIntent(this, document.getId(), 0));
  }

  @Override public void onUploadRequested(PickedDocument target) {
    final HuddleApplication application = (HuddleApplication) getApplication();
    application.getAppDependencies().track("Android - Workspaces - Files - Upload File", null);
    // uploadLink is the head label of the last accepted bundle and is null until one arrives.
    startService(DocumentUploadService.createUploadIntent(this, target, uploadLink));
  }

  @Override
  public void onDialogCancelled() {
    fileDetailsDialog.dismiss();
  }

  /**
   * Offline, only a toast is shown and no dialog or analytics event follows.
   */
  @Override public void onFolderClicked() {
    final ConnectivityChecker checker = new ConnectivityChecker(this);

    if (checker.isConnected()) {
      newFolderDialog = NewFolderDialog.newInstance(this, this);
      newFolderDialog.show(getFragmentManager(), "new_folder_dialog_tag");
      analytics.track("Android - Workspaces - Files - Folder Created", null);
    } else {
      Toast.makeText(this, getString(com.obroto.huddle.R.string.no_connection_toast), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Folder-scoped events count only in folder mode and only for the folder shown, so events meant
   * for other screens are ignored.
   */
  private boolean isCurrentFolderEvent(FolderEvent.FolderScopedEvent event) {
    return !workspaceMode && event.getFolderId().equals(folderId);
  }

  private boolean isCurrentWorkspaceEvent(FolderOutcome event) {
    return workspaceMode && event.getFolderId().equals(workspaceId);
  }

  /**
   * Leaves through onBackPressed so the fade transition is applied as well.
   */
  private void showErrorAndExit(int message) {
    Toast.makeText(FolderActivity.this, getString(message), Toast.LENGTH_SHORT).show();
    onBackPressed();
  }

  @Override public void onUploadClicked() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_GET_CONTENT);
    intent.setType("*/*");
    intent.addCategory(Intent.CATEGORY_OPENABLE);

    // Request code 275 is matched in onActivityResult, which opens the file details dialog for the
    // picked uri.
    startActivityForResult(Intent.createChooser(intent, "Select a file"),
      275);
  }

  @Override public void onFolderClicked(Note folder) {
    startActivity(folderIntent(this, folder.getId()));
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result for code 275 is handled. A cancelled pick does nothing.
    if (requestCode == 275 && resultCode == Activity.RESULT_OK) {
      fileDetailsDialog = FileShareDialog.newInstance(this, data.getData(), this, R.string.dialog_file_details_upload);
      fileDetailsDialog.show(getFragmentManager(), "file_details_dialog_tag");
    }
  }

  @Override
  public void onCancelled() {
    newFolderDialog.dismiss();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_folder);
    setupToolbar(R.id.activity_folder_toolbar);
    enableHomeAsUp();

    folderFragment = (FolderFragment) getFragmentManager().findFragmentById(R.id.activity_folder_fragment);

    // A non-null bundle means the activity is being recreated, so the first-load analytics event
    // is not sent again.
    if (savedInstanceState != null) {
      firstLoad = false;
    }
    commandBus = bus;
    toolbar = (Toolbar) findViewById(R.id.activity_folder_toolbar);
    // homeClickListener is a field initializer, so it already exists here. It opens the home
    // screen until a bundle with a parent replaces it.
    toolbar.setNavigationOnClickListener(homeClickListener);

    fab = (FloatingActionButton) findViewById(R.id.fragment_folder_list_fab);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The flag values at tap time decide which options the sheet offers.
        bottomSheetDialog = FolderBottomSheetDialog.newInstance(hasUploadLink, hasFolderLink);
        bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());
      }
    });

    // The offset is recomputed after layout because a view's height is zero before it is measured.
    // For a 16 px bottom margin and a 56 px button, fabOffset is 72, which moves the button fully
    // below its resting place.
    fab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        CoordinatorLayout.LayoutParams vlp = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        int fabBottomMargin = vlp.bottomMargin;
        fabOffset = fabBottomMargin + fab.getHeight();
      }
    });
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // Each dialog is read back with the same tag and fragment manager used in onSaveInstanceState.
    // A null result means it was not showing.
    newFolderDialog = (NewFolderDialog) getFragmentManager().getFragment(savedInstanceState, "new_folder_dialog_tag");
    if (newFolderDialog != null) {
      newFolderDialog.restoreState(savedInstanceState);
    }

    fileDetailsDialog = (FileShareDialog) getFragmentManager().getFragment(savedInstanceState, "file_details_dialog_tag");
    if (fileDetailsDialog != null) {
      fileDetailsDialog.restoreState(savedInstanceState);
    }

    bottomSheetDialog = (FolderBottomSheetDialog) getSupportFragmentManager().getFragment(savedInstanceState, "bottom_sheet_dialog_tag");
    if(bottomSheetDialog != null) {
      bottomSheetDialog.restoreState(savedInstanceState);
    }
  }

  @Override protected void onResume() {
    super.onResume();

    final Intent intent = getIntent();

    // Runs on every resume, so coming back to this screen reloads it. When folder_id is present
    // the folder is joined; otherwise the workspace is loaded from its id and root link.
    folderId = intent.getStringExtra("folder_id");

    if (folderId != null) {
      workspaceMode = false;
      currentRequest = new JoinAction(folderId);
      commandBus.post(currentRequest);
    } else {
      workspaceMode = true;

      workspaceId = intent.getStringExtra("workspace_id");

      String rootLink = intent.getStringExtra("root_link");
      currentRequest = new LoadWorkspaceCommand(workspaceId, rootLink);
      commandBus.post(currentRequest);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only dialogs still attached are stored, so a dismissed dialog does not reappear after
    // recreation.
    if (newFolderDialog != null && newFolderDialog.isAdded()) {
      getFragmentManager().putFragment(outState, "new_folder_dialog_tag", newFolderDialog);
      newFolderDialog.saveState(outState);
    }

    if (fileDetailsDialog != null && fileDetailsDialog.isAdded()) {
      getFragmentManager().putFragment(outState, "file_details_dialog_tag", fileDetailsDialog);
      fileDetailsDialog.saveState(outState);
    }

    if(bottomSheetDialog != null && bottomSheetDialog.isAdded()) {
      getSupportFragmentManager().putFragment(outState, "bottom_sheet_dialog_tag", bottomSheetDialog);
      bottomSheetDialog.saveState(outState);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.workspace, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_search:
        analytics.track("Android - Search", null);

        Intent searchActivityIntent = new Intent(this, SearchActivity.class);
        startActivity(searchActivityIntent);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onFolderNameSubmitted(String folderTitle) {
    // With no loaded bundle there is no parent tag to create under.
    if (lastEvent == null) {
      Toast.makeText(FolderActivity.this, R.string.error_cant_create_folder, Toast.LENGTH_SHORT).show();
      return;
    }
    // The head note's tag names the parent for the new folder.
    String parentName = lastEvent.getHead().getTag();

    AddMemberAction addMemberAction = new AddMemberAction(folderTitle, parentName);

    commandBus.post(addMemberAction);

    // The dialog stays open in a busy state until a creation event dismisses it or shows an error.
    newFolderDialog.showCreatingView();
  }

  /**
   * showFab moves the button back to zero over 300 ms.
   */
  public void hideFab() {
    fab.animate().translationY(fabOffset);
  }

  public void showFab() {
    fab
      .animate()
      .translationY(0)
      .setDuration(300);
  }


  /**
   * Receives every posted bundle and keeps only the one for this screen.
   */
  public void onEventMainThread(ItemBundle contents) {

    boolean correctBundle;
    Note newFolder = contents.getHead();

    if(workspaceMode) {
      // In workspace mode only a root bundle counts: its head has an empty body and an owner name
      // equal to the workspace id. In folder mode the head id must equal the folder id.
      correctBundle = newFolder.isBodyEmpty() && newFolder.getOwnerName().equals(workspaceId);
    } else {
      correctBundle = newFolder.getId().equals(folderId);
    }

    if (!correctBundle) {
      return;
    }


    // One screen-view event is sent: the home event for a root (empty body), the folder event
    // otherwise.
    if (firstLoad) {
      firstLoad = false;
      if (newFolder.isBodyEmpty()) {
        analytics.track("Android - Workspaces - Files - Home", null);
      } else {
        analytics.track("Android - Workspaces - Files - Folder", null);
      }
    }

    setTitle(newFolder.getTitle());

    uploadLink = newFolder.getLabel();

    // With neither a tag nor a label the sheet has nothing to offer, so the button is hidden.
    if (newFolder.getTag() == null && newFolder.getLabel() == null) {
      fab.setVisibility(View.GONE);
    } else {
      fab.setVisibility(View.VISIBLE);
      if(newFolder.getTag() != null) {
        hasFolderLink = true;
      }

      if(newFolder.getLabel() != null) {
        hasUploadLink = true;
      }
    }

    // A non-empty body holds the parent folder id, so up-navigation opens the parent folder. For a
    // root, the home listener stays.
    if (!newFolder.isBodyEmpty()) {
      final String parentFolderId = newFolder.getBody();
      homeClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent folderActivityIntent = folderIntent(FolderActivity.this, parentFolderId);
          startActivity(folderActivityIntent);
          overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
      };

      toolbar.setNavigationOnClickListener(homeClickListener);
    }

    folderFragment.showContents(contents);

    // Stored after display so that onFolderNameSubmitted creates under the folder now shown.
    lastEvent = contents;

    // Scrolls once a bundle lists the pending id among its extras, then clears it so later bundles
    // do not scroll again.
    if (pendingFolderId != null) {
      for (Message message : contents.getExtras()) {
        if (message.getId().equals(pendingFolderId)) {
          folderFragment.scrollToItem(pendingFolderId);
          pendingFolderId = null;
        }
      }
    }
  }

  /**
   * After a subfolder is created, the dialog closes and the new folder opens on a screen of its
   * own.
   */
  public void onEventMainThread(FolderEvent.SubfolderCreatedEvent event) {
    newFolderDialog.dismiss();
    ItemBundle contents = event.getBundle();
    Note newFolder = contents.getHead();

    Intent folderActivityIntent = folderIntent(this, newFolder.getId());
    startActivity(folderActivityIntent);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  public void onEventMainThread(FolderEvent.FolderCreateStartedEvent event) {
    newFolderDialog.showNameExistsError();
  }

  public void onEventMainThread(FolderEvent.FolderForbidden event) {
    if (!isCurrentFolderEvent(event)) return;
    showErrorAndExit(R.string.folder_forbidden_toast);
  }

  public void onEventMainThread(ForbiddenFolder event) {
    if (!isCurrentWorkspaceEvent(event)) return;
    showErrorAndExit(R.string.workspace_forbidden_toast);
  }

  public void onEventMainThread(FolderEvent.FolderDeletedEvent event) {
    if (!isCurrentFolderEvent(event)) return;
    showErrorAndExit(R.string.folder_deleted_toast);
  }

  public void onEventMainThread(RevokedFolder event) {
    if (!isCurrentWorkspaceEvent(event)) return;
    showErrorAndExit(R.string.workspace_deleted_toast);
  }

  /**
   * Only counted in folder mode. NETWORK_UNAVAILABLE selects the connection message and any other
   * error the generic one; the retry button posts currentRequest again.
   */
  public void onEventMainThread(FolderEvent.FolderFailed event) {
    if (!isCurrentFolderEvent(event)) return;
    int errorMessage = event.getError() == NetworkError.NETWORK_UNAVAILABLE
      ? R.string.error_bad_connection : R.string.error_cant_load_folder;
    folderFragment.showErrorState(errorMessage, new LoadingStateController.OnRetryListener() {
      @Override public void onClick(View v) {
        commandBus.post(currentRequest);
      }
    });
  }

  /**
   * Workspace-mode counterpart of FolderFailed, filtered by workspace id.
   */
  public void onEventMainThread(FolderEvent.FolderError event) {
    if (!isCurrentWorkspaceEvent(event)) return;
    int errorMessage = event.getError() == NetworkError.NETWORK_UNAVAILABLE
      ? R.string.error_bad_connection : R.string.error_cant_load_folder;
    folderFragment.showErrorState(errorMessage, new LoadingStateController.OnRetryListener() {
      @Override public void onClick(View v) {
        commandBus.post(currentRequest);
      }
    });
  }

  /**
   * 410 Gone leaves the screen. 403 Forbidden shows a toast and reloads the current request. Any
   * other code shows a generic toast. The dialog is dismissed in every case.
   */
  public void onEventMainThread(FolderEvent.FolderCreateFailedEvent event) {
    int statusCode = event.getStatusCode();

    if (statusCode == HttpURLConnection.HTTP_GONE) {
      showErrorAndExit(R.string.folder_deleted_toast);
    } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
      Toast.makeText(FolderActivity.this, R.string.folder_creation_forbidden_toast, Toast.LENGTH_SHORT).show();
      commandBus.post(currentRequest);
    } else {
      Toast.makeText(FolderActivity.this, R.string.error_cant_create_folder, Toast.LENGTH_SHORT).show();
    }

    newFolderDialog.dismiss();
  }

  /**
   * ResultWrapper and ResultHolder events go straight into the list, with no mode or id check.
   */
  public void onEventMainThread(ResultWrapper wrapper) {
    folderFragment.addFile(wrapper);
  }

  public void onEventMainThread(ResultHolder content) {
    folderFragment.addFolder(content.getValue());
  }

  /**
   * Reloads the folder and remembers the key, so the reloaded bundle scrolls to that item.
   */
  public void onEventMainThread(StringKey notice) {
    commandBus.post(currentRequest);
    pendingFolderId = notice.getKey();
  }

  /**
   * Drops any pending scroll, removes the item named by the text, and posts the current request
   * wrapped in a DelegatingAction.
   */
  public void onEventMainThread(TextValue removeIncompleteFolderNotice) {
    pendingFolderId = null;
    folderFragment.removeItem(removeIncompleteFolderNotice.getText());

    commandBus.post(new DelegatingAction(currentRequest));
  }

  @Override
  public void onCopyFailed() {

  }

  /**
   * Default up-navigation to the home screen. It is replaced by a parent-folder listener when a
   * bundle has a non-empty body.
   */
  private View.OnClickListener homeClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      Intent homeActivityIntent = HomeActivity.createIntent(FolderActivity.this);
      startActivity(homeActivityIntent);
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
  };
}
