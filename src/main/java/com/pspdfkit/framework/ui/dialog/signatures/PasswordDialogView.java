/*
 * Inflates a password form into this frame and keeps its sign button enabled only while the field
 * holds non-blank text. Sign and cancel taps go to an optional PasswordListener. The owner
 * switches between the input and a waiting indicator with showInput and showThrobber, and can mark
 * the field with an error after a failed attempt. All child views are looked up once in the
 * constructor, so every public method relies on that inflation having run.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.pspdfkit.IdResources;
import com.pspdfkit.LayoutResources;
import com.pspdfkit.framework.SimpleTextWatcher;

/**
 * Only a Context constructor exists, so the view is built in code and not from XML attributes.
 */
@SuppressLint("ViewConstructor")
public class PasswordDialogView extends FrameLayout {

    private View textContainer;
    private TextInputEditText passwordField;
    private TextView signButton;
    private View throbber;
    private PasswordListener listener;

    public PasswordDialogView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /** Shows an invalid password error. */
    public void showPasswordError() {
        passwordField.setError("Invalid password.");
    }

    /** Displays the password input. */
    public void showInput() {
        throbber.setVisibility(View.GONE);
        textContainer.setVisibility(View.VISIBLE);
        // Clearing the error here removes a message set by showPasswordError or setError each time
        // the form is shown again.
        passwordField.setError(null);
    }

    /** Shows a waiting indicator instead of the input. */
    public void showThrobber() {
        throbber.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, keeps the form's space reserved in the frame while the indicator is
        // shown.
        textContainer.setVisibility(View.INVISIBLE);
    }

    public void setListener(@Nullable PasswordListener listener) {
        this.listener = listener;
    }

    private void initView(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutResources.pspdf__signature_list_dialog, this, true);
        textContainer = view.findViewById(IdResources.pspdf__signature_text_container);
        passwordField = (TextInputEditText) view.findViewById(IdResources.pspdf__signature_password_edittext);
        passwordField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes a field of only spaces count as empty, so "  " disables the
                // button while " a " enables it. signButton is assigned later in initView, which
                // works because this watcher only runs on later text changes.
                boolean isEmpty = s.toString().trim().length() == 0;
                if (isEmpty) {
                    signButton.setEnabled(false);
                } else {
                    signButton.setEnabled(true);
                }
            }
        });

        throbber = view.findViewById(IdResources.pspdf__signature_throbber);
        signButton = (TextView) view.findViewById(IdResources.pspdf__signature_sign_button);
        signButton.setOnClickListener(this::onSignClicked);
        view.findViewById(IdResources.pspdf__signature_sign_cancel).setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View v) {
        if (listener != null) {
            listener.onPasswordCanceled();
        }
    }

    /**
     * With no listener set, the tap is dropped. The password is passed exactly as typed, without
     * the trim used for enabling the button.
     */
    private void onSignClicked(View v) {
        if (listener != null) {
            String password = passwordField.getText().toString();
            listener.onPasswordEntered(password);
        }
    }

    /**
     * Sets an error for the displayed password field.
     */
    public void setError(@NonNull String errorText) {
        passwordField.setError(errorText);
    }

    public interface PasswordListener {

        /** Callback for when the user enters a password */
        void onPasswordEntered(@NonNull String typedPassword);

        /** Callback for when the user cancels the operation */
        void onPasswordCanceled();
    }
}
