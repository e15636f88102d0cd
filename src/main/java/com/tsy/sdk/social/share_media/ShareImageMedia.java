/*
 * One bitmap to share: WeChat gets it as image data, QQ as a saved PNG file.
 */
package com.tsy.sdk.social.share_media;

import android.graphics.Bitmap;

public class ShareImageMedia implements IShareMedia {
    private Bitmap mImage;

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
    }
}
