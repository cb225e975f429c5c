/*
 * Loads the teams a document is shared with, as a ShareList of workspace and access pairs. The
 * cached tree for the link is sorted and posted first. fetchTeams then either reports an error,
 * mapped to document or TypedError events and clearing the seen marker, or returns a fresh list
 * that is sorted, posted and, if small enough, cached along with a seen marker holding the result
 * message.
 */
package com.obroto.huddle.handlers;

import android.util.Pair;

import com.obroto.huddle.actions.FetchFileTeams;
import com.obroto.huddle.comparators.NameComparator;
import com.obroto.huddle.comparators.PairNameComparator;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.TypedError;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.model.Access;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.ShareList;
import com.obroto.huddle.model.User;
import com.obroto.huddle.model.Workspace;
import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.network.result.ApiResult;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ItemTreeCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskGroupSyncHandler {

    private final EventBusWrapper eventBus;
    private final RemoteFetcher client;
    private final ItemTreeCache setDao;
    private final EntityCache<NamedItem> seenMarkerDao;

    public TaskGroupSyncHandler(EventBusWrapper eventBus, RemoteFetcher client, ItemTreeCache setDao, EntityCache<NamedItem> seenMarkerDao) {
        this.eventBus = eventBus;
        this.client = client;
        this.setDao = setDao;
        this.seenMarkerDao = seenMarkerDao;
    }


    /**
     * Sorts in place and returns the same list: members within each workspace by NameComparator,
     * then the pairs by PairNameComparator; the argument itself is mutated.
     */
    private ShareList sortGroups(ShareList aList){

        ArrayList<Pair<Workspace, Access>> entries = aList.getEntries();
        for(int i = 0; i < entries.size(); i++){
            List<User> users = entries.get(i).first.getMembers();

            Collections.sort(users, new NameComparator());
            // Writes the sorted list back through setMembers, so the order holds even if
            // getMembers returns a copy.
            entries.get(i).first.setMembers(users);
        }

        Collections.sort(entries, new PairNameComparator());


        return aList;

    }

    public void onTaskSetRequested(FetchFileTeams request) {

        String id = request.getDocumentId();
        String link = request.getLink();

        // The cache is read without checking the seen marker.
        ShareList aList = this.setDao.getTree(link);
        if (aList != null) {
            aList = this.sortGroups(aList);
            this.eventBus.post(aList);
        }

        ApiResult<ShareList> fetchTeamsResult = this.client.fetchTeams(link);

        // Every error except NOT_MODIFIED also deletes the seen marker after posting its event.
        if (fetchTeamsResult.hasError()) {
            switch (fetchTeamsResult.getErrorType()) {
                // DELETED and FORBIDDEN drop the cached tree before the document event is posted.
                case DELETED:
                    setDao.removeTree(link);
                    DocumentEvents.DocumentDeletedEvent documentGone = new DocumentEvents.DocumentDeletedEvent(id);
                    this.eventBus.post(documentGone);
                    break;
                case FORBIDDEN:
                    setDao.removeTree(link);
                    DocumentEvents.DocumentPermissionLostEvent documentForbiddenError = new DocumentEvents.DocumentPermissionLostEvent(id);
                    this.eventBus.post(documentForbiddenError);
                    break;
                case NOT_MODIFIED:
                    //do nothing
                    return;
                // NO_INTERNET_ACCESS keeps the cached tree; only the marker is removed.
                case NO_INTERNET_ACCESS:
                    TypedError networkErrorEvent = new TypedError(link, NetworkError.NETWORK_UNAVAILABLE);
                    this.eventBus.post(networkErrorEvent);
                    break;
                default:
                    TypedError unknownErrorEvent = new TypedError(link, NetworkError.API_ERROR);
                    this.eventBus.post(unknownErrorEvent);
                    break;
            }

            //delete seen marker
            this.seenMarkerDao.remove(link);
        } else {
            ShareList shareList = fetchTeamsResult.getValue();
            shareList = this.sortGroups(shareList);
            this.eventBus.post(shareList);

            int totalMembers = 0;
            // Counts members across all workspaces; e.g. three workspaces of 200 members give 600.
            for (Pair<Workspace, Access> entry : fetchTeamsResult.getValue().getEntries()) {
                totalMembers += entry.first.getMembers().size();
            }

            // Lists of 500 or more members are posted but neither cached nor marked, so the
            // previous tree and marker stay; 600 fails this check, 499 passes.
            if (totalMembers < 500) {
                this.setDao.saveTree(fetchTeamsResult.getValue());

                NamedItem hasSeen = new NamedItem(link, fetchTeamsResult.getMessage());
                this.seenMarkerDao.put(hasSeen);
            }
        }
    }
}
