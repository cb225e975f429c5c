package com.pspdfkit.embedded;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An embedded file.
 */
public interface EmbeddedFile {

  /** Get the id of the embedded file. */
  String getId();

  /** Get the file name of the embedded file. */
  String getFileName();

  /** Write the file content into the given output stream. */
  void writeToStream(OutputStream of) throws IOException;
}
