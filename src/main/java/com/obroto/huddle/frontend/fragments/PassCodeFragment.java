/*
 * Shows a passcode screen that either creates a new numeric passcode or checks the stored one,
 * then reports the outcome to the host activity through PassCodeListener. Arguments read in
 * onCreate choose the mode, and configureViews wires the keyboard DONE action, which routes each
 * entry to validateNewPasscode, confirmPasscode or verifyPasscode. Those methods share the
 * isConfirming, confirmPasscode and attemptsRemaining state. A new passcode must pass
 * isUncommonPasscode and then be typed again to match before PasscodeManager stores it. Running
 * out of attempts, or tapping the forgotten link, clears the stored pin, marks setup as required
 * and shows a dialog whose button posts a RenameAction on the event bus.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.actions.RenameAction;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.frontend.activities.AbstractHuddleActivity;
import com.obroto.huddle.frontend.views.PassCodeEditText;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.obroto.huddle.util.SequenceChecker;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PassCodeFragment extends Fragment {
    private String tag = "PassCodeFragment";
    /**
     * Selects which message showError places under the input field.
     */
    public enum PassCodeError {
        PASSCODE_TOO_SHORT, PASSCODE_MISMATCH, PASSCODE_NOT_RECOGNISED, PASSCODE_COMMON;
    }
    /**
     * Picks the dialog title in showDialog; any value other than WRONG_PASSCODE or
     * FORGOTTEN_PASSCODE gets the incorrect-user title.
     */
    public enum PassCodeDialogReason {
        INCORRECT_USER, WRONG_PASSCODE, FORGOTTEN_PASSCODE
    }
    /**
     * Static, so the years appended in onCreate go into this one list, which every instance
     * shares.
     */
    private final static List<Integer> commonPasscodes = new ArrayList<>(Arrays.asList(1234, 1111, 0, 1212, 7777, 1004,2000,4444,2222,6969,9999,
            3333,5555,6666,1122,1313,8888,4321,2001,1010));
    private PassCodeListener listener;
    private TextView welcomeText, instructionsText, notMeText, inputInstructionsText, forgottenText;
    private TextInputLayout passcodeLayout;
    private PassCodeEditText passcodeInput;
    /**
     * passcode keeps the trimmed text for the pattern checks. enteredPasscode holds its Integer
     * value, so leading zeros are dropped there ("0123" becomes 123).
     */
    private String passcode;
    private boolean setupRequired, initialRequest;
    private int enteredPasscode, confirmPasscode;
    private EntryRecord user;
    private HuddleApplication application;
    private EventBusWrapper eventBus;
    private AnalyticsTracker analytics;
    private PasscodeManager passcodeStore;
    SequenceChecker validator = new SequenceChecker();

    /**
     * True from an accepted first entry until it is confirmed or a mismatch resets it.
     */
    private boolean isConfirming = false;
    /**
     * Counts down on each wrong entry in verifyPasscode; the fifth wrong entry clears the pin.
     */
    private int attemptsRemaining = 5;
    //On create, retrieve fragment arguments from getArguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both flags stay false, which means verify mode with no cancel on the
        // back key.
        if(getArguments() != null){
            setupRequired = getArguments().getBoolean("setup_required");
            initialRequest = getArguments().getBoolean("initial_request");
        }

        application = (HuddleApplication) getActivity().getApplication();
        eventBus = application.getSessionStore();
        analytics = application.getAppDependencies();
        passcodeStore = application.getServiceGraph().getClient();
        // Appends the current year and the three years after it.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for(int i=currentYear;i<(currentYear+4);i++){
            commonPasscodes.add(i);
        }
        // Read by configureViews to fill the greeting and "not me" texts.
        user = application.getSessionHolder().getProfile();
    }

    //On create view, link views and set listeners.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass_code, container, false);

        // Throws ClassCastException if the host activity does not implement PassCodeListener.
        listener = (PassCodeListener) getActivity();
        welcomeText = view.findViewById(R.id.welcome_tv);
        instructionsText = view.findViewById(R.id.instructions_tv);
        notMeText = view.findViewById(R.id.not_me_tv);
        inputInstructionsText = view.findViewById(R.id.input_instructions_tv);
        forgottenText = view.findViewById(R.id.forgotten_tv);
        passcodeLayout = view.findViewById(R.id.passcode_til);
        passcodeInput = view.findViewById(R.id.passcode_et);

        // The DONE handler and the mode texts are set up only when arguments exist, since
        // configureViews depends on setupRequired.
        if (getArguments() != null) {
            configureViews();
        }

        passcodeInput.setBackKeyListener(new PassCodeEditText.BackKeyListener() {
            @Override
            public void onBackKey() {
                // The back key cancels only on the initial request; otherwise this listener does
                // nothing.
                if(initialRequest) {
                    listener.onCancel();
                }
            }
        });
        passcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing the first character clears the error. Emptying the field, as showError
                // does, leaves the error visible.
                if(s.length() > 0) {
                    passcodeLayout.setErrorEnabled(false);
                    passcodeLayout.setError(null);
                }
            }
        });
        passcodeInput.requestFocus();

        notMeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(PassCodeDialogReason.INCORRECT_USER);
            }
        });

        forgottenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.trackOnline("Android - Passcode - Forgotten passcode", null);
                // The pin is cleared and setup is flagged before the dialog appears, so the next
                // passcode screen runs in setup mode.
                passcodeStore.clearPin();
                passcodeStore.setPasscodeSetupRequired(true);
                showDialog(PassCodeDialogReason.FORGOTTEN_PASSCODE);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called from both onPause and onStop, so the keyboard is hidden whichever of the two
        // runs.
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    //Hide the keyboard if the user exits the application in this screen.
    private void hideKeyboard(){
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Assumes the context is an AbstractHuddleActivity; any exception here, including a
            // failed cast, is caught and dropped.
            View currentFocus = ((AbstractHuddleActivity) getContext()).getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }catch(Exception e){e.getMessage();}
    }

    //Method to configure view elements once the application, user and fragment arguments are fully initialised.
    private void configureViews(){

        passcodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the DONE action is handled; returning false for other actions leaves them
                // to default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    // Entries shorter than 4 characters after trimming, such as "123", are
                    // rejected here. This guarantees that isUncommonPasscode can read indexes 1
                    // and 2.
                    if(passcodeInput.getText().toString().trim().length() < 4){
                        showError(PassCodeError.PASSCODE_TOO_SHORT);
                    }
                    else{
                        passcode = passcodeInput.getText().toString().trim();
                        enteredPasscode = Integer.valueOf(passcodeInput.getText().toString().trim());
                        // A first entry in setup mode is validated and a confirming entry is
                        // compared; otherwise the entry is verified against the stored passcode.
                        if(setupRequired && !isConfirming) {
                            validateNewPasscode();
                        }
                        else if (isConfirming){
                            confirmPasscode();
                        }
                        else{
                            verifyPasscode();
                        }
                    }
                    // Returns true to mark the DONE action as consumed, whatever the outcome.
                    return true;
                }
                return false;
            }
        });

        String firstName = user.getOwnerId();

        welcomeText.setText(Html.fromHtml(getResources().getString(R.string.pass_code_welcome,firstName)));
        notMeText.setText(getResources().getString(R.string.pass_code_not_me,firstName));

        // confirmPasscode also calls this method after a mismatch. That call resets the
        // instruction text to the create prompt and fires the setup analytics event again.
        if(setupRequired){
            analytics.trackOnline("Android - Passcode - Set up requested", null);
            instructionsText.setText(Html.fromHtml(getResources().getString(R.string.pass_code_instructions)));
            inputInstructionsText.setText(getResources().getString(R.string.pass_code_create));
            forgottenText.setVisibility(View.GONE);
        }
        else{
            analytics.trackOnline("Android - Passcode - requested", null);
            instructionsText.setText(Html.fromHtml(getResources().getString(R.string.pass_code_enter_instructions)));
            inputInstructionsText.setText(getResources().getString(R.string.pass_code_enter));
            forgottenText.setVisibility(View.VISIBLE);
        }
    }

    private void showError(PassCodeError error){
        // Clears the field first so the user retypes from scratch; afterTextChanged ignores the
        // resulting empty text.
        passcodeInput.setText("");
        passcodeLayout.setErrorEnabled(true);
        if(error == PassCodeError.PASSCODE_COMMON) {
            passcodeLayout.setError(getResources().getString(R.string.pass_code_common));
        }
        else if(error == PassCodeError.PASSCODE_MISMATCH){
            passcodeLayout.setError(getResources().getString(R.string.pass_code_mismatch));
        }
        else if(error == PassCodeError.PASSCODE_NOT_RECOGNISED){
            // attemptsRemaining picks the plural form and fills the count, so the first wrong
            // entry shows 4.
            passcodeLayout.setError(getResources().getQuantityString(R.plurals.pass_code_unrecognised,attemptsRemaining,attemptsRemaining));
        }
        else if(error == PassCodeError.PASSCODE_TOO_SHORT){
            passcodeLayout.setError(getResources().getString(R.string.pass_code_too_short));
        }
    }

    private void showDialog(PassCodeDialogReason reason){

        String dialogTitle;
        if(reason == PassCodeDialogReason.WRONG_PASSCODE){
            dialogTitle = getResources().getString(R.string.pass_code_dialog_unrecognised);
        }
        else if(reason == PassCodeDialogReason.FORGOTTEN_PASSCODE){
            dialogTitle = getResources().getString(R.string.pass_code_dialog_forgotten);
        }
        else{
            dialogTitle = getResources().getString(R.string.pass_code_dialog_incorrect_user);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        // Back presses and outside taps cannot dismiss the dialog, so the positive button is the
        // only way out.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle(dialogTitle)
        .setMessage(getResources().getString(R.string.pass_code_dialog_message))
        .setPositiveButton(getResources().getString(R.string.pass_code_dialog_positive_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                eventBus.post(new RenameAction());
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    //Runs the common passcode checks on the character codes of the new passcode; false if any check fails.
    private boolean isUncommonPasscode(){
        // Works on character codes ('1' is 49). Digit codes are consecutive, so differences
        // between them equal differences between the digits.
        List<Integer> charCodes = new ArrayList<>();
        for(int index = 0; index < passcode.length(); index++){
            charCodes.add((int) passcode.charAt(index));
        }

        int zeroCount = 0;
        for(int index = 0; index < charCodes.size(); index++){
            if(charCodes.get(index) == '0'){
                zeroCount++;
            }
        }
        // More than one zero fails, e.g. "1002" or "0000".
        if(zeroCount > 1){
            System.out.println("Test Zeros Failed");
            return false;
        }

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Rejects a passcode that spells out the current year or any of the three years after it.
        for(int year = currentYear; year < currentYear + 4; year++){
            if(String.valueOf(year).equals(passcode)){
                System.out.println("Year +4 Failed");
                return false;
            }
        }

        if(!validator.isNotConsecutive(charCodes)){
            System.out.println("Test Asc/Dsc Failed");
            return false;
        }

        // Only indexes 0, 1 and 2 and the last character are compared below. For codes longer than
        // four, the digits between index 2 and the last are not examined by these checks.
        int first = CollectionsKt.first(charCodes);
        int second = charCodes.get(1);
        int third = charCodes.get(2);
        int last = CollectionsKt.last(charCodes);

        // "1357" gives 49, 51, 53, 55 and is rejected as ascending; "8642" is rejected as
        // descending.
        boolean ascendingInTwos = last == third + 2 && third == second + 2 && second == first + 2;
        boolean descendingInTwos = last == third - 2 && third == second - 2 && second == first - 2;
        if(ascendingInTwos || descendingInTwos){
            System.out.println("Test in 2s Failed");
            return false;
        }
        // Three equal digits at the start or end fail, e.g. "1114" or "5888".
        if((first == second && second == third) || (second == third && third == last)){
            System.out.println("Test 2 or More Failed");
            return false;
        }
        // Alternating pairs such as "1212" fail.
        if(first == third && second == last){
            System.out.println("Test Repeater Failed");
            return false;
        }
        // Two doubled digits such as "1122" fail.
        if(first == second && third == last){
            System.out.println("Test Double up Failed");
            return false;
        }
        // Mirrored codes such as "1221" fail.
        if(first == last && second == third){
            System.out.println("Test Sandwich Failed");
            return false;
        }
        if(!validator.isNotConsecutive(charCodes)){
            System.out.println("Test Asc/Dsc Failed");
            return false;
        }
        return true;
    }

    private void validateNewPasscode(){
        if(isUncommonPasscode())
        {
            // Keeps the first entry for comparison and switches the next DONE action to
            // confirmPasscode.
            confirmPasscode = enteredPasscode;
            inputInstructionsText.setText(getResources().getString(R.string.pass_code_confirm));
            passcodeInput.setText("");
            isConfirming = true;
        }
        else{
            showError(PassCodeError.PASSCODE_COMMON);
        }
    }

    private void confirmPasscode(){
        // Compares the parsed integers of the two entries.
        if(enteredPasscode == confirmPasscode){
            analytics.trackOnline("Android - Passcode - Set up successful", null);
            passcodeStore.setPin(enteredPasscode);
            passcodeStore.setPasscodeSetupRequired(false);
            listener.onAuthenticated();
        }
        else{
            // On a mismatch the user goes back to choosing a new passcode, not just to retyping
            // the confirmation.
            showError(PassCodeError.PASSCODE_MISMATCH);
            isConfirming = false;
            configureViews();
        }
    }

    private void verifyPasscode(){
        // The stored passcode is checked against the integer converted back to text.
        if(!passcodeStore.checkPasscode(String.valueOf(enteredPasscode))){
            analytics.trackOnline("Android - Passcode - Wrong Passcode", null);
            // With 5 attempts, wrong entries one to four lower the count to 4, 3, 2 and 1. The
            // fifth wrong entry finds 1 and clears the pin instead.
            if(attemptsRemaining == 1){
                passcodeStore.clearPin();
                passcodeStore.setPasscodeSetupRequired(true);
                showDialog(PassCodeDialogReason.WRONG_PASSCODE);
            }
            else{
                attemptsRemaining--;
                showError(PassCodeError.PASSCODE_NOT_RECOGNISED);
            }
        }
        else{
            analytics.trackOnline("Android - Passcode - Passcode successful", null);
            listener.onAuthenticated();
        }
    }

    /**
     * Implemented by the host activity. onAuthenticated follows a successful setup or
     * verification, and onCancel follows the back key on an initial request.
     */
    public interface PassCodeListener {
        void onAuthenticated();
        void onCancel();
    }
}
