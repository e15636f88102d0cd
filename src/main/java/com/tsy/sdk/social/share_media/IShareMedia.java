/*
 * Marker type for what doShare sends; it declares no methods.
 */
package com.tsy.sdk.social.share_media;

public interface IShareMedia {
}
