/*
 * Signs the user out and wipes local state. logout stops at once when no session is logged in.
 * Otherwise it announces sign-out with the current token, empties the task widget, resets the
 * session and opens the routing activity's error screen with the action's name. It then clears the
 * profile, the analytics tracker and each cache and store it was given, and finally resets the
 * database when one exists. The handler only holds references to the stores it clears and keeps no
 * data of its own.
 */
package com.obroto.huddle.handlers;

import android.content.Intent;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.DatabaseManager;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.FolderPermissionsRepository;
import com.obroto.huddle.repository.ImageCache;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.actions.RenameAction;
import com.obroto.huddle.actions.SignOutAction;
import com.obroto.huddle.model.Activity2;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.FileItem;
import com.obroto.huddle.model.ItemDetails;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.model.Notification;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.model.Profile;
import com.obroto.huddle.model.Record;
import com.obroto.huddle.model.Slot;
import com.obroto.huddle.model.Timetable;
import com.obroto.huddle.frontend.activities.RoutingActivity;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.obroto.huddle.security.prefs.SecurePreferences;
import com.obroto.huddle.widgets.TasksWidgetProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LogoutHandler {
    private final DatabaseManager database;
    private final HuddleApplication application;
    private final PasscodeManager session;
    private final DocumentRepository notifications;
    private final ImageCache documents;
    private final FileContentCache preferences;
    private final EntityCache<Message> folders;
    private final EntityCache<Event> comments;
    private final EntityCache<NamedItem> seenMarkers;
    private final FolderPermissionsRepository contacts;
    private final EntityCache<Note> groups;
    private final EntityCache<Activity2> activities;
    private final ProfileCache cache;
    private final EntityCache<FileItem> labels;
    private final EntityCache<Choice> settings;
    private final EntityCache<Notification> items;
    private final EntityCache<Timetable> projects;
    private final AnalyticsTracker jobs;
    private final NotificationStateStore preferenceStore;
    private EventBusWrapper eventBus;
    private final EntityCache<Profile> files;
    private final TaskCache tokens;
    private final EntityCache<Slot> teams;
    private final EntityCache<NotificationItem> attachments;
    private final EntityCache<Record> drafts;
    private final SecurePreferences analytics;

    /**
     * Parameter order differs from field declaration order, so callers must follow this list.
     * Field names do not follow the stored types (notifications holds a DocumentRepository,
     * documents an ImageCache), so match fields by type when editing.
     */
    public LogoutHandler(HuddleApplication application, PasscodeManager session, DocumentRepository notifications, EntityCache<Message> folders, ImageCache documents, FileContentCache preferences, EntityCache<NamedItem> seenMarkers, FolderPermissionsRepository contacts, EntityCache<Activity2> activities, EntityCache<Note> groups, EntityCache<Event> comments, ProfileCache cache, EntityCache<FileItem> labels, EntityCache<Choice> settings, EntityCache<Notification> items, NotificationStateStore preferenceStore, AnalyticsTracker jobs, EntityCache<Timetable> projects, EntityCache<Slot> teams, TaskCache tokens, EntityCache<Profile> files, EntityCache<NotificationItem> attachments, SecurePreferences analytics, EntityCache<Record> drafts, DatabaseManager database, EventBusWrapper eventBus) {
        this.database = database;
        this.application = application;
        this.session = session;
        this.notifications  = notifications;
        this.folders = folders;
        this.documents = documents;
        this.preferences = preferences;
        this.comments = comments;
        this.seenMarkers = seenMarkers;
        this.contacts = contacts;
        this.groups = groups;
        this.activities = activities;
        this.cache = cache;
        this.labels = labels;
        this.settings = settings;
        this.items = items;
        this.preferenceStore = preferenceStore;
        this.projects = projects;
        this.teams = teams;
        this.tokens = tokens;
        this.files = files;
        this.attachments = attachments;
        this.analytics = analytics;
        this.jobs = jobs;
        this.drafts = drafts;
        this.eventBus = eventBus;
    }

    public void logout(RenameAction action) {

        final String name = action.getName();

        // Without a logged-in session nothing is posted, broadcast, reset or cleared.
        if(! session.isLoggedIn())
            return;

        // Sign-out is announced before any state is wiped. Its listeners run on another thread, so
        // the action carries the token that the reset below clears.
        SignOutAction signOutAction = new SignOutAction(session.getAuthToken());
        eventBus.post(signOutAction);

        // Send an empty task list to the widget so it clears its content
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Type collectionType = new com.google.gson.reflect.TypeToken<ArrayList<ItemDetails>>(){}.getType();
        ArrayList<ItemDetails> detailsArrayList = new ArrayList<>();

        // Serializing an empty ArrayList yields the JSON array [], which is sent under the
        // task_list extra of an explicit broadcast to TasksWidgetProvider.
        String tasksListJson = gson.toJson(detailsArrayList, collectionType);
        Intent intent = new Intent(application, TasksWidgetProvider.class);
        intent.putExtra("task_list", tasksListJson);
        application.sendBroadcast(intent);

        // The session is reset before the routing activity is started, so the screen is launched
        // with the session already cleared.
        session.reset();

        // The action's name is forwarded into the error intent, which is started from the
        // application object.
        Intent errorIntent = RoutingActivity.createErrorIntent(application, name);
        application.startActivity(errorIntent);

        cache.clearProfile();
        jobs.reset();
        f.a.d_2.d();

        // The clears run one after another on the calling thread. An exception from any of them
        // stops the remaining clears and skips the database reset.
        attachments.clear();
        activities.clear();
        seenMarkers.clear();
        settings.clear();
        comments.clear();
        notifications.clear();
        folders.clear();
        documents.clear();
        preferences.clear();
        groups.clear();
        contacts.clear();
        labels.clear();
        items.clear();
        preferenceStore.clear();
        projects.clear();
        teams.clear();
        tokens.clear();
        files.clear();
        drafts.clear();
        analytics.clear();

        // database is the only collaborator checked for null. Every other field is dereferenced
        // above and must be non-null, or logout throws when it reaches that field.
        if(database != null) {
            database.reset();
        }
    }
}
