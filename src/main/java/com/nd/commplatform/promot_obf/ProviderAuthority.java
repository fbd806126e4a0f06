/*
 * Holds the content provider authority and the base content URI from which both contract classes
 * build their table URIs.
 */
package com.nd.commplatform.promot_obf;

import android.net.Uri;

/**
 * ContentProvider的authority.
 */
public class ProviderAuthority {
    public static String authority = "com.nd.commplatform.apppromotion";
    /**
     * Built once at class load, so later changes to authority do not change contentUri.
     */
    static final Uri contentUri = Uri.parse("content://" + authority);
}
