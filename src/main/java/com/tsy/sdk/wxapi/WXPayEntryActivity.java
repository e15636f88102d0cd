package com.tsy.sdk.wxapi;

/**
 * WeChat starts this with its answer to a payment.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
