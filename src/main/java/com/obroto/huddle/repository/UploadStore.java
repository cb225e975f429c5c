/*
 * Keeps UploadRecord objects as Gson JSON strings in the private "uploads" SharedPreferences file,
 * one entry per record keyed by its id as a decimal string. saveUpload and removeUpload write
 * asynchronously with apply, and getUploads parses every entry back.
 */
package com.obroto.huddle.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.internal.Primitives;

import com.obroto.huddle.services.UploadRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadStore {

	private final SharedPreferences preferences;
	private final com.google.gson.Gson serializer;

	public UploadStore(Context context) {
		this.preferences = context.getSharedPreferences("uploads", Context.MODE_PRIVATE);
		this.serializer = new com.google.gson.Gson();
	}

	public void removeUpload(int id) {
		preferences.edit().remove(Integer.toString(id)).apply();
	}

	public List<UploadRecord> getUploads() {
		Map<String, ?> uploadsAsMap = preferences.getAll();
		ArrayList<UploadRecord> allUploads = new ArrayList<UploadRecord>(uploadsAsMap.size());

		for (String idString : uploadsAsMap.keySet()) {
			UploadRecord record = null;
			// Each key must be a decimal int, as saveUpload writes it; any other key makes
			// parseInt throw NumberFormatException.
			int id = Integer.parseInt(idString);
			String jsonRecord = preferences.getString(Integer.toString(id), null);
			if (jsonRecord != null) {
				Object parsed = serializer.fromJson(jsonRecord, UploadRecord.class);
				// Gson's Primitives.wrap returns a non-primitive class unchanged, so this is a
				// plain cast to UploadRecord.
				record = Primitives.wrap(UploadRecord.class).cast(parsed);
			}
			// When getString yields null, null is added in that key's slot, so the list keeps one
			// element per stored key.
			allUploads.add(record);
		}

		return allUploads;
	}

	public void saveUpload(UploadRecord uploadRecord) {
		String json = serializer.toJson(uploadRecord);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(Integer.toString(uploadRecord.getId()), json);
		editor.apply();
	}

}
