package com.obroto.huddle.model;

/**
 * One entry of the pinning list read with Gson. The app reads no field of it: pins are not
 * applied (see HttpClient.applyCertificatePins).
 */
public class CertificateInfo {
}
