/*
 * Plain text to share; a QQ share gets no fields from it.
 */
package com.tsy.sdk.social.share_media;

public class ShareTextMedia implements IShareMedia {
    private String mText;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
