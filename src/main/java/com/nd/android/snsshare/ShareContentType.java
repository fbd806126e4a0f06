/*
 * Content modes a ShareHelper declares; DefaultParamsBuilder maps each to a share type.
 */
package com.nd.android.snsshare;

enum ShareContentType {
    TEXT_ONLY, IMAGE_ONLY, TEXT_AND_IMAGE
}
