/*
 * Reports the outcome of a runtime permission request to resultCallback as a boolean, then removes
 * itself from its fragment manager. A grant needs every result granted. On a denial where the
 * platform says no rationale should be shown, it offers a dialog that opens the app's settings and
 * reports false once the dialog is dismissed. Removal waits for onResume if the fragment isn't
 * resumed when the result arrives. pendingRequest survives recreation under the
 * "hasPendingRequest" key.
 */
package com.pspdfkit.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pspdfkit.R;

import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@TargetApi(23) public final class PermissionRequestFragment extends Fragment {

  /**
   * Results carrying any other code go to the superclass.
   */
  private static final int REQUEST_CODE = 9041;

  private @StringRes int messageResId;
  private Function1<? super Boolean, Unit> resultCallback;
  public String[] permissions;

  private boolean pendingRequest;
  private boolean resumePending;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      pendingRequest = savedInstanceState.getBoolean("hasPendingRequest", false);
    } else {
      pendingRequest = false;
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if (requestCode != REQUEST_CODE) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    // When both arrays are empty the loop doesn't run and the request counts as granted.
    if (grantResults.length == permissions.length) {
      boolean success = true;
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          success = false;
        }
      }
      if (success) {
        notifyPermissionResult(true);
        return;
      }
    }
    // Request denied
    if (permissions.length == 0) {
      throw new NoSuchElementException("Array is empty.");
    }
    // Only the first permission's rationale flag decides between the settings dialog and an
    // immediate false.
    if (!shouldShowRequestPermissionRationale(permissions[0])) {
      // We should show a dialog to explain that the permission can be explicitly enabled in the
      // settings for the given app.
      Context context = getContext();
      // Without a context, neither the dialog nor any result is delivered.
      if (context != null) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(messageResId));
        builder.setNegativeButton(context.getString(R.string.pspdf__cancel), (dialog, which) -> {
        });
        builder.setPositiveButton(context.getString(R.string.pspdf__open_settings),
            (dialog, which) -> context.startActivity(new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null))));
        builder.setCancelable(true);
        // Every way of closing the dialog, including the settings button, reports false.
        builder.setOnDismissListener(dialog -> notifyPermissionResult(false));
        builder.show();
      }
    } else {
      // Return false
      notifyPermissionResult(false);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Carries out the removal that notifyPermissionResult deferred while the fragment wasn't
    // resumed.
    if (resumePending) {
      resumePending = false;
      FragmentManager fm = getFragmentManager();
      if (fm != null) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(PermissionRequestFragment.this);
        transaction.commit();
      }
    }
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outStateBundle) {
    super.onSaveInstanceState(outStateBundle);

    outStateBundle.putBoolean("hasPendingRequest", pendingRequest);
  }

  public boolean getPendingRequest() {
    return pendingRequest;
  }

  public void setResultCallback(final Function1<? super Boolean, Unit> resultCallback) {
    this.resultCallback = resultCallback;
  }

  public void setMessageResId(@StringRes int messageResId) {
    this.messageResId = messageResId;
  }

  /**
   * The callback runs at once; only the removal depends on whether the fragment is resumed.
   */
  private void notifyPermissionResult(boolean granted) {
    if (resultCallback != null) {

      resultCallback.invoke(granted);
    }

    if (isResumed()) {
      // Remove this fragment immediately.
      FragmentManager fm = getFragmentManager();
      if (fm != null) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(PermissionRequestFragment.this);
        transaction.commit();
      }
    } else {
      // Fragment will be removed in `onResume`.
      resumePending = true;
    }
  }
}
