/*
 * Shows a bottom sheet with upload and new-folder buttons, each hidden when its flag is false, and
 * reports taps to the hosting activity, which must implement Listener. setupDialog inflates the
 * layout, attaches a callback so that dragging the sheet hidden dismisses the fragment, and forces
 * the sheet fully expanded when shown. The flags live in plain fields set by newInstance.
 * saveState and restoreState carry them through a Bundle, and restoreState rebuilds the content on
 * the dialog stored by setupDialog.
 */
package com.obroto.huddle.frontend.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obroto.huddle.R;

public class FolderBottomSheetDialog extends BottomSheetDialogFragment{

    private boolean showFolder;
    private boolean showUpload;
    private Dialog dialog;

    /**
     * Dismissing on STATE_HIDDEN removes the fragment as well as the hidden sheet; slide offsets
     * are ignored.
     */
    private final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback(){
        @Override
        public void onSlide( View bottomSheet, float slideOffset){ }

        @Override
        public void onStateChanged( View bottomSheet, int newState){
            if( newState == BottomSheetBehavior.STATE_HIDDEN){
                dismiss();
            }
        }
    };

    /**
     * Parameter order is showUpload first and showFolder second, which is the reverse of the order
     * of the assignments below.
     */
    public static FolderBottomSheetDialog newInstance( boolean showUpload, boolean showFolder){
        FolderBottomSheetDialog sheetDialog = new FolderBottomSheetDialog();
        sheetDialog.showFolder = showFolder;
        sheetDialog.showUpload = showUpload;

        return sheetDialog;
    }

    /**
     * Needs setupDialog to have run once so that dialog is set. It then inflates fresh content
     * with style 0, so the restored flags take effect.
     */
    public void restoreState( Bundle savedInstanceState){
        showFolder = savedInstanceState.getBoolean( "dialog_bottom_sheet_show_folder");
        showUpload = savedInstanceState.getBoolean( "dialog_bottom_sheet_show_upload");

        setupDialog( dialog, 0);
    }

    public void saveState( Bundle savedInstanceState){
        savedInstanceState.putBoolean( "dialog_bottom_sheet_show_folder", showFolder);
        savedInstanceState.putBoolean( "dialog_bottom_sheet_show_upload", showUpload);
    }

    @Override
    public void setupDialog( final Dialog dialog, int style){
        super.setupDialog( dialog, style);

        View contentView = View.inflate( getContext(), R.layout.fragment_folder_bottom_sheet, null);

        dialog.setContentView( contentView);

        // This cast throws ClassCastException if the hosting activity does not implement Listener.
        final Listener listener = (Listener)getActivity();
        // After setContentView, contentView's parent is the sheet container. Its CoordinatorLayout
        // params carry the BottomSheetBehavior that receives sheetCallback.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)( (View)contentView.getParent() ).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // If the behavior is missing or of another type, the callback is not attached, so dragging
        // the sheet hidden does not dismiss through it.
        if( behavior != null && ( behavior instanceof BottomSheetBehavior) ){
            ( (BottomSheetBehavior)behavior ).setBottomSheetCallback( sheetCallback);
        }

        dialog.setOnShowListener( new DialogInterface.OnShowListener(){
            @Override
            public void onShow( DialogInterface dialogInterface){
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)dialogInterface;

                // design_bottom_sheet is the Material library's id for the sheet container;
                // expanding it shows every row without a drag.
                FrameLayout bottomSheet = bottomSheetDialog.findViewById( R.id.design_bottom_sheet);

                BottomSheetBehavior.from( bottomSheet).setState( BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        this.dialog = dialog;

        final View uploadButton = contentView.findViewById( R.id.fragment_bottom_sheet_upload_button);
        final View folderButton = contentView.findViewById( R.id.fragment_bottom_sheet_folder_button);

        // GONE removes the button from the layout, so it leaves no gap.
        if( !showFolder){
            folderButton.setVisibility( View.GONE);
        }

        if( !showUpload){
            uploadButton.setVisibility( View.GONE);
        }

        uploadButton.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view){
                // Each tap notifies the activity first and then closes the sheet.
                listener.onUploadClicked();
                dismiss();
            }
        });

        folderButton.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view){
                listener.onFolderClicked();
                dismiss();
            }
        });

    }

    public interface Listener{

        void onUploadClicked();

        void onFolderClicked();
    }
}
