/*
 * Lets the user choose a destination folder for a document carried in the intent, with one picker
 * screen per folder level. Each level posts a load request on resume and shows the bundle it
 * receives. It passes the document on to child pickers, which it starts with request code 8. When
 * a child finishes with RESULT_OK, its parent does the same, so one upload closes the whole chain.
 * Uploading starts DocumentUploadService with the shown folder's label. The new-folder menu item
 * appears only after both the menu and a bundle exist, and only if that bundle's head has a tag.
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obroto.huddle.R;
import com.obroto.huddle.actions.Action;
import com.obroto.huddle.actions.AddMemberAction;
import com.obroto.huddle.actions.JoinAction;
import com.obroto.huddle.actions.LoadWorkspaceCommand;
import com.obroto.huddle.events.FolderEvent;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.d.revocations.ForbiddenFolder;
import com.obroto.huddle.g.d.revocations.RevokedFolder;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.ContentsAdapter;
import com.obroto.huddle.frontend.dialogs.NewFolderDialog;
import com.obroto.huddle.frontend.fragments.FolderPickerFragment;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.services.DocumentUploadService;
import com.obroto.huddle.network.ConnectivityChecker;

import java.net.HttpURLConnection;

public class FolderPickerActivity extends AbstractHuddleActivity implements ContentsAdapter.ContentsListener, FolderPickerFragment.UploadListener, NewFolderDialog.Listener {


  /**
   * Bundle currently shown. It supplies the parent tag for new folders and drives menu visibility.
   */
  private ItemBundle folderState;
  private NewFolderDialog newFolderDialog;
  /**
   * The menu and the first bundle can arrive in either order, so updateMenuVisibility waits for
   * both flags.
   */
  private boolean folderLoaded = false;
  private boolean menuCreated = false;

  private FolderPickerFragment pickerFragment;

  /**
   * Holds the same bundle as folderState. Its head label is the upload link.
   */
  private ItemBundle lastFolderEvent;
  /**
   * Document being placed. It is read from the launching intent and written into every child
   * picker intent.
   */
  private PickedDocument folderTarget;

  private MenuItem newFolderMenuItem;
  private Toolbar toolbar;

  EventBusWrapper commandBus;
  Action currentRequest;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_folder_picker);
    setupToolbar(R.id.activity_folder_picker_toolbar);
    enableHomeAsUp();

    commandBus = bus;

    toolbar = (Toolbar) findViewById(R.id.activity_folder_picker_toolbar);
    toolbar.setNavigationOnClickListener(toolbarNavigationListener);

    pickerFragment = (FolderPickerFragment) getFragmentManager().findFragmentById(R.id.activity_folder_picker_fragment);

    folderTarget = PickedDocument.fromIntent(getIntent());

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.folder_picker, menu);

    newFolderMenuItem = menu.findItem(R.id.action_new_folder);
    // Stays hidden until a loaded bundle allows it.
    newFolderMenuItem.setVisible(false);

    menuCreated = true;
    updateMenuVisibility();

    return super.onCreateOptionsMenu(menu);
  }

  private void updateMenuVisibility() {
    if (folderLoaded && menuCreated) {
      String parentId = folderState.getHead().getTag();
      // Visible only when the head has a tag, which is the same tag onFolderNameSubmitted uses as
      // the parent.
      boolean privateFolder = parentId != null;
      newFolderMenuItem.setVisible(privateFolder);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_new_folder:

        analytics.track("Android - Upload File - Create Folder", null);


        ConnectivityChecker checker = new ConnectivityChecker(this);

        if(checker.isConnected()) {
          newFolderDialog = NewFolderDialog.newInstance(this, this);
          newFolderDialog.show(getFragmentManager(), "new_folder_dialog_tag");
        } else {
          Toast.makeText(this, getString(R.string.no_connection_toast), Toast.LENGTH_SHORT).show();
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }


  @Override protected void onResume() {
    super.onResume();
    final Intent intent = getIntent();
    // Reloads on every resume. The folder-id extra chooses between joining a folder and loading a
    // workspace root.
    String folderId = intent.getStringExtra("intent_extra_folder_picker_activity_folder_id");

    if (folderId != null) {
      currentRequest = new JoinAction(folderId);
      commandBus.post(currentRequest);
    } else {
      String workspaceId = intent.getStringExtra("intent_extra_folder_picker_activity_workspace_id");
      String rootLink = intent.getStringExtra("intent_extra_folder_picker_activity_root_link");
      currentRequest = new LoadWorkspaceCommand(workspaceId, rootLink);
      commandBus.post(currentRequest);
    }
  }

  public static Intent folderPickerIntent(Context context, String folderId, PickedDocument target) {
    Intent intent = new Intent(context, FolderPickerActivity.class);
    intent.putExtra("intent_extra_folder_picker_activity_folder_id", folderId);
    target.putInto(intent);
    return intent;
  }

  public static Intent workspacePickerIntent(Context context, String workspaceId, String rootLink,
                                             PickedDocument target) {
    Intent intent = new Intent(context, FolderPickerActivity.class);
    intent.putExtra("intent_extra_folder_picker_activity_workspace_id", workspaceId);
    intent.putExtra("intent_extra_folder_picker_activity_root_link", rootLink);
    target.putInto(intent);
    return intent;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A child that uploaded returns RESULT_OK, so this level also finishes with OK and passes the
    // result up. Cancelled children leave this level open.
    if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }


  @Override public void onUploadRequested() {
    // Uses the label of the bundle shown here, so the upload goes into this level's folder.
    String rootLink = lastFolderEvent.getHead().getLabel();
    Intent intent = DocumentUploadService.createUploadIntent(this, folderTarget, rootLink);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    startService(intent);
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override public void onFolderClicked(Note content) {
    Intent folderPickerIntent = folderPickerIntent(this, content.getId(), folderTarget);
    // Code 8 links the child's result to onActivityResult.
    startActivityForResult(folderPickerIntent, 8);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

  }

  @Override
  public void onCancelled() {
    newFolderDialog.dismiss();
  }

  /**
   * No id check is made here, so every bundle received updates this screen and both stored
   * bundles.
   */
  public void onEventMainThread(ItemBundle contents) {
    lastFolderEvent = contents;
    Note newFolder = contents.getHead();

    // A non-empty body is the parent id, so up-navigation opens the parent as a new picker level.
    // Otherwise up stays on the workspace-screen listener.
    if (!newFolder.isBodyEmpty()) {
      final String parentFolderId = newFolder.getBody();
      toolbarNavigationListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent folderPickerIntent = folderPickerIntent(FolderPickerActivity.this, parentFolderId, folderTarget);
          startActivityForResult(folderPickerIntent, 8);
          overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
      };

      toolbar.setNavigationOnClickListener(toolbarNavigationListener);
    }

    setTitle(newFolder.getTitle());

    pickerFragment.showFolders(contents);

    folderState = contents;
    folderLoaded = true;
    updateMenuVisibility();
  }

  /**
   * RESULT_CANCELED leaves the parent picker open, because it only reacts to RESULT_OK.
   */
  private void showErrorAndFinish(int message) {
    Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Access and deletion events close this level without comparing ids.
   */
  public void onEventMainThread(FolderEvent.FolderForbidden event) {
    showErrorAndFinish(R.string.folder_forbidden_toast);
  }

  public void onEventMainThread(FolderEvent.FolderDeletedEvent event) {
    showErrorAndFinish(R.string.folder_deleted_toast);
  }

  /**
   * NETWORK_UNAVAILABLE selects the connection message and any other error the generic one. Retry
   * posts the same request again.
   */
  public void onEventMainThread(FolderEvent.FolderFailed event) {
    int errorMessage = event.getError() == NetworkError.NETWORK_UNAVAILABLE
      ? R.string.error_bad_connection : R.string.error_cant_load_folder;
    pickerFragment.showErrorState(errorMessage, new LoadingStateController.OnRetryListener() {
      @Override public void onClick(View v) {
        commandBus.post(currentRequest);
      }
    });
  }

  public void onEventMainThread(FolderEvent.FolderError event) {
    int errorMessage = event.getError() == NetworkError.NETWORK_UNAVAILABLE
      ? R.string.error_bad_connection : R.string.error_cant_load_folder;
    pickerFragment.showErrorState(errorMessage, new LoadingStateController.OnRetryListener() {
      @Override public void onClick(View v) {
        commandBus.post(currentRequest);
      }
    });
  }

  public void onEventMainThread(ForbiddenFolder event) {
    showErrorAndFinish(R.string.workspace_forbidden_toast);

  }

  public void onEventMainThread(RevokedFolder event) {
    showErrorAndFinish(R.string.workspace_deleted_toast);

  }

  public void onEventMainThread(FolderEvent.SubfolderCreatedEvent event) {
    newFolderDialog.dismiss();
    ItemBundle contents = event.getBundle();
    Note newFolder = contents.getHead();

    Intent folderPickerIntent = folderPickerIntent(this, newFolder.getId(), folderTarget);
    startActivityForResult(folderPickerIntent, 8);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

  }

  public void onEventMainThread(FolderEvent.FolderCreateStartedEvent event) {
    newFolderDialog.showNameExistsError();
  }

  /**
   * 410 closes this level as cancelled. 403 shows a toast and reloads. Any other code shows a
   * generic toast. The dialog is dismissed in every case.
   */
  public void onEventMainThread(FolderEvent.FolderCreateFailedEvent event) {
    int statusCode = event.getStatusCode();

    if (statusCode == HttpURLConnection.HTTP_GONE) {
      showErrorAndFinish(R.string.folder_deleted_toast);
    } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
      Toast.makeText(FolderPickerActivity.this, R.string.folder_creation_forbidden_toast, Toast.LENGTH_SHORT).show();
      commandBus.post(currentRequest);
    } else {
      Toast.makeText(FolderPickerActivity.this, R.string.error_cant_create_folder, Toast.LENGTH_SHORT).show();
    }
    newFolderDialog.dismiss();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    newFolderDialog = (NewFolderDialog) getFragmentManager().getFragment(savedInstanceState, "new_folder_dialog_tag");
    if (newFolderDialog != null) {
      newFolderDialog.restoreState(savedInstanceState);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (newFolderDialog != null && newFolderDialog.isAdded()) {
      getFragmentManager().putFragment(outState, "new_folder_dialog_tag", newFolderDialog);
      newFolderDialog.saveState(outState);
    }

  }

  @Override
  public void onFolderNameSubmitted(String folderTitle) {
    // The menu item that opens this dialog is only visible when this tag is non-null.
    String parentName = folderState.getHead().getTag();

    AddMemberAction addMemberAction = new AddMemberAction(folderTitle, parentName);

    commandBus.post(addMemberAction);

    newFolderDialog.showCreatingView();
  }


  /**
   * Default up target: starts the workspace screen with the document in a fresh task, clearing the
   * picker levels.
   */
  private View.OnClickListener toolbarNavigationListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      Intent workspaceIntent = WorkspaceActivity.createIntent(FolderPickerActivity.this, folderTarget);
      workspaceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(workspaceIntent);
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
  };
}
