/*
 * Lets the user name and describe a picked file before handing it on, while a background task
 * copies the file's bytes into a private temp file. onCreateDialog derives the display name,
 * extension and MIME type from the URI, wires up the form, and starts CopyFileTask on first
 * creation. Submission and copy completion can finish in either order. If the copy is done, submit
 * delivers a PickedDocument at once; otherwise it shows a spinner and onPostExecute delivers the
 * document when the copy ends. Any dismissal before completed is set stops the copy, deletes the
 * temp file and reports a cancel.
 */
package com.obroto.huddle.frontend.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;
import com.obroto.huddle.core.MimeTypes;
import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.frontend.views.FileTypeIconDrawable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class FileShareDialog extends DialogFragment{
    private boolean completed = false; //Set once the document was handed to the callbacks, so dismissing doesn't report a cancel
    /**
     * Saved by saveState so that a recreated dialog can switch back to the spinner layout.
     */
    private boolean showingSpinner = false;
    /**
     * Set when the user submits before the copy has finished; onPostExecute then delivers the
     * document itself, with no second tap needed.
     */
    private boolean uploadFinished;

    private EditText nameEdit;
    private EditText descriptionEdit;

    private Context context;
    private Uri fileUri;
    private Dialog dialog;
    private Callbacks callbacks;

    private int actionLabelRes;

    /**
     * Stays null until the copy succeeds; submit uses its presence to tell whether the file is
     * ready.
     */
    private Long fileSize;
    /**
     * Private copy of the picked file under filesDir/temp. It travels inside PickedDocument on
     * success and is deleted on any other dismissal.
     */
    private File tempFile;
    private CopyFileTask copyTask;
    private String extension;
    private String mimeType;

    private String nameText(){ return nameEdit.getText().toString().trim(); }

    private String descriptionText(){ return descriptionEdit.getText().toString().trim(); }

    /**
     * Inputs are kept in plain fields, not in the arguments bundle, so always create the dialog
     * through this method so they are set before onCreateDialog reads them.
     */
    public static FileShareDialog newInstance( Context context, Uri fileUri, Callbacks callbacks, int actionLabelRes){
        FileShareDialog action = new FileShareDialog();

        action.context = context;
        action.fileUri = fileUri;
        action.callbacks = callbacks;
        action.actionLabelRes = actionLabelRes;

        return action;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState){
        // Retaining the instance keeps copyTask, tempFile and fileSize across configuration
        // changes, so a copy in progress is not lost.
        setRetainInstance( true);
        setStyle( DialogFragment.STYLE_NORMAL, R.style.DialogStyle);

        dialog = super.onCreateDialog( savedInstanceState);

        // The no-title feature has to be requested before setContentView, because the platform
        // rejects feature requests once content has been added.
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.setCancelable( true);
        dialog.setCanceledOnTouchOutside( false);
        dialog.setContentView( R.layout.dialog_file_share);

        MimeTypeMap map = MimeTypeMap.getSingleton();
        Uri uri = fileUri;
        String fileName;

        // Determine the file name or get it from the URI
        if( uri.getScheme().equals( "content")){
            // For content URIs the provider's DISPLAY_NAME column gives the name. An empty cursor
            // leaves the name null, which the fallback below handles.
            Cursor cursor = context.getContentResolver().query( uri, null, null, null, null);
            try{
                if( cursor != null && cursor.moveToFirst()){
                    fileName = cursor.getString( cursor.getColumnIndex( OpenableColumns.DISPLAY_NAME));
                }else{
                    fileName = null;
                }
            }finally{
                if( cursor != null){
                    cursor.close();
                }
            }
        }else{
            fileName = null;
        }
        // Other schemes, and providers that return no row, fall back to the last path segment; for
        // example, /storage/docs/report.pdf gives report.pdf.
        if( fileName == null){
            fileName = uri.getPath();
            int index = fileName.lastIndexOf( '/');
            if( index != -1){
                fileName = fileName.substring( index + 1);
            }
        }

        extension = MimeTypes.getExtension( fileName);

        if( fileName.contains( ".")){
            // Cuts the extension and its dot off the end. With extension pdf, report.pdf (10
            // chars) keeps substring(0, 6), which is report, so the name field shows only the base
            // name.
            fileName = fileName.substring( 0, fileName.length() - extension.length() - 1);
        }

        mimeType = map.getMimeTypeFromExtension( extension);

        // An extension that MimeTypeMap does not know falls back to the generic binary type, so
        // mimeType is never null after this point.
        if( mimeType == null){
            mimeType = "application/octet-stream";
        }

        int fileType = MimeTypes.getFileType( mimeType);
        FileTypeIconDrawable fileDrawable = new FileTypeIconDrawable( context, fileType, extension);

        nameEdit = (EditText)dialog.findViewById( R.id.dialog_file_details_name);
        nameEdit.setText( fileName, TextView.BufferType.EDITABLE);

        descriptionEdit = (EditText)dialog.findViewById( R.id.dialog_file_details_description);

        final ImageView clear = (ImageView)dialog.findViewById( R.id.dialog_file_details_clear);

        clear.setColorFilter( ContextCompat.getColor( context, R.color.common_subtitle), PorterDuff.Mode.MULTIPLY);

        clear.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view){
                nameEdit.setText( "");
            }
        });

        ImageView fileImg = (ImageView)dialog.findViewById( R.id.dialog_file_details_image);
        fileImg.setImageDrawable( fileDrawable);

        TextView cancel = (TextView)dialog.findViewById( R.id.dialog_file_details_cancel);

        cancel.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view){
                // This dismissal reaches onDismiss while completed is still false, so the copy is
                // stopped and the temp file deleted.
                dialog.dismiss();
            }
        });

        final TextView nextButton = (TextView)dialog.findViewById( R.id.dialog_file_details_next);

        nextButton.setText( actionLabelRes);

        nextButton.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view){
                submit( FileShareDialog.this);
            }
        });

        // Listen to keyboard "Enter" actions for the name editText field so we can move to the next field/action
        nameEdit.setOnEditorActionListener( new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction( TextView textView, int actionId, KeyEvent keyEvent){

                // Only editor action id 5 is handled here: it moves focus to the description and
                // consumes the event. Any other action returns false, so the default handling
                // runs.
                if( actionId == 5){
                    descriptionEdit.requestFocus();
                    return true;
                }else{
                    return false;
                }
            }
        });

        nameEdit.addTextChangedListener( new TextWatcher(){
            @Override
            public void onTextChanged( CharSequence sequence, int start, int i1, int i2){
                // Next is disabled for names that are empty or made only of spaces. For example, "
                // " has 2 spaces in 2 chars and is disabled, while " a" has 1 space in 2 chars and
                // is enabled. Only ' ' is counted, so any other character makes the name valid.
                String name = nameEdit.getText().toString();

                if( name.isEmpty()){
                    disableView( FileShareDialog.this, nextButton);
                    return;
                }

                int spaces = 0;
                for( int index = 0; index < name.length(); index++){
                    if( name.charAt( index) == ' '){
                        spaces++;
                    }
                }

                if( spaces == name.length()){
                    disableView( FileShareDialog.this, nextButton);
                }else{
                    enableView( FileShareDialog.this, nextButton);
                }
            }

            @Override
            public void beforeTextChanged( CharSequence sequence, int i, int i1, int i2){
                // Do Nothing
            }

            @Override
            public void afterTextChanged( Editable editable){
                // Do Nothing
            }
        });

        // Runs only on first creation. With the instance retained, a recreated dialog reuses the
        // copy already started instead of copying again.
        if( savedInstanceState == null){
            File temp = new File( context.getFilesDir(), "temp");

            if( !temp.exists()){
                temp.mkdirs();
            }

            // A random UUID file name keeps concurrent picks from overwriting each other's temp
            // files.
            tempFile = new File( temp, UUID.randomUUID().toString());

            copyTask = new CopyFileTask( this);
            copyTask.execute( Pair.create( fileUri, tempFile));
        }

        return dialog;
    }

    /**
     * If the copy has finished, completed is set before dismiss so that onDismiss keeps the temp
     * file, and the document goes to the callbacks. Otherwise the spinner replaces the form and
     * uploadFinished tells onPostExecute to deliver the document. nameEdit and descriptionEdit
     * still reference the replaced views, so their text can still be read at that point.
     */
    static void submit( FileShareDialog fileShareDialog){
        if( fileShareDialog.fileSize != null){
            fileShareDialog.completed = true;
            fileShareDialog.dismiss();
            PickedDocument picked = new PickedDocument( fileShareDialog.nameText(), fileShareDialog.descriptionText(), fileShareDialog.extension, fileShareDialog.tempFile, fileShareDialog.mimeType, fileShareDialog.fileSize);

            fileShareDialog.callbacks.onUploadRequested( picked);
        }else{
            fileShareDialog.uploadFinished = true;
            fileShareDialog.showingSpinner = true;
            fileShareDialog.dialog.setContentView( R.layout.dialog_file_share_spinner);
        }
    }

    @Override
    public void onDestroyView(){
        // Keeps the retained dialog from sending its dismiss message when the view is destroyed
        if( getDialog() != null && getRetainInstance()){
            getDialog().setDismissMessage( null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss( DialogInterface dialog){
        // A dismissal without completed counts as a cancel: the copy is asked to stop, the temp
        // file is removed, and the callbacks hear onDialogCancelled. This path also runs after a
        // failed copy, following onCopyFailed.
        if( !completed){
            if( copyTask != null){
                // cancel(false) does not interrupt the thread; doInBackground checks isCancelled
                // before each write and deletes its partial output.
                copyTask.cancel( false);
            }
            if( tempFile != null){
                tempFile.delete();
            }
            callbacks.onDialogCancelled();
        }
        super.onDismiss( dialog);
    }

    /**
     * Reads the keys written by saveState. Call it only after onCreateDialog, because it uses
     * descriptionEdit and dialog.
     */
    public void restoreState( Bundle savedInstanceState){
        final String nameText = savedInstanceState.getString( "Dialog_title");

        if( nameEdit != null){
            nameEdit.setText( nameText, TextView.BufferType.EDITABLE);
        }

        final String descriptionText = savedInstanceState.getString( "Dialog_description");

        descriptionEdit.setText( descriptionText, TextView.BufferType.EDITABLE);

        boolean showingSpinner = savedInstanceState.getBoolean( "Dialog_spinner");

        // When the saved flag is set, the spinner layout replaces the form again, after the name
        // and description have been written into the form's fields.
        if( showingSpinner){
            this.showingSpinner = true;
            dialog.setContentView( R.layout.dialog_file_share_spinner);
        }
    }

    /**
     * The enabled and disabled looks differ in the enabled flag, alpha (1.0 vs 0.5) and text
     * colour, so a blocked button appears dimmed.
     */
    static void enableView( FileShareDialog fileShareDialog, TextView textView){
        textView.setEnabled( true);
        textView.setAlpha( 1.0F);
        textView.setTextColor( ContextCompat.getColor( fileShareDialog.context, R.color.huddle_teal));
    }

    static void disableView( FileShareDialog fileShareDialog, TextView textView){
        textView.setEnabled( false);
        textView.setAlpha( 0.5F);
        textView.setTextColor( ContextCompat.getColor( fileShareDialog.context, R.color.common_subtitle));
    }

    /**
     * Stores the trimmed name and description plus the spinner flag; restoreState reads the same
     * three keys.
     */
    public void saveState( Bundle savedInstanceState){
        savedInstanceState.putString( "Dialog_title", nameText());

        savedInstanceState.putString( "Dialog_description", descriptionText());

        savedInstanceState.putBoolean( "Dialog_spinner", showingSpinner);
    }

    public interface Callbacks{

        void onUploadRequested( PickedDocument file);

        void onDialogCancelled();

        /**
         * Called when the copy yields no bytes or fails. The dismissal that follows also fires
         * onDialogCancelled.
         */
        void onCopyFailed();
    }

    /**
     * The class is static and holds only a weak reference, so a pending copy does not keep a
     * dismissed dialog in memory. The application context provides a content resolver that
     * outlives the activity.
     */
    public static class CopyFileTask extends AsyncTask<Pair<Uri, File>, Long, Long>{

        private final Context context;
        private final WeakReference<FileShareDialog> fileShareRef;

        public CopyFileTask( FileShareDialog fileShareDialog){
            // getActivity() must be non-null here, which holds when the task is built from
            // onCreateDialog.
            this.context = fileShareDialog.getActivity().getApplication();
            this.fileShareRef = new WeakReference<>( fileShareDialog);
        }

        @Override
        protected Long doInBackground( Pair<Uri, File>... params){
            // Expects exactly one Uri-to-File pair; anything else returns -1, which onPostExecute
            // treats as a failure.
            if( params.length != 1){
                timber.log.Timber.d( "Copy File async task failed");
                return -1L;
            }

            Pair<Uri, File> sourceToTemp = params[0];
            Context context = this.context;
            Uri fileUri = sourceToTemp.first;
            Long length = 0L;
            InputStream input = null;
            OutputStream output = null;

            try{
                File temp = sourceToTemp.second;
                input = context.getContentResolver().openInputStream( fileUri);
                output = new FileOutputStream( temp);
                byte[] data = new byte[1024];
                long totalBytes = 0;

                // Copies in 1 KB chunks, and totalBytes grows in the loop's update clause after
                // each write. For example, a 2500-byte file reads 1024, 1024 and 452 bytes and
                // ends at 2500.
                for( int bytesRead; ( bytesRead = input.read( data) ) != -1; totalBytes += bytesRead){
                    if( isCancelled()){
                        // A cancelled task returns early. AsyncTask then calls onCancelled instead
                        // of onPostExecute, so this partial count is never delivered, and the
                        // finally block deletes the partial file.
                        return totalBytes;
                    }

                    output.write( data, 0, bytesRead);
                }

                input.close();
                output.flush();
                output.close();
                length = totalBytes;
            }catch( Exception e){
                timber.log.Timber.e( e, "Error copying file over to local storage dir");
            }finally{
                // Closing again in finally releases any stream left open when an exception skipped
                // the normal close.
                closeQuietly( input);
                closeQuietly( output);
                if( isCancelled()){
                    sourceToTemp.second.delete();
                }
            }

            return length;
        }

        private static void closeQuietly( Closeable closeable){
            if( closeable != null){
                try{
                    closeable.close();
                }catch( Exception e){
                    // Nothing more to do, the copy result is already decided
                }
            }
        }

        @Override
        protected void onPostExecute( Long length){
            FileShareDialog fileShare = fileShareRef.get();
            if( fileShare != null){
                // length <= 0 covers the -1, exception and empty-file cases. The user sees a
                // toast, the callbacks hear onCopyFailed, and the dismissal then cancels and
                // deletes through onDismiss.
                if( length <= 0){
                    Toast.makeText( fileShare.context, R.string.upload_not_possible_toast, Toast.LENGTH_SHORT).show();
                    fileShare.callbacks.onCopyFailed();
                    fileShare.dismiss();
                }else{
                    // Recording the size lets a later submit go straight through. If the user has
                    // already submitted, the document is delivered now, with completed set before
                    // dismiss so that onDismiss keeps the temp file.
                    fileShare.fileSize = length;
                    if( fileShare.uploadFinished){
                        final PickedDocument file = new PickedDocument( fileShare.nameText(), fileShare.descriptionText(), fileShare.extension, fileShare.tempFile, fileShare.mimeType, length);

                        fileShare.callbacks.onUploadRequested( file);

                        fileShare.completed = true;

                        fileShare.dismiss();
                    }
                }
            }
        }
    }
}
