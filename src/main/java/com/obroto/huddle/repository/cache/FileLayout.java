/*
 * Maps messages, previews and avatars to fixed paths under a base directory. It also turns stored
 * files into copies or byte arrays by reading them through the stream from the key chain's a(...).
 * Content lives at documents/<reversed id>/<version>/<alias>, with previews in a previews folder
 * beside it; publicDocuments mirrors that tree for copies, and avatars are avatars/<reversed
 * link>.png. Getters create missing directories before returning a File but never create the file
 * itself.
 */
package com.obroto.huddle.repository.cache;

import b.b.b.f_2;

import com.obroto.huddle.model.Attachment;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.security.KeyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * Resolves the locations of the encrypted and decrypted cache files
 *
 */
public class FileLayout {

	private final File documentsDir;
	private final File publicDocumentsDir;
	private final File avatarsDir;
	private final KeyManager keyManager;

	public FileLayout(File baseDir, KeyManager keyManager) {
		documentsDir = new File(baseDir, "documents");
		if (!documentsDir.exists()) {
			documentsDir.mkdirs();
		}
		avatarsDir = new File(baseDir, "avatars");
		if (!avatarsDir.exists()) {
			avatarsDir.mkdirs();
		}
		publicDocumentsDir = new File(baseDir, "publicDocuments");
		if (!publicDocumentsDir.exists()) {
			publicDocumentsDir.mkdirs();
		}
		this.keyManager = keyManager;
	}

	/**
	 * For example, id "x/ab12" with version 3 gives documents/21ba/3.
	 */
	private File getContentDir(String originalId, int version) {
		File dir = new File(documentsDir, reverseName(originalId));
		return new File(dir, String.valueOf(version));
	}

	/**
	 * Keeps only the part after the last '/' and reverses it, so "files/doc42" becomes "24cod"; an
	 * empty input, or one ending in '/', yields an empty name.
	 */
	private String reverseName(String s) {
		int idx = s.lastIndexOf('/');
		if (idx != -1) {
			s = s.substring(idx + 1);
		}

		StringBuilder revIdSb = new StringBuilder();
		int afterLength = 0;
		for (int i = s.length() - 1; i >= 0; i--) {
			revIdSb.append(s.charAt(i));
		}

		afterLength = revIdSb.toString().length();
		if (afterLength == 0) {
			revIdSb =  new StringBuilder(s);
		}
		return revIdSb.toString();
	}

	/**
	 * Recreates avatarsDir if it is missing, as after FileContentCache.clear deletes the base
	 * directory.
	 */
	public File getAvatarFile(String avatarLink) {
		if (!avatarsDir.exists()) {
			avatarsDir.mkdirs();
		}
		return new File(avatarsDir, reverseName(avatarLink) + ".png");
	}

	public File getContentFile(Message item) {
		File dir = getContentDir(item.getId(), item.getLevel());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, item.getAlias());
	}

	/**
	 * Reads the stored content file through chain.a and writes the result to the same relative
	 * path under publicDocuments, overwriting any earlier copy. Errors are only logged, so the
	 * returned File may be missing or partial; b_2 is not caught and reaches the caller.
	 */
	public File getDecryptedContentFile(Message item) throws b.b.b.g.b_2 {
		String id = item.getId();
		int version = item.getLevel();
		String alias = item.getAlias();
		File dir = getContentDir(id,version);
		// Mirrors getContentDir under publicDocuments, so the copy keeps the same <reversed
		// id>/<version>/<alias> path.
		File dirDecrypted = new File(publicDocumentsDir, reverseName(id));
		dirDecrypted = new File(dirDecrypted, String.valueOf(version));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!dirDecrypted.exists()) {
			dirDecrypted.mkdirs();
		}
		File file = new File(dir, alias);
		File fileDecrypted = new File(dirDecrypted, alias);
		b.b.b.c_2 chain = keyManager.getKeyChain();
		try (final InputStream inputStream = new FileInputStream(file);
			final OutputStream outputStream = new FileOutputStream(fileDecrypted)) {
			InputStream is = chain.a(inputStream, f_2.a("HUDDLE_ENCRYPTION"));
			int bytesRead;
			byte[] buf = new byte[8096]; // buffer size
			while ((bytesRead = is.read(buf)) != -1) {
				outputStream.write(buf, 0, bytesRead);
			}
			is.close();
			outputStream.close();
		} catch (FileNotFoundException e) {
			timber.log.Timber.e(e, "getContentFileDecrypted: FileNotFoundException " + e.getMessage());
		} catch (b.b.b.g.a_2 ex) {
			timber.log.Timber.e(ex, "getContentFileDecrypted: CryptoInitializationException " + ex.getMessage());
		} catch (IOException e) {
			timber.log.Timber.e(e, "getContentFileDecrypted: IOException " + e.getMessage());
		}

		return fileDecrypted;
	}

	/**
	 * Resolves the same path as getPreviewFile and reads it through chain.a into memory; a missing
	 * file or read error is logged, and the bytes gathered so far are returned, an empty array if
	 * none.
	 */
	public byte[] getDecryptedPreview(String id, int version, Attachment.AttachmentType attachmentType) throws b.b.b.g.b_2 {
		File dir = getContentDir(id, version);
		File previewsDir = new File(dir, "previews");
		if (!previewsDir.exists()) {
			previewsDir.mkdirs();
		}
		String fileName = null;
		// Only IMAGE, PDF and HUDDLE_NOTE are given names; any other type leaves fileName null.
		switch (attachmentType) {
			case IMAGE:
				fileName = "preview.jpg";
				break;
			case PDF:
				fileName = "preview.pdf";
				break;
			case HUDDLE_NOTE:
				fileName = "preview.hn";
				break;
			default:
				break;
		}

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		File file = new File(previewsDir, fileName);
		b.b.b.c_2 chain = keyManager.getKeyChain();
		try (final InputStream inputStream = new FileInputStream(file)) {
			InputStream is = chain.a(inputStream, f_2.a("HUDDLE_ENCRYPTION"));
			int bytesRead;
			byte[] buf = new byte[8096]; // buffer size
			while ((bytesRead = is.read(buf)) != -1) {
				buffer.write(buf, 0, bytesRead);
			}
			is.close();
		}  catch (FileNotFoundException e) {
			timber.log.Timber.e(e, "getPreviewDecryptedStream: FileNotFoundException " + e.getMessage());
		} catch (b.b.b.g.a_2 ex) {
			timber.log.Timber.e(ex, "getPreviewDecryptedStream: CryptoInitializationException " + ex.getMessage());
		} catch (IOException e) {
			timber.log.Timber.e(e, "getPreviewDecryptedStream: IOException " + e.getMessage());
		}
		return buffer.toByteArray();
	}

	/**
	 * Each attachment type maps to one fixed name, so saving a preview again for the same id and
	 * version writes over the earlier file.
	 */
	public File getPreviewFile(String id, int version, Attachment.AttachmentType attachmentType) {
		File dir = getContentDir(id, version);
		File previewsDir = new File(dir, "previews");
		if (!previewsDir.exists()) {
			previewsDir.mkdirs();
		}
		String fileName = null;
		switch (attachmentType) {
			case IMAGE:
				fileName = "preview.jpg";
				break;
			case PDF:
				fileName = "preview.pdf";
				break;
			case HUDDLE_NOTE:
				fileName = "preview.hn";
				break;
			default:
				break;
		}

		return new File(previewsDir, fileName);
	}
}
