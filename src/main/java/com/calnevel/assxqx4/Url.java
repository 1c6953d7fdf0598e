/*
 * Reads the ad server base address from a JVM system property on every call and builds per-ad-type
 * URLs under it. init only warns when the property is missing. base throws when it is missing or
 * empty, so any request built from it fails at that point.
 */
package com.calnevel.assxqx4;

import android.content.Context;

/**
 * Ad server addresses. The base address comes only from the system property "adserver.url".
 */
final class Url {
    enum UrlKey {
        rmi, ol, appwall, lp, smartwall
    }

    static final String PROPERTY = "adserver.url";

    private Url() {
    }

    static void init(Context context) {
        if (System.getProperty(PROPERTY) == null) {
            AdLog.warn("No ad server address: the system property " + PROPERTY + " is not set");
        }
    }

    static String base() {
        final String base = System.getProperty(PROPERTY);
        if (base == null || base.equals("")) {
            throw new IllegalStateException("No ad server address: the system property " + PROPERTY + " is not set");
        }
        return base;
    }

    static String buildUrl(UrlKey key, String path) {
        // For example, key lp with path "show" gives base + "/lp/show". The enum constant's name
        // is used exactly as declared.
        return base() + "/" + key.name() + "/" + path;
    }
}
