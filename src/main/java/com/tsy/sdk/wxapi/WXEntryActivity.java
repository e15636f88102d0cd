package com.tsy.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tsy.sdk.social.SocialApi;

/**
 * WeChat starts this with its answer to a login or share.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SocialApi.get(this).handleWXIntent(getIntent());
        finish();
    }
}
