package com.iflytek.cloud;

/**
 * Stand-in of iFlytek's engine init callback, which SocialHelper leaves out.
 */
public interface InitListener {
}
