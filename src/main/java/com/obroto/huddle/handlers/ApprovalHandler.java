/*
 * Loads an approval set for a report action, first posting any stored copy and then refreshing it
 * from the network. fetch reads the set from approvalRepository using the action's reason string,
 * attaches its slots from approvalItemRepository, and posts it. It then requests the same handle
 * and turns the status into a bus event. A 200 replaces the stored slots and set, while 403 and
 * 410 drop the parent document from documentRepository.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.ReportAction;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.events.ErrorCodeKey;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.json.ApprovalsParser;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Slot;
import com.obroto.huddle.model.Timetable;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;

public class ApprovalHandler {

	private final EventBusWrapper bus;
	private final HttpClient network;
	private final EntityCache<Timetable> approvalRepository;
	private final EntityCache<Message> documentRepository;
	private final EntityCache<Slot> approvalItemRepository;

	public ApprovalHandler(EventBusWrapper bus, HttpClient network, EntityCache<Timetable> approvalRepository, EntityCache<Slot> approvalItemRepository,
                           EntityCache<Message> documentRepository) {
		this.bus = bus;
		this.network = network;
		this.approvalRepository = approvalRepository;
		this.approvalItemRepository = approvalItemRepository;
		this.documentRepository = documentRepository;
	}

	public void fetch(ReportAction fetchApprovalsSignal) {
		NetworkError defaultError = NetworkError.API_ERROR;

		String huddleId = fetchApprovalsSignal.getHuddleId();
		String approvalHandle = fetchApprovalsSignal.getReason();

		// Slots are looked up by approval_id and attached before posting; nothing is posted here
		// when no set is stored under the handle.
		Timetable repoSet = approvalRepository.get(approvalHandle);
		if(repoSet != null) {
			List<Slot> repoItems = approvalItemRepository.getAllByField("approval_id", repoSet.getId());
			repoSet.setEntries(repoItems);
			bus.post(repoSet);
		}

		ApiResponse response = network.get(approvalHandle);

		switch (response.getCode()) {
			// No network connection
			case -999:
				bus.post(new ErrorCodeKey(NetworkError.NETWORK_UNAVAILABLE));
				break;

			case HttpURLConnection.HTTP_OK:
				try {
					// Parsing comes before any repository change, so a malformed body leaves the
					// stored set and slots as they were.
					Timetable approvalSet = new ApprovalsParser(response.getBody()).parseApprovals();
					// Old slots are deleted by approval id before the new ones are written, so
					// slots the server no longer returns do not linger.
					approvalItemRepository.removeByField("approval_id", approvalSet.getId());
					approvalItemRepository.putAll(approvalSet.getEntries());
					approvalRepository.put(approvalSet);
					bus.post(approvalSet);
				} catch (JSONException e) {
					Timber.e(e, "Error parsing approvals response");
					bus.post(new ErrorCodeKey(defaultError));
				}
				break;

			case HttpURLConnection.HTTP_GONE:
				// These statuses remove the document record keyed by the huddle id, not the
				// approval set, which stays in approvalRepository.
				documentRepository.remove(huddleId);
				bus.post(new DocumentEvents.DocumentDeletedEvent(huddleId));
				break;

			case HttpURLConnection.HTTP_FORBIDDEN:
				documentRepository.remove(huddleId);
				bus.post(new DocumentEvents.DocumentPermissionLostEvent(huddleId));
				break;

			default:
				bus.post(new ErrorCodeKey(defaultError));
		}
	}
}
