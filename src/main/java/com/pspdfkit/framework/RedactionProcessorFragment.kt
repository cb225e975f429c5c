/*
 * Applies redactions to a document inside a retained fragment that shows a progress dialog while
 * the work runs on background schedulers. The companion start functions attach one instance under
 * a fixed tag after setting the document and an optional target URI. onCreate then runs one of two
 * pipelines, depending on whether a target was given. onStart and onStop push the host's
 * visibility into a BehaviorSubject, and the deliver methods wait on it so that results are
 * handled on the main thread while a PdfActivity host is started.
 */
package com.pspdfkit.framework

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.pspdfkit.R
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.PdfActivity
import com.pspdfkit.ui.PdfUi
import com.pspdfkit.ui.dialog.utils.ProgressDialog

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.NoSuchElementException

internal class RedactionProcessorFragment : Fragment() {

    /**
     * Set to the activity in onStart when it is a PdfActivity, and cleared in onStop.
     */
    var host: PdfUi? = null
    private var document: AnnotationDocument? = null
    private var targetUri: Uri? = null

    /**
     * As a BehaviorSubject it replays the latest visibility to new subscribers, so a delivery
     * requested while the host is visible runs without waiting.
     */
    private val visibilitySubject = BehaviorSubject.create<Boolean>()
    private val progressDialog = ProgressDialog()

    /**
     * Clears the document and target first, so a later onStart finds no document. The transaction
     * runs only when a fragment manager is present, and passing false leaves the progress dialog
     * showing.
     */
    fun removeFragment(dismissDialog: Boolean = true) {
        document = null
        targetUri = null

        fragmentManager?.run {
            beginTransaction().run {
                remove(this@RedactionProcessorFragment)
                commit()
            }
        }
        if (dismissDialog) {
            progressDialog.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retaining the instance keeps the document and target fields across configuration
        // changes, since they are held only in fields and never in a bundle.
        retainInstance = true

        // With a target URI, SetDocumentAction runs on the io scheduler and
        // ProcessDocumentPagesAction follows on completion. Without a target, the document is
        // saved with redactions applied and then reloaded through the two loaders. Errors in
        // either path go to RedactionErrorHandler.
        document?.let { document ->
            targetUri?.let { targetUri ->
                Completable.fromAction(SetDocumentAction(this, targetUri, document))
                    .subscribeOn(Schedulers.io())
                    .subscribe(ProcessDocumentPagesAction(this, document, targetUri), RedactionErrorHandler<Any>(this))
            } ?: run {
                document.getDefaultDocumentSaveOptions(false).run {
                    setApplyRedactions(true)
                    document.saveDocument(this)
                        .flatMap(DocumentSourcesLoader<Any, Any>(this@RedactionProcessorFragment, document) as Function<Boolean, Single<PdfDocument>>)
                        .flatMap(DocumentToPageLoader.INSTANCE as Function<PdfDocument, Single<PdfDocument>>)
                        .subscribeOn(Schedulers.io())
                        .subscribe(InternalDocumentConsumer(this@RedactionProcessorFragment), RedactionErrorHandler<Any>(this@RedactionProcessorFragment))

                }
            }
        } ?: run {
            // With no document there is nothing to process, so the fragment removes itself and
            // dismisses the dialog.
            removeFragment(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The progress dialog appears once the view is requested; the view itself is whatever the
        // base class returns.
        progressDialog.show(requireContext(), R.string.pspdf__redaction_redacting)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // This cast throws if the context is not a FragmentActivity.
        val activity = context as FragmentActivity
        if (activity is PdfActivity) {
            host = activity
            visibilitySubject.onNext(true)
        }

        // If host is still null after the PdfActivity check, onStart throws
        // NoSuchElementException.
        host ?: run {
            // None of the activity's fragments is accepted as host.
            for (fragment in activity.supportFragmentManager.fragments) {
            }
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }

        // No document here means no processing is pending, so the fragment removes itself.
        document ?: run {
            removeFragment(true)
        }
    }

    override fun onStop() {
        super.onStop()

        // Emitting false makes any delivery requested from now on wait for the next onStart.
        visibilitySubject.onNext(false)
        host = null
    }

    // Waits until the host is visible, then handles the result on the main thread.
    fun deliverSavedWhenVisible() {
        // firstElement takes only the first true value, so the consumer runs once; errors go to
        // RedactionErrorLogger and completion does nothing.
        visibilitySubject.filter(TruePredicate.INSTANCE).firstElement()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SavedResultConsumer(this), RedactionErrorLogger.INSTANCE, EmptyRunnable.INSTANCE)
    }

    // Waits until the host is visible, then handles the redacted document on the main thread.
    fun deliverRedactedDocumentWhenVisible(document: PdfDocument, uri: Uri) {
        visibilitySubject.filter(TruePredicate.INSTANCE).firstElement()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DocumentLoadedConsumer<Any>(this, uri, document),
                RedactionErrorLogger.INSTANCE,
                EmptyRunnable.INSTANCE
            )
    }

    // Waits until the host is visible, then handles the document on the main thread.
    fun deliverDocumentWhenVisible(document: AnnotationDocument) {
        visibilitySubject.filter(TruePredicate.INSTANCE).firstElement()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DocumentReadyConsumer<Any>(this, document),
                RedactionErrorLogger.INSTANCE,
                EmptyRunnable.INSTANCE
            )
    }

    companion object {

        private fun startProcessing(activity: AppCompatActivity, document: AnnotationDocument, targetUri: Uri?) {
            // Only one instance may exist, so a call made while the tagged fragment is present is
            // ignored, along with its document.
            if (activity.supportFragmentManager.findFragmentByTag("RedactionProcessorFragment") != null) {
                return
            }

            // The fields are set before the add transaction is committed, so onCreate already sees
            // them.
            RedactionProcessorFragment().run fragment@{
                this.document = document
                this.targetUri = targetUri

                activity.supportFragmentManager.beginTransaction().run {
                    add(this@fragment, "RedactionProcessorFragment")
                    commit()
                }
            }
        }

        fun startWithTarget(activity: AppCompatActivity, document: AnnotationDocument, targetUri: Uri) {
            startProcessing(activity, document, targetUri)
        }

        fun start(activity: AppCompatActivity, document: AnnotationDocument) {
            startProcessing(activity, document, null)
        }
    }
}
