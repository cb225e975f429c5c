/*
 * Sends the shared PDF by email once the SharingController base supplies the document Uri.
 * onDocumentPrepared builds a ShareCompat intent that carries the stream and the recipient,
 * subject and message fields from MailParams. It wraps that intent in a chooser and starts it, or
 * reports that no app can share it.
 */
package com.pspdfkit.framework

import android.content.Context
import android.net.Uri
import androidx.core.app.ShareCompat
import com.pspdfkit.document.sharing.ShareIntentUtils
import com.pspdfkit.document.sharing.SharingController
import com.pspdfkit.framework.utilities.DimensionUtils

internal class MailShareHandler(context: Context, private val mailParams: MailParams) : SharingController(context) {

    override fun onDocumentPrepared(shareUri: Uri) {
        // Returns silently when the context is no longer available.
        val context = getContext() ?: return
        val builder = ShareCompat.IntentBuilder.from(DimensionUtils.getActivity(context))
        builder.setType("application/pdf")
        val intentBuilder = builder.setStream(shareUri)
        // Splitting on semicolons turns "one;two" into two entries without trimming; a null field
        // gives an empty array.
        intentBuilder.setEmailTo(mailParams.to?.split(";")?.toTypedArray() ?: arrayOf())
        intentBuilder.setEmailCc(mailParams.cc?.split(";")?.toTypedArray() ?: arrayOf())
        intentBuilder.setEmailBcc(mailParams.bcc?.split(";")?.toTypedArray() ?: arrayOf())
        intentBuilder.setSubject(mailParams.subject ?: "")
        intentBuilder.setText(mailParams.message ?: "")
        val intent = ShareIntentUtils.getChooserIntent(ShareIntentUtils.prepareIntent(context, intentBuilder.intent), null)
        if (intent == null) {
            notifyNoApplicationFoundForSharing()
            return
        }
        context.startActivity(intent)
    }
}
