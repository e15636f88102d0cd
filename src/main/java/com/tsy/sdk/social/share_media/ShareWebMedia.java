/*
 * A link share: page URL, title, description and an optional thumbnail bitmap, all plain settable
 * fields with no checks.
 */
package com.tsy.sdk.social.share_media;

import android.graphics.Bitmap;

public class ShareWebMedia implements IShareMedia {
    /**
     * Only WeChat shares use the thumbnail; shareToQQ ignores it, and a null thumbnail is skipped.
     */
    private Bitmap mThumb;
    private String mTitle;
    private String mDescription;
    private String mWebPageUrl;

    public Bitmap getThumb() {
        return mThumb;
    }

    public void setThumb(Bitmap thumb) {
        mThumb = thumb;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Becomes WeChat's webpage URL and QQ's targetUrl.
     */
    public String getWebPageUrl() {
        return mWebPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        mWebPageUrl = webPageUrl;
    }
}
