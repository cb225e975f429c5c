/*
 * Stores one profile record as eight separate SecurePreferences keys and rebuilds it on request.
 * putProfile and getProfile must stay paired key by key, and clearProfile must list the same eight
 * keys.
 */
package com.obroto.huddle.repository;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.security.prefs.SecurePreferences;

public class ProfileCache {

    private final SecurePreferences preferences;

    public ProfileCache(SecurePreferences preferences) {

        this.preferences = preferences;
    }

    public void clearProfile() {

        preferences.remove("profile_link_id");
        preferences.remove("profile_id");
        preferences.remove("profile_display_name");
        preferences.remove("profile_avatar_link");
        preferences.remove("profile_recents_link");
        preferences.remove("profile_notifications_link");
        preferences.remove("profile_notifications_seen_link");
        preferences.remove("profile_offline_files_link");
    }

    /**
     * Missing keys come back as null and are passed on as such; if the EntryRecord constructor
     * rejects the values, null is returned instead of throwing.
     */
    public EntryRecord getProfile() {

        String profileLinkId = preferences.get("profile_link_id", null);
        String profileId = preferences.get("profile_id", null);
        String profileDisplayName = preferences.get("profile_display_name", null);
        String profileAvatarLink = preferences.get("profile_avatar_link", null);
        String profileRecentsLink = preferences.get("profile_recents_link", null);
        String profileNotificationsLink = preferences.get("profile_notifications_link", null);
        String profileNotificationsSeenLink = preferences.get("profile_notifications_seen_link", null);
        String profileOfflineFilesLink = preferences.get("profile_offline_files_link", null);

        try {

            // The arguments follow what putProfile stored: profile_avatar_link, written from
            // getUrl(), goes third, and profile_display_name, written from getOwnerId(), goes
            // fourth.
            return new EntryRecord(
                    profileLinkId,
                    profileId,
                    profileAvatarLink,
                    profileDisplayName,
                    profileRecentsLink,
                    profileNotificationsLink,
                    profileNotificationsSeenLink,
                    profileOfflineFilesLink
            );
        } catch (IllegalDomainObjectException e) {
            return null;
        }
    }

    /**
     * Each getter feeds one key; changing this mapping also means changing the constructor order
     * in getProfile.
     */
    public void putProfile(EntryRecord profile) {

        preferences.put("profile_link_id", profile.getEntryId());
        preferences.put("profile_id", profile.getEntryTitle());
        preferences.put("profile_display_name", profile.getOwnerId());
        preferences.put("profile_avatar_link", profile.getUrl());
        preferences.put("profile_recents_link", profile.getMimeType());
        preferences.put("profile_notifications_link", profile.getThumbUrl());
        preferences.put("profile_notifications_seen_link", profile.getPath());
        preferences.put("profile_offline_files_link", profile.getEtag());
    }
}
