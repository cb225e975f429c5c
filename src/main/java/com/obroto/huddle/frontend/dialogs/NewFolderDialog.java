/*
 * Collects a name for a new folder in a dialog with two panes, the name form and a creating
 * indicator, tracked in currentView as 1 or 2. Its package-private fields are the shared state of
 * four helper classes, each holding this dialog as owner: the cancel and Next click listeners, the
 * name watcher and the keyboard opener. Next passes the trimmed name to the Listener while the
 * dialog stays open. showCreatingView and showNameExistsError switch panes from outside, and
 * saveState and restoreState carry the typed name and the pane through a Bundle.
 */
package com.obroto.huddle.frontend.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.obroto.huddle.R;

public class NewFolderDialog extends DialogFragment{
    TextInputLayout inputLayout;
    EditText nameEdit;
    TextView nextButton;
    Listener listener;
    Context context;
    Dialog dialog;
    /**
     * Holds the last submitted name, trimmed, or the name restored from state; it is reloaded into
     * the field when the dialog is rebuilt.
     */
    String pendingName;
    /**
     * True while the name-exists error is shown, so FolderNameWatcher clears it on the next edit.
     */
    boolean nameExists = false;
    boolean submitted = false;

    private int currentView = 1;
    private LinearLayout detailsHolder;
    private LinearLayout creatingHolder;

    /**
     * Context and listener are plain fields, so create the dialog through this method before it is
     * shown.
     */
    public static NewFolderDialog newInstance( Context context, Listener listener){
        NewFolderDialog action = new NewFolderDialog();

        action.context = context;
        action.listener = listener;

        return action;
    }

    static void enableButton( NewFolderDialog newFolderDialog, TextView textView){
        textView.setEnabled( true);
        textView.setAlpha( 1.0F);
        textView.setTextColor( ContextCompat.getColor( newFolderDialog.context, R.color.huddle_teal));
    }

    final void disableButton( TextView textView){
        textView.setEnabled( false);
        textView.setAlpha( 0.5F);
        textView.setTextColor( ContextCompat.getColor( context, R.color.common_subtitle));
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState){
        // Retaining the instance keeps pendingName, submitted and the listener across
        // configuration changes.
        setRetainInstance( true);
        setStyle( DialogFragment.STYLE_NORMAL, R.style.DialogStyle);

        dialog = super.onCreateDialog( savedInstanceState);

        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.setCancelable( true);
        // An outside touch or a back press closes the dialog without onCancelled; in this code
        // only the cancel button calls it.
        dialog.setCanceledOnTouchOutside( true);
        dialog.setContentView( R.layout.dialog_new_folder);

        TextView cancelButton = (TextView)dialog.findViewById( R.id.dialog_new_folder_cancel);

        cancelButton.setOnClickListener( new CancelClickListener( this));

        detailsHolder = (LinearLayout)dialog.findViewById( R.id.dialog_new_folder_details_holder);
        creatingHolder = (LinearLayout)dialog.findViewById( R.id.dialog_new_folder_creating_holder);

        nextButton = (TextView)dialog.findViewById( R.id.dialog_new_folder_next);

        // Next starts disabled. The name is reloaded before the watcher is attached, so a reloaded
        // name does not enable Next until the next edit.
        disableButton( nextButton);

        inputLayout = (TextInputLayout)dialog.findViewById( R.id.dialog_new_folder_title_input_layout);

        // Error display is switched on once here, so later setError calls can show the name-exists
        // message.
        inputLayout.setErrorEnabled( true);

        nameEdit = (EditText)dialog.findViewById( R.id.dialog_new_folder_name);

        if( pendingName != null){
            nameEdit.setText( pendingName, TextView.BufferType.EDITABLE);
        }

        dialog.setOnShowListener( new ShowSoftInputListener( this));

        nameEdit.addTextChangedListener( new FolderNameWatcher( this));
        nextButton.setOnClickListener( new CreateFolderClickListener( this));

        return dialog;
    }

    @Override
    public void onDestroyView(){
        // Keeps the retained dialog from sending its dismiss message when the view is destroyed
        if( getDialog() != null && getRetainInstance()){
            getDialog().setDismissMessage( null);
        }

        super.onDestroyView();
    }

    public void restoreState( Bundle savedInstanceState){
        pendingName = savedInstanceState.getString( "new_folder_title");

        // nameEdit and the holders exist only after onCreateDialog. The watcher is attached by
        // then, so this setText runs validation and may enable Next.
        if( nameEdit != null){
            nameEdit.setText( pendingName);
        }

        int restoredView = savedInstanceState.getInt( "new_folder_current_view");

        // Any stored value other than 1, including the 0 that getInt returns for a missing key,
        // selects the creating pane.
        if( restoredView == 1){
            detailsHolder.setVisibility( View.VISIBLE);
            creatingHolder.setVisibility( View.GONE);
            currentView = 1;
        }else{
            showCreatingView();
        }
    }

    public void saveState( Bundle savedInstanceState){
        // The raw, untrimmed text is saved, so trailing spaces survive a restore.
        savedInstanceState.putString( "new_folder_title", nameEdit.getText().toString());

        savedInstanceState.putInt( "new_folder_current_view", currentView);
    }

    /**
     * Returns to the form and sets nameExists, so the next keystroke clears the error through
     * FolderNameWatcher.
     */
    public void showNameExistsError(){
        detailsHolder.setVisibility( View.VISIBLE);
        creatingHolder.setVisibility( View.GONE);
        currentView = 1;

        nameExists = true;

        inputLayout.setError( getString( R.string.new_folder_name_exists_error));
        disableButton( nextButton);
    }

    public void showCreatingView(){
        creatingHolder.setVisibility( View.VISIBLE);
        detailsHolder.setVisibility( View.GONE);
        currentView = 2;
    }

    public interface Listener{
        void onFolderNameSubmitted( String name);

        void onCancelled();
    }
}
