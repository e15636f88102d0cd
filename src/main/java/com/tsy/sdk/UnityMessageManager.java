/*
 * Sends Java-side events to Unity. Each method forwards one event to the GameObject named by
 * UNIT_SOCIAL, using the method's own name as the Unity method and a string payload, which is
 * empty when the event carries no data.
 */
package com.tsy.sdk;

import com.unity3d.player.UnityPlayer;

/**
 * 给Unity发送消息的管理类，在这里面集中定义所有给Unity发的消息
 */

public class UnityMessageManager {
    /**
     * UnitySendMessage finds its receiver by GameObject name, so a scene object must be named
     * exactly this for any message to arrive.
     */
    private static final String UNIT_SOCIAL = "Social";

    public static void shareSuccess() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "shareSuccess", "");
    }

    public static void shareError() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "shareError", "");
    }

    public static void shareCancel() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "shareCancel", "");
    }

    public static void wxLoginSuccess(String code) {
        // The authorization code is the payload, so the Unity handler receives it as its string
        // argument.
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "wxLoginSuccess", code);
    }

    public static void wxLoginError() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "wxLoginError", "");
    }

    public static void wxLoginCancel() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "wxLoginCancel", "");
    }

    public static void paySuccess() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "paySuccess", "");
    }

    public static void payError() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "payError", "");
    }

    public static void payCancel() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "payCancel", "");
    }

    /**
     * deviceToken is null when push registration failed.
     */
    public static void umengDeviceToken(String deviceToken) {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "umengDeviceToken", deviceToken);
    }

    /**
     * The JSON string is passed through unchanged as the payload.
     */
    public static void recordNoticeSuccess(String json) {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "recordNoticeSuccess", json);
    }

    public static void oralStart() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "oralStart", "");
    }

    public static void oralStop() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "oralStop", "");
    }

    /**
     * Carries the JSON of one evaluation fragment and is sent once per fragment.
     */
    public static void oralSuccess(String msg) {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "oralSuccess", msg);
    }

    public static void iseStart() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "iseStart", "");
    }

    public static void iseStop() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "iseStop", "");
    }
    public static void iseCancel() {
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "iseCancel", "");
    }
    public static void iseSuccess(String str){
        // Carries the evaluator result after its conversion from XML to JSON.
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "iseSuccess", str);
    }
    public static void iseVolumeChanged(String volume){
        // The volume arrives already converted to a decimal string.
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "iseVolumeChanged", volume);
    }
    public static void iseOnError(String onError){
        // The payload is the error code followed directly by its message.
        UnityPlayer.UnitySendMessage(UNIT_SOCIAL, "iseOnError", onError);
    }

}
