/*
 * Robolectric tests that call SocialHelper's static entry points and check the messages it sends,
 * read back from the log under tag Unity. Each test starts from init, which installs WeChatApp and
 * sets the Umeng, QQ and WeChat ids, an activity and the iSE app id. received collects and clears
 * the logged messages. WeChat requests are answered through WeChatApp.answer, and the main looper
 * is advanced where a delayed callback must run.
 */
package com.tsy.sdk;

import static com.tsy.sdk.SocialHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SocialHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where the oral tests save audio; setUp deletes it so the length check sees only this test's
     * recordings.
     */
    private final File audio = new File("target/oral/answer.mp3");

    @Before
    public void setUp() throws Exception {
        init(app);
        audio.delete();
    }

    static void init(Application app) {
        WeChatApp.install();
        initUmeng(app, "appkey", "secret");
        initTencent("qq-app", "wx-app");
        initActivity(Robolectric.buildActivity(Activity.class).setup().get());
        initIse(app, "ise-app");
    }

    /**
     * What Social received since the last call; waits up to 5 s for a first message.
     */
    static List<String> received() throws InterruptedException {
        // Polling stops at the first Unity log, so messages logged later are left for the next
        // call.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Unity").isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Strips the prefix and colon: "Social.wxLoginSuccess: abc" becomes "wxLoginSuccess
            // abc", and "Social.shareSuccess: " becomes "shareSuccess" after trim.
            messages.add(item.msg.replaceFirst("^Social\\.(\\w+): ", "$1 ").trim());
        }
        // Clearing makes each call return only messages logged since the previous one.
        ShadowLog.clear();
        return messages;
    }

    @Test
    public void registerSendsTheTokenOrNullWithoutPushSecretAndLogsOnlyWhenOpen() throws Exception {
        setOpenLog(true);
        registerUmeng();
        assertEquals(1, ShadowLog.getLogsForTag("SocialHelper").size());
        assertTrue(received().get(0).matches("umengDeviceToken [0-9a-f]{32}"));
        setOpenLog(false);
        // An empty push secret makes registration fail, which is expected to arrive as
        // umengDeviceToken null.
        initUmeng(app, "appkey", "");
        registerUmeng();
        assertTrue(ShadowLog.getLogsForTag("MyApplication").isEmpty());
        assertEquals(List.of("umengDeviceToken null"), received());
    }

    @Test
    public void loginSendsWeChatsCodeAndCancelIsAnError() throws Exception {
        wxLogin();
        // The code of the response that answer returns is expected back in wxLoginSuccess.
        String code = ((SendAuth.Resp) WeChatApp.answer(false)).code;
        wxLogin();
        // The second answer, answer(true), is expected as wxLoginError rather than a cancel
        // message.
        WeChatApp.answer(true);
        assertEquals(List.of("wxLoginSuccess " + code, "wxLoginError"), received());
    }

    /**
     * Shares, then rebuilds the request WeChat received from its extras and returns its scene and
     * media class, such as "0 WXWebpageObject"; scene 0 is a chat session and 1 the timeline.
     */
    private static String shareToWeChat(int type, byte[] image, String webUrl) {
        share(type, "title", "text", image, webUrl);
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.nextRequest().getExtras());
        return req.scene + " " + req.message.mediaObject.getClass().getSimpleName();
    }

    @Test
    public void shareTakesThePlatformFromTypeAndWebLinkBeforeImageBeforeText() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8×8 bitmap encoded as PNG supplies the image bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        // Type 0 with a URL gives a webpage in a chat, type 1 with an empty URL an image on the
        // timeline, and type 9 with neither text in a chat, so a link wins over an image and an
        // image over text.
        assertEquals(List.of("0 WXWebpageObject", "1 WXImageObject", "0 WXTextObject"), List.of(
                shareToWeChat(0, image, "https://a.b"), shareToWeChat(1, image, ""), shareToWeChat(9, null, null)));
        share(0, "title", "text", null, null);
        WeChatApp.answer(false);
        // Types 2 and 3 share an image with no link; the expected success and then error match the
        // Tencent class here, which takes a local image only through shareToQQ.
        share(2, "title", "text", image, null);
        share(3, "title", "text", image, null);
        assertEquals(List.of("shareSuccess", "shareSuccess", "shareError"), received());
    }

    @Test
    public void payIsUnpaidUnlessATestSetsItToPay() throws Exception {
        for (boolean paid : new boolean[] {false, true}) {
            WeChatApp.setPaid(paid);
            wxPay("s", "1", "n", "p", "pp", "Sign=WXPay", "wx-app");
            WeChatApp.answer(false);
        }
        // Unpaid is expected as payCancel and paid as paySuccess.
        assertEquals(List.of("payCancel", "paySuccess"), received());
        // PayTask answers 6001 to an unpaid order, 4001 to an empty one and 9000 after
        // setPaid(true), expected as payCancel, payError and paySuccess.
        aliPay("order");
        assertEquals(List.of("payCancel"), received());
        aliPay("");
        assertEquals(List.of("payError"), received());
        PayTask.setPaid(true);
        aliPay("order");
        assertEquals(List.of("paySuccess"), received());
        // sPaid is static, so it is reset to keep later tests unpaid.
        PayTask.setPaid(false);
    }

    @Test
    public void otherMessagesGoToSocial() throws Exception {
        // These static calls send a message straight to Social: a name alone, or a name with its
        // argument.
        UnityMessageManager.wxLoginCancel();
        UnityMessageManager.recordNoticeSuccess("{}");
        assertEquals(List.of("wxLoginCancel", "recordNoticeSuccess {}"), received());
    }

    /**
     * Only the secret key, storage mode, reference text and vadEnable vary; the recording goes to
     * target/oral/answer.mp3.
     */
    private void startOral(String secretKey, int storageMode, String refText, int vadEnable) {
        oral(app, audio.getParent(), audio.getName(), "app", "soe", "id", secretKey, "", 0, 0, storageMode, 0, 0, 1.0,
                refText, 1.5, 30, 0, vadEnable, 200);
    }

    @Test
    public void oralSendsEachResultAndOnlyVad1EndsTheSpeechAndRestartsWithANewSession() throws Exception {
        startOral("", 1, "hello", 1);
        oralStopButton();
        startOral("key", 1, "", 1);
        // Advancing the main looper by 200 ms lets callbacks the session posted with a delay run
        // before the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        oralStopButton();
        startOral("key", 0, "hello", 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        oralStopButton();
        List<String> sent = received();
        // Only message names are compared: replaceAll drops everything from the first space of
        // each line, then the lines are joined with spaces.
        assertEquals("oralStop oralStart oralSuccess oralStop oralStart oralSuccess oralStop oralStop oralStart oralSuccess oralStop",
                String.join("\n", sent).replaceAll(" .*", "").replace('\n', ' '));
        // The first result begins with a 36-character session id, the length of a UUID with
        // dashes.
        assertTrue(sent.get(2).matches("oralSuccess \\{\"sessionId\":\"[-0-9a-f]{36}\".*"));
        // Three different result messages, so each session had its own session id.
        assertEquals(3, Set.of(sent.get(2), sent.get(5), sent.get(9)).size());
        // 3072 bytes of audio are expected in the file after the three sessions.
        assertEquals(3072, audio.length());
    }

    /**
     * Starts an iSE evaluation of the given text with every other argument fixed.
     */
    private static void startIse(String text) {
        iseStart("ise", "en_vip", text, "en_us", "read_sentence", "utf-8", "complete", "5000", "1800", "-1", "a.wav");
    }

    @Test
    public void iseStopSendsTheResultOnlyWhileEvaluatingAndCancelAlways() throws Exception {
        startIse("good morning");
        // The second stop comes with nothing evaluating and is expected to send nothing, leaving
        // exactly four messages.
        iseStop();
        iseStop();
        List<String> sent = received();
        assertEquals(List.of("iseStart", "iseVolumeChanged 0", "iseStop"), sent.subList(0, 3));
        // The XML result arrives as JSON, with the category and the text taken from the session.
        assertTrue(sent.get(3).startsWith("iseSuccess {\"xml_result\":{\"rec_paper\":{\"category\":\"read_sentence\""));
        assertTrue(sent.get(3).contains("\"content\":\"good morning\""));
        assertEquals(4, sent.size());
        // Cancel is reported even with no evaluation running; an empty text gives the evaluator's
        // code 20012 followed by its message.
        iseCancel();
        startIse("");
        assertEquals(List.of("iseCancel", "iseStart", "iseOnError 20012text is empty"), received());
    }
}
