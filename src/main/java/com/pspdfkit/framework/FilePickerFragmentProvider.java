/*
 * Returns a headless ActivityResultFragment for file picking and points its result callback at the
 * given function. It reuses a fragment already registered under a fixed tag, or creates one. The
 * fragment is added only when it is not already added, so repeated calls keep a single instance
 * and simply replace its callback.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FilePickerFragmentProvider
{
    @SuppressLint({ "CommitTransaction" })
    public final Fragment obtainFilePickerFragment(final FragmentManager fragmentManager, final Function3<? super Integer, ? super Integer, ? super Intent, Unit> callback) {
        Fragment findFragmentByTag;
        if ((findFragmentByTag = fragmentManager.findFragmentByTag("com.pspdfkit.framework.document.editor.DefaultFilePickerHandler.FRAGMENT_TAG")) == null) {
            findFragmentByTag = new ActivityResultFragment();
        }
        // The cast assumes that any fragment found under this tag is an ActivityResultFragment.
        final ActivityResultFragment activityResultFragment = (ActivityResultFragment)findFragmentByTag;
        activityResultFragment.setResultCallback(callback);
        if (!activityResultFragment.isAdded()) {
            final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(activityResultFragment, "com.pspdfkit.framework.document.editor.DefaultFilePickerHandler.FRAGMENT_TAG");
            // commitNow runs the transaction synchronously, so the fragment is attached before it
            // is returned.
            beginTransaction.commitNow();
        }
        return activityResultFragment;
    }
}
