package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.document.providers.DocumentDataProvider;
import com.pspdfkit.framework.utilities.Preconditions;

import java.io.IOException;
import java.io.InputStream;

/** InputStream wrapper for DocumentDataProvider. */
public class DataProviderInputStream extends InputStream {

  /** Position where next call to a read method will continue data reading. */
  private int position = 0;

  /** Data provider. */
  private final DocumentDataProvider dataProvider;

  /** Creates a stream reading from the given data provider. */
  public DataProviderInputStream(@NonNull final DocumentDataProvider dataProvider) {
    Preconditions.checkArgumentNotNull(dataProvider, "dataProvider");
    this.dataProvider = dataProvider;
  }

  // InputStream overrides
  // /////////////////////////////////////////////////////////////////////////
  @Override
  public int available() throws IOException {
    // An unknown size (-1) reports 0 available bytes.
    final long size = dataProvider.getSize();
    // A size of -1 means the size is unknown.
    return size != -1L ? (int) (size - position) : 0;
  }

  @Override
  public int read() throws IOException {
    // Check if we can read at all.
    if (available() == 0 && dataProvider.getSize() != -1L) {
      return -1;
    }

    final byte[] data = dataProvider.read(1, position++);
    if (data != DocumentDataProvider.NO_DATA) {
      // Mask the byte so the result is in the unsigned (0..255) range.
      return data[0] & 0xFF;
    } else {
      return -1;
    }
  }

  @Override
  public int read(@NonNull final byte[] buffer, final int offset, int length) throws IOException {
    // A zero-length request reads nothing.
    if (length == 0) {
      return 0;
    }

    // A known size clamps the request to the remaining bytes, e.g. size 100, position 90, length
    // 32 reads 10.
    if (dataProvider.getSize() != -1L) {
      length = Math.min(available(), length);
    }

    // No bytes left to read is reported as end of stream.
    if (length == 0) {
      return -1;
    }

    final byte[] data = dataProvider.read(length, position);
    if (data != DocumentDataProvider.NO_DATA) {
      // Copies length bytes, so the provider must return at least that many.
      position += length;
      System.arraycopy(data, 0, buffer, offset, length);
      return length;
    }

    return -1;
  }
}
