package com.obroto.huddle.repository.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Tracks cached file paths from least to most recently used, along with their total size in bytes,
 * which is kept within maxSize.
 */
public class LruFileCache {

	private final List<String> paths = new ArrayList<String>();
	private final long maxSize;
	private long totalSize = 0L;

	public LruFileCache(File cacheDir, long maxSize) {
		this.maxSize = maxSize;

		// collect the files keyed by last modified date, oldest first
		Map<Long, List<String>> sortedPaths = new HashMap<Long, List<String>>();
		indexFiles(sortedPaths, cacheDir);

		// TreeSet sorts the times in ascending order, so the oldest file comes first. When several
		// files share a time, all of their paths are kept together.
		Set<Long> m = new TreeSet<Long>(sortedPaths.keySet());
		for (long modified : m) {
			paths.addAll(sortedPaths.get(modified));
		}
	}

	private void indexFiles(Map<Long, List<String>> sortedPaths, File folder) {
		File[] entries = folder.listFiles();
		for (File entry : entries) {
			if (entry.isDirectory()) {
				indexFiles(sortedPaths, entry);
			} else {
				List<String> group = sortedPaths.get(entry.lastModified());
				if (group == null) {
					group = new ArrayList<String>();
					sortedPaths.put(entry.lastModified(), group);
				}
				group.add(entry.getPath());
				totalSize += entry.length();
			}
		}
	}

	/**
	 * Returns true when the reserved bytes fit, deleting the oldest files first if needed. Returns
	 * false without deleting anything when the request alone is larger than maxSize.
	 */
	public boolean reserveSpace(long reserved) {
		// there still is enough space
		if (totalSize + reserved < maxSize) return true;

		// can never be enough
		if (reserved > maxSize) return false;

		// delete least recently used files until there is enough space for the new file
		while (totalSize + reserved > maxSize) {
			// With maxSize 100, a total of 90 and 30 reserved, the oldest files are removed until
			// the total is at most 70.
			String oldestPath = paths.remove(0);
			File oldestFile = new File(oldestPath);
			totalSize -= oldestFile.length();
			oldestFile.delete();
		}

		return true;
	}

	public void touch(File file) {
		if (!file.exists()) return; // only existing files can be touched

		// Touch file for the lru cache
		file.setLastModified(System.currentTimeMillis());
		String path = file.getPath();

		// either add it as last element in list if not present or move it
		if (paths.contains(path)) {
			paths.remove(path);
			paths.add(path);
		} else {
			paths.add(path);
			totalSize += file.length();
		}
	}
}
