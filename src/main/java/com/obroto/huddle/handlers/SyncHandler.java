package com.obroto.huddle.handlers;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.network.PassthroughInterceptor;
import com.obroto.huddle.repository.CertificateCache;
import com.obroto.huddle.model.CertificateInfo;
import com.obroto.huddle.model.PinningInfoList;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Checks the stored certificate list for the current user.
 */
public class SyncHandler {

    private final HuddleApplication application;
    private final CertificateCache userCache;

    public SyncHandler(HuddleApplication application, CertificateCache userCache) {
        this.application = application;
        this.userCache = userCache;
    }

    /**
     * Returns without work when there are no certificates, when there is no user id, or when the
     * user is already on the check list. The checks run in that order.
     */
    public void syncTasks() {
        PinningInfoList userCheckSums = userCache.getCertificates();

        if((userCheckSums != null) && (userCheckSums.infos != null)
            && (userCheckSums.infos.size() != 0)) {
            // if null or empty, nothing to check so simply return;
            String user = application.getAppDependencies().getUserId();
            //No user id, so nothing to check
            if(user == null) {
                return;
            }
            // A null check list is treated as no user checked.
            Set<String> alreadyCheckedUsers = userCache.getCheckList();

            //If they are on the list then bail. No point doing the checks;
            if((alreadyCheckedUsers != null) && (alreadyCheckedUsers.contains(user))) {
                return;
            }

            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new PassthroughInterceptor())
                    .build();

            for(CertificateInfo ci : userCheckSums.infos) {
                // no check is made per certificate
            }
        }
    }
}
