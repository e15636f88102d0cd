/*
 * Share targets: QQ and QZONE go through QQ, the other two through WeChat.
 */
package com.tsy.sdk.social;

public enum PlatformType {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
