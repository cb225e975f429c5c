/*
 * Stores message content, previews and avatars as files under one cache directory, with paths
 * chosen by FileLayout and disk use bounded by LruFileCache. Every save goes through writeToFile,
 * which reserves space, requires keyChain.c() to pass, streams the bytes through the stream from
 * keyChain.b, reports progress and then marks the file as recently used. Reads check that the file
 * exists and touch it, then return the file itself or the copy or bytes that FileLayout's
 * getDecrypted methods produce. clear deletes the whole directory, and the FileLayout getters
 * recreate subdirectories on demand.
 */
package com.obroto.huddle.repository.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import b.b.b.f_2;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Attachment;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.StreamResource;
import com.obroto.huddle.handlers.CancellationFlag;
import com.obroto.huddle.frontend.ToastHelper;
import com.obroto.huddle.security.KeyManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileContentCache {

	private final File cacheDir;
	private final FileLayout layout;
	private final LruFileCache lruCache;
	private final KeyManager keyManager;
	private final ToastHelper toastHelper;

	public FileContentCache(File dir, long maxSize, ToastHelper toastHelper, KeyManager keyManager) {
		this.cacheDir = dir;
		this.toastHelper = toastHelper;
		this.keyManager = keyManager;
		// layout is built first; its mkdirs calls create dir and its subdirectories before the LRU
		// index lists them.
		this.layout = new FileLayout(dir, keyManager);
		this.lruCache = new LruFileCache(dir, maxSize);
	}

	/**
	 * Depth-first: children go before their directory, because File.delete removes only empty
	 * directories; a missing path is a no-op.
	 */
	private void deleteRecursively(File initialFileOrDirectory) {
		if (!initialFileOrDirectory.exists()) {
			return;
		}

		if (initialFileOrDirectory.isFile()) {
			initialFileOrDirectory.delete();
		} else {
			File[] files = initialFileOrDirectory.listFiles();
			if (files != null) {
				for (File file : files) {
					deleteRecursively(file);
				}
			}
			initialFileOrDirectory.delete();
		}
	}

	private void touchFile(File file) {
		if (!file.exists()) {
			return;
		}
		lruCache.touch(file);
	}

	/**
	 * Returns true only when the whole stream was written; false after too little space, a failed
	 * keyChain.c(), cancellation, an IOException or an a_2. Only the IOException and cancellation
	 * paths delete the partial file; b_2 is not caught and reaches the caller.
	 */
	private boolean writeToFile(File file, StreamResource contentStream, CancellationFlag cancellationFlag, ProgressListener progressListener) throws b.b.b.g.b_2 {
		InputStream in = contentStream.getStream();
		// Free up disk space for the new file by deleting least
		// recently used files until there is enough space
		if (!lruCache.reserveSpace(contentStream.getLength())) {
			toastHelper.showToast(R.string.not_enough_storage_available);
			closeQuietly(in);
			return false;
		}

		b.b.b.c_2 keyChain = keyManager.getKeyChain();
		if (!keyChain.c()) {
			closeQuietly(in);
			return false;
		}

		OutputStream out = null;
		FileOutputStream fileOutputStream = null;
		long length = contentStream.getLength();

		try {
			fileOutputStream = new FileOutputStream(file);
			// Once this wrapper exists, the finally block closes out instead of closing
			// fileOutputStream directly.
			out = keyChain.b(fileOutputStream, f_2.a("HUDDLE_ENCRYPTION"));

			float numBytes = 0;
			int bytesRead;
			byte[] buf = new byte[8096]; // buffer size

			progressListener.onProgress(0);

			// Transfer bytes from in to out
			while ((bytesRead = in.read(buf)) != -1) {
				numBytes += bytesRead;
				// Percent is taken against the declared length: with a length of 20000, a first
				// read of 8096 bytes reports (int)(8096 / 20000 * 100) = 40.
				progressListener.onProgress((int)(numBytes / length * 100));
				// Checked after the progress report and before the chunk is written; the file
				// stream is closed before the partial file is deleted.
				if (cancellationFlag.isCancelled()) {
					fileOutputStream.close();
					file.delete();
					return false;
				}
				out.write(buf, 0, bytesRead);
			}
		} catch (IOException e) {
			timber.log.Timber.e(e, "Error write stream to disk, generic");
			file.delete();
			return false;
		} catch (b.b.b.g.a_2 ex) {
			timber.log.Timber.e(ex, "write: CryptoInitializationException " + ex.getMessage());
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
				else if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (IOException e) {
				timber.log.Timber.e(e, "Error closing stream when writing content");
			}
		}
		// Touching after the streams are closed lets the LRU total count the file's final length.
		lruCache.touch(file);
		return true;
	}

	private static void closeQuietly(InputStream in) {
		try {
			if (in != null)
				in.close();
		} catch (IOException e) {
			timber.log.Timber.e(e, "Error closing stream when writing content");
		}
	}

	public void clear() {
		deleteRecursively(cacheDir);
	}

	public Bitmap loadAvatar(String avatarLink) {
		File avatarFile = layout.getAvatarFile(avatarLink);
		if (!avatarFile.exists()) {
			return null;
		}

		InputStream in = null;
		Bitmap bitmap;
		try {
			in = new BufferedInputStream(new FileInputStream(avatarFile), 8096);
			// saveAvatar writes through the key chain, so the bytes are read back through it.
			in = keyManager.getKeyChain().a(in, f_2.a("HUDDLE_ENCRYPTION"));
			// decodeStream returns null for data it cannot decode, and that null reaches the
			// caller.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException | b.b.b.g.a_2 | b.b.b.g.b_2 e) {
			timber.log.Timber.e(e, "Error reading bitmap from file for avatarLink: %s", avatarLink);
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				timber.log.Timber.e(e, "Error closing bitmap input stream for avatarLink: %s", avatarLink);
			}
		}
		touchFile(avatarFile);
		return bitmap;
	}

	public File getContentFile(Message item) {
		File result = layout.getContentFile(item);
		if (!result.exists()) {
			return null;
		}
		touchFile(result);
		return result;
	}

	/**
	 * Null when no content file exists; otherwise FileLayout writes a copy under its public
	 * documents tree and returns that File, even when the copy failed and was only logged.
	 */
	public File getDecryptedContentFile(Message item) throws b.b.b.g.b_2 {
		File result = layout.getContentFile(item);
		if (!result.exists()) {
			return null;
		}
		touchFile(result);
		return layout.getDecryptedContentFile(item);
	}

	/**
	 * Null only when the preview file is missing; read errors inside FileLayout are logged there
	 * and yield an empty or partial array instead.
	 */
	public byte[] getDecryptedPreview(String messageId, int type, Attachment.AttachmentType attachmentType) throws b.b.b.g.b_2 {
		File result = layout.getPreviewFile(messageId, type, attachmentType);
		if (!result.exists()) {
			return null;
		}
		touchFile(result);
		return layout.getDecryptedPreview(messageId, type, attachmentType);
	}

	public File getPreviewFile(String messageId, int type, Attachment.AttachmentType attachmentType) {
		File result = layout.getPreviewFile(messageId, type, attachmentType);
		if (!result.exists()) {
			return null;
		}
		touchFile(result);
		return result;
	}

	/**
	 * The bitmap is compressed to PNG in memory so that its exact byte length can be passed to
	 * writeToFile for space reservation; PNG ignores the quality value 100.
	 */
	public void saveAvatar(String avatarLink, Bitmap bitmap) throws b.b.b.g.b_2 {
		File destFile = layout.getAvatarFile(avatarLink);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] bitmapData = bos.toByteArray();

		ByteArrayInputStream in = new ByteArrayInputStream(bitmapData);
		StreamResource resource = new StreamResource(in, bitmapData.length);
		writeToFile(destFile, resource, new CancellationFlag(), new ProgressListener() {
			@Override
			public void onProgress(int percentComplete) {
			}
		});
	}

	/**
	 * Returns the written file, or null when writeToFile reported a failure or cancellation.
	 */
	public File saveContent(Message message, StreamResource contentStream, CancellationFlag cancellationFlag, ProgressListener progressListener) throws b.b.b.g.b_2 {
		File destFile = layout.getContentFile(message);
		if (!writeToFile(destFile, contentStream, cancellationFlag, progressListener)) {
			return null;
		}
		return destFile;
	}

	public File savePreview(String messageId, int type, Attachment.AttachmentType attachmentType, StreamResource contentStream, CancellationFlag cancellationFlag, ProgressListener progressListener) throws b.b.b.g.b_2 {
		File destFile = layout.getPreviewFile(messageId, type, attachmentType);
		if (!writeToFile(destFile, contentStream, cancellationFlag, progressListener)) {
			return null;
		}
		return destFile;
	}

	/**
	 * Receives whole percentages computed against the stream's declared length, starting with 0
	 * before the first read.
	 */
	public interface ProgressListener {
		void onProgress(int percentComplete);
	}
}
