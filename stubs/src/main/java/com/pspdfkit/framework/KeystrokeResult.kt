// Stand-in for the PDF SDK's KeystrokeResult (outside code that no registry serves): a Kotlin class, as its callers
// build it with named arguments.
package com.pspdfkit.framework

internal class KeystrokeResult(val newContents: String?, val error: String?)
