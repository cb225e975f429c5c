package com.obroto.huddle.model;

import java.util.List;

/**
 * The certificate pinning list, read and written with Gson (field "infos").
 */
public class PinningInfoList {
    public List<CertificateInfo> infos;
}
