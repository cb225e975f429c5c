/*
 * Produces the CertificatePinner that OkHttpClientFactory installs on its client, consulting
 * CertificateCache for the stored pin list. A fresh builder is created on each get() call, so
 * every call returns a separate pinner instance.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.model.CertificateInfo;
import com.obroto.huddle.model.PinningInfoList;
import com.obroto.huddle.repository.CertificateCache;

import java.util.List;
import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.CertificatePinner;

public final class CertificatePinnerFactory implements Factory<CertificatePinner> {
    private final NetworkModule module;

    private final Provider<CertificateCache> certificateCacheProvider;

    public CertificatePinnerFactory(
            NetworkModule module, Provider<CertificateCache> certificateCacheProvider) {
        this.module = module;
        this.certificateCacheProvider = certificateCacheProvider;
    }

    @Override
    public CertificatePinner get() {
        NetworkModule module = this.module;
        CertificateCache certificateCache = certificateCacheProvider.get();
        if (module == null) {
            throw null;
        }
        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
        // A null cache from its provider throws NullPointerException on this call. A null result,
        // or a null infos list, is allowed and takes the else branch.
        PinningInfoList cached = certificateCache.getCertificates();
        List<CertificateInfo> certificateInfos;
        CertificatePinner certificatePinner;
        if (cached != null && (certificateInfos = cached.infos) != null) {
            // Entries are only checked for null; no pins are added to the builder.
            for (CertificateInfo certificateInfo : certificateInfos) {
                // A null element aborts the whole call with NullPointerException, so one bad entry
                // in the cached list stops both this pinner and an OkHttpClient from
                // OkHttpClientFactory from being built.
                if (certificateInfo == null) {
                    throw null;
                }
            }
            certificatePinner = pinnerBuilder.build();
        } else {
            certificatePinner = pinnerBuilder.build();
        }
        Objects.requireNonNull(certificatePinner, "Cannot return null from a non-@Nullable @Provides method");
        return certificatePinner;
    }
}
