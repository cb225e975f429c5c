package com.pspdfkit.embedded;

import io.reactivex.Maybe;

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
	Maybe<EmbeddedFile> getEmbeddedFileWithFileNameAsync(String fileName, boolean includeAllInvisible);
}
