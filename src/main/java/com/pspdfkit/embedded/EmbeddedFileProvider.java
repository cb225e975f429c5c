package com.pspdfkit.embedded;

import io.reactivex.p;

/**
 * Provides access to embedded files of the document.
 *
 * @see EmbeddedFile
 */
public interface EmbeddedFileProvider {

  /**
	 * Retrieve an embedded file matching the file name.
	 *
	 * @return The embedded file matching the given file name.
	 */
	p<EmbeddedFile> getEmbeddedFileWithFileNameAsync(String fileName, boolean includeAllInvisible);
}
