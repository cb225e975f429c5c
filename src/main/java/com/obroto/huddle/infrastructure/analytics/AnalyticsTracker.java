/*
 * Sends analytics events through one Segment Analytics client shared by every instance, tagging
 * each event with fixed client, platform and environment properties. Identification is lazy:
 * getUserId and every track method first try to identify the user from the cached profile, and
 * events are dropped until a profile exists. The constructor captures device facts once.
 * Encryption and passcode status go into the identify traits, while country, telephony and device
 * type are added only by trackOnline. Document variants add IDs and a file extension parsed from a
 * Message, and caller properties override them.
 */
package com.obroto.huddle.infrastructure.analytics;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.network.ConnectivityChecker;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.model.Message;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import shared.util.text.builders.LogUtil;

import java.util.Locale;

public class AnalyticsTracker {
    /**
     * The first constructor call creates this client, and every later instance reuses it. A reset
     * from any instance therefore clears the identity held by the shared client.
     */
    private static Analytics segmentClient = null;

    /**
     * identifyUser sets userId and identified together, and reset clears both, so userId stays
     * null while identified is false.
     */
    private String userId;
    private boolean identified = false;
    private final ProfileCache userManager;

    private final String encryptionStatus;
    private final String country;
    private final boolean hasTelephony;
    private final ConnectivityChecker networkMonitor;
    private final String deviceType;

    private final PasscodeManager companySettings;

    public AnalyticsTracker(Context context, ProfileCache userManager) {
        this.userManager = userManager;

        // The client is built only when none exists yet, so the context passed to later
        // constructors is not used for it.
        if (segmentClient == null) {
            segmentClient = new Analytics.Builder(context, "SEGMENT_WRITE_KEY").build();
        }

        // getDisplayCountry renders the name in the device's default locale, for example "United
        // Kingdom" on an en_GB device.
        country = context.getResources().getConfiguration().locale.getDisplayCountry();
        hasTelephony = context.getPackageManager().hasSystemFeature("android.hardware.telephony");
        networkMonitor = new ConnectivityChecker(context);
        deviceType = context.getResources().getString(R.string.device_type);

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        String encStatus = "Unsupported";
        // When the device policy service is unavailable, the status stays "Unsupported".
        if (devicePolicyManager != null) {
            // Inactive, activating and default-key statuses all report "Inactive". Only a full
            // active status reports "Active", and any other code reports "Unsupported".
            switch (devicePolicyManager.getStorageEncryptionStatus()) {
                case DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE:
                case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVATING:
                case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY:
                    encStatus = "Inactive";
                    break;
                case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE:
                    encStatus = "Active";
                    break;
                default:
                    encStatus = "Unsupported";
                    break;
            }
        }
        encryptionStatus = encStatus;
        // The passcode manager comes from the application's service graph and is read at each
        // identify to report passcode status.
        companySettings = HuddleApplication.fromContext(context).getServiceGraph().getClient();
    }

    /**
     * Takes the text after the last '/' of the message id and of its description and parses each
     * as an integer. For example, an id ending "/docs/42" gives documentId 42, and an id with no
     * '/' is parsed whole because lastIndexOf returns -1. A non-numeric tail throws
     * NumberFormatException.
     */
    private Properties documentProperties(Message message) {
        String docId = message.getId();
        String hostId = message.getDescription();
        String ext = message.getDisplayAlias();

        Properties documentProperties = new Properties();
        documentProperties.put("documentId", Integer.parseInt(docId.substring(docId.lastIndexOf('/') + 1)));
        documentProperties.put("workspaceId", Integer.parseInt(hostId.substring(hostId.lastIndexOf('/') + 1)));
        // A missing alias becomes ".bin". Other aliases are lowercased with the US locale, so
        // "PDF" gives ".pdf" regardless of the device language.
        if (ext == null) {
            ext = "bin";
        }
        documentProperties.put("fileExtension", LogUtil.builderOf(".").append(ext.toLowerCase(Locale.US)).toString());

        return documentProperties;
    }

    /**
     * Does nothing once the user is identified. Otherwise it re-reads the profile on each call, so
     * a profile that arrives later is picked up on the next attempt.
     */
    private void identifyUser() {
        if (!identified) {
            EntryRecord entry = userManager.getProfile();
            String passcodeStatus = companySettings.isPasscodeRequired() ? "requiredByCompany" : "notRequired";
            if (entry != null) {
                // The user id is the profile's entry title with "uklive" appended, for example
                // "user1" becomes "user1uklive".
                userId = entry.getEntryTitle() + "uklive";
                identified = true;

                Traits traits = new Traits();
                traits.putUsername(userId);
                traits.put("id", userId);
                traits.put("Android App Version", "6.2.47.c842851");
                traits.put("Android Device Model", Build.MODEL);
                traits.put("Android Version", Build.VERSION.RELEASE);
                traits.put("AndroidEncryptionStatus", encryptionStatus);
                traits.put("MobilePasscodeStatus", passcodeStatus);

                segmentClient.identify(userId, traits, null);
            } else {
                // identified stays false here, so the next track call retries and its event is
                // dropped if the profile is still null.
                timber.log.Timber.d("Tried to identifyUser when profile is null");
            }
        }
    }

    /**
     * Returns null while no profile is available, because identification cannot succeed yet.
     */
    public String getUserId() {
        if (!identified) {
            identifyUser();
        }
        return userId;
    }

    /**
     * Clearing the local fields makes the next track call identify again against the freshly reset
     * client.
     */
    public void reset() {
        segmentClient.reset();
        userId = null;
        identified = false;
    }

    public void trackDocument(String eventName, Message message) {
        track(eventName, documentProperties(message));
    }


    /**
     * Caller properties are merged after the document ones, so a caller key such as "documentId"
     * replaces the parsed value.
     */
    public void trackDocumentWith(String eventName, Message message, Properties properties) {
        Properties documentProperties = documentProperties(message);
        documentProperties.putAll(properties);

        track(eventName, documentProperties);
    }

    /**
     * The base keys are set first, so caller properties can override them; passing "environment",
     * for instance, replaces "uklive". If identification still fails after the retry, the event is
     * silently discarded.
     */
    public void track(String eventName, Properties properties) {
        Properties props = new Properties();
        props.put("client", "android");
        props.put("platform", "mobile");
        props.put("environment", "uklive");

        if (properties != null) {
            props.putAll(properties);
        }

        if (!identified) {
            identifyUser();
            if (!identified) {
                return;
            }
        }

        segmentClient.track(eventName, props);
    }

    public void trackOnlineDocument(String eventName, Message message) {
        trackOnline(eventName, documentProperties(message));
    }

    public void trackOnlineDocumentWith(String eventName, Message message, Properties properties) {
        Properties documentProperties = documentProperties(message);
        documentProperties.putAll(properties);

        trackOnline(eventName, documentProperties);
    }

    /**
     * Unlike track, this adds connectivity sampled at call time as "true" or "false", the user id,
     * the release number, and the country, radio and device-type values captured in the
     * constructor. Calling getUserId already attempts identification, so "id" can be null when no
     * profile exists, and the check below then drops the event.
     */
    public void trackOnline(String eventName, Properties properties) {
        Properties props = new Properties();
        props.put("client", "android");
        props.put("online", Boolean.toString(networkMonitor.isConnected()));
        props.put("platform", "mobile");
        props.put("environment", "uklive");
        props.put("id", getUserId());
        props.put("App Release", Integer.toString(60247));
        props.put("Country", country);
        props.put("Radio", Boolean.toString(hasTelephony));
        props.put("deviceType", deviceType);

        if (properties != null) {
            props.putAll(properties);
        }

        // This second attempt re-reads the profile. If it is still missing, the event is dropped,
        // as in track.
        if (!identified) {
            identifyUser();
            if (!identified) {
                return;
            }
        }

        segmentClient.track(eventName, props);
    }
}
