/*
 * Bridges a Unity game to Android SDKs for push registration, WeChat and QQ login and sharing,
 * WeChat and Alipay payment, and two speech-evaluation engines, and reports each outcome back to
 * Unity through UnityMessageManager. All state lives in static fields. initUmeng stores the
 * Application and initActivity stores the Activity; the login, share and pay calls hand both to
 * SocialApi, so those two init calls must run first. initIse creates the evaluator that iseStart,
 * iseStop and iseCancel use. The oral evaluator is created by whichever of oral or oralStopButton
 * runs first, and the two then share it.
 */
package com.tsy.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;
import com.tsy.sdk.social.PlatformConfig;
import com.tsy.sdk.social.PlatformType;
import com.tsy.sdk.social.SocialApi;
import com.tsy.sdk.social.listener.AuthListener;
import com.tsy.sdk.social.listener.PayListener;
import com.tsy.sdk.social.listener.ShareListener;
import com.tsy.sdk.social.share_media.IShareMedia;
import com.tsy.sdk.social.share_media.ShareImageMedia;
import com.tsy.sdk.social.share_media.ShareTextMedia;
import com.tsy.sdk.social.share_media.ShareWebMedia;
import com.tsy.sdk.social.util.SaveFileUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.Map;
import java.util.UUID;

public class SocialHelper {
    private static final String PREFER_NAME = "ise_settings";

    private static Application sApplication;
    private static Activity sActivity;
    /**
     * Gates the debug logging in the push-registration callbacks and is off by default.
     */
    private static boolean sOpen = false;
    /**
     * Stays null until initIse runs, and iseStart, iseStop and iseCancel dereference it without a
     * check, so initIse must be called before any of them.
     */
    private static SpeechEvaluator mIse;
    /**
     * Created on first use and then reused, so the stop call reaches the same session that oral
     * started.
     */
    private static TAIOralEvaluation oral = null;
    private static Context context;

    public static void setOpenLog(boolean open) {
        sOpen = open;
    }

    /**
     * 初始化友盟
     */
    public static void initUmeng(Application application, String appkey, String pushSecret) {
        // Also read by registerUmeng, by SocialApi.get in login, share and pay, and as the context
        // when an oral evaluation restarts itself.
        sApplication = application;
        UMConfigure.init(application, appkey, "Umeng", 1, pushSecret);
    }

    public static void initIse(Context contexts, String appId) {
        context = contexts;
        // Builds the engine parameter string; appId "abc" gives "appid=abc,force_login=true".
        StringBuffer bf = new StringBuffer();
        bf.append("appid=" + appId);
        bf.append(",");
        bf.append("force_login=true");
        // The utility is created before the evaluator, and both use the same context.
        SpeechUtility.createUtility(contexts, bf.toString());
        mIse = SpeechEvaluator.createEvaluator(contexts, null);
        Log.d("language", "==" + mIse);
    }

    public static void registerUmeng() {
        // Uses the Application stored by initUmeng.
        PushAgent pushAgent = PushAgent.getInstance(sApplication);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                if (sOpen)
                    Log.d("SocialHelper", "注册成功deviceToken=" + deviceToken);
                // On success Unity receives the token; the failure branch below sends null
                // instead.
                UnityMessageManager.umengDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                if (sOpen)
                    Log.e("MyApplication", "注册失败->" + s + "  " + s1);
                UnityMessageManager.umengDeviceToken(null);
            }
        });
    }

    public static void initTencent(String qqAppId, String wxAppId) {
        //QQ和Qzone appid
        PlatformConfig.setQQ(qqAppId);
        //微信 appid
        PlatformConfig.setWeixin(wxAppId);
    }

    public static void initActivity(Activity activity) {
        sActivity = activity;
    }

    public static void wxLogin() {
        // Only the "code" entry of the result map is passed to Unity. Both error and cancel report
        // wxLoginError.
        SocialApi.get(sApplication).doOauthVerify(sActivity, PlatformType.WEIXIN, new AuthListener() {
            @Override
            public void onComplete(PlatformType platform_type, Map<String, String> map) {
                String code = map.get("code");
                UnityMessageManager.wxLoginSuccess(code);
            }

            @Override
            public void onError(PlatformType platform_type, String err_msg) {
                UnityMessageManager.wxLoginError();
            }

            @Override
            public void onCancel(PlatformType platform_type) {
                UnityMessageManager.wxLoginError();
            }
        });
    }

    /**
     * type : 分享类型 0-微信 1-朋友圈 2-QQ 3-QQ空间
     * title : 标题，如果分享的是文字，此处存放文字内容
     * description : 分享链接时的描述
     * imageData : 如果分享的是图片，此处存放图片对应的byte数据
     * webUrl : 如果分享的是链接，此处存放链接
     */
    public static void share(int type, String title, String description, byte[] imageData, String webUrl) {
        PlatformType p;
        // Any value other than 1, 2 or 3 falls to WeChat, so type 0 and type 7 both share to
        // WEIXIN, while type 2 goes to QQ.
        switch (type) {
            case 1:
                p = PlatformType.WEIXIN_CIRCLE;
                break;
            case 2:
                p = PlatformType.QQ;
                break;
            case 3:
                p = PlatformType.QZONE;
                break;
            default:
                p = PlatformType.WEIXIN;
                break;
        }
        IShareMedia media;
        // A non-empty webUrl takes precedence, and image bytes then serve only as its thumbnail.
        // Image bytes without a URL share an image, and with neither the title is shared as plain
        // text.
        if (!TextUtils.isEmpty(webUrl)) {//分享链接
            ShareWebMedia m = new ShareWebMedia();
            if (imageData != null) {
                // decodeByteArray returns null when the bytes are not a decodable image, so the
                // thumbnail may be null.
                m.setThumb(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            }
            m.setTitle(title);
            m.setDescription(description);
            m.setWebPageUrl(webUrl);
            media = m;
        } else if (imageData != null) {//分享图片
            ShareImageMedia m = new ShareImageMedia();
            m.setImage(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            media = m;
        } else {//分享文字
            ShareTextMedia m = new ShareTextMedia();
            m.setText(title);
            media = m;
        }
        SocialApi.get(sApplication).doShare(sActivity, p, media, new ShareListener() {
            @Override
            public void onComplete(PlatformType platform_type) {
                UnityMessageManager.shareSuccess();
            }

            @Override
            public void onError(PlatformType platform_type, String err_msg) {
                UnityMessageManager.shareError();
            }

            @Override
            public void onCancel(PlatformType platform_type) {
                UnityMessageManager.shareCancel();
            }
        });
    }

    public static void wxPay(String sign, String timestamp, String noncestr, String partnerid, String prepayid, String packageValue, String appid) {
        // The fields come from the caller as given and are copied unchanged. No signing happens
        // here, so sign must already match the other values.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        SocialApi.get(sApplication).doPay(sActivity, PlatformType.WEIXIN, req, new PayListener() {
            @Override
            public void onComplete(PlatformType platform_type) {
                UnityMessageManager.paySuccess();
            }

            @Override
            public void onError(PlatformType platform_type, String err_msg) {
                UnityMessageManager.payError();
            }

            @Override
            public void onCancel(PlatformType platform_type) {
                UnityMessageManager.payCancel();
            }
        });
    }

    public static void aliPay(final String orderString) {
        // payV2 waits for the payment to finish, so it runs on its own thread. The Unity callbacks
        // are therefore sent from that thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                PayTask aliPay = new PayTask(sActivity);
                Map<String, String> result = aliPay.payV2(orderString, true);
                String code = result.get("resultStatus");
                // "9000" reports success and "6001" reports cancel. Every other status, including
                // a missing one, reports an error.
                if (TextUtils.equals(code, "9000")) {
                    UnityMessageManager.paySuccess();
                } else if (TextUtils.equals(code, "6001")) {
                    UnityMessageManager.payCancel();
                } else {
                    UnityMessageManager.payError();
                }
            }
        }.start();
    }

    public static void oralStopButton() {
        // Creates the evaluator if needed so the stop request always has a target, even when oral
        // was never called.
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError taiError) {
                // oralStop is sent whatever error the stop call returns.
                UnityMessageManager.oralStop();
            }
        });
    }

    /**
     * Starts one recording-and-evaluation session with the given settings. The listener captures
     * every argument so that the session can restart itself with the same values.
     */
    public static void oral(Context context, String filePath, String fileName,
                            String appId, String soeAppId, String secretId, String secretKey, String token,
                            final int evalMode, final int workMode, final int storageMode, int serverType,
                            int textMode, final double scoreCoeff, String refText, double fragSize, int timeout, int retryTimes,
                            final int vadEnable, int vadInterval) {
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        // At end of speech the listener calls oral again with sApplication as the context, not the
        // caller's context. Each session therefore starts the next until a stop or an error
        // intervenes.
        oral.setListener(new TAIOralEvaluationListener() {
            /**
             * 评测每一个分片返回时的回调
             * @param oralEvalData 分片的评测数据信息
             * @param oralEvalRet 分片的评测结果信息
             * @param taiError 分片评测错误信息 错误码为 0 时表示本次评测成功
             */
            @Override
            public void onEvaluationData(TAIOralEvaluationData oralEvalData, TAIOralEvaluationRet oralEvalRet, TAIError taiError) {
                // In storageMode 1, the audio of each fragment is written to the file named by
                // filePath and fileName.
                if (storageMode == 1) {//保存本地
                    SaveFileUtil.writeFileToSDCard(oralEvalData.audio, filePath, fileName, true, false);
                }
                Gson gson = new Gson();
                String json = gson.toJson(oralEvalRet);
                // The JSON of every fragment's result reaches Unity, including failed fragments. A
                // non-zero error code additionally sends oralStop.
                UnityMessageManager.oralSuccess(json);//给unity
                if (taiError.code != 0) {
                    UnityMessageManager.oralStop();
                }
            }

            /**
             * 录音停止时的回调
             */
            @Override
            public void onEndOfSpeech() {
                //录音结束后以相同参数自动开启下一次评测
                oral(sApplication, filePath, fileName, appId, soeAppId, secretId, secretKey, token, evalMode, workMode, storageMode, serverType, textMode, scoreCoeff,
                        refText, fragSize, timeout, retryTimes, vadEnable, vadInterval);
            }

            @Override
            public void onVolumeChanged(int i) {

            }
        });
        TAIOralEvaluationParam param = new TAIOralEvaluationParam();
        param.context = context;                                             // Android上下文
        // A fresh random ID is used on every call, so each automatic restart counts as a new
        // session.
        param.sessionId = UUID.randomUUID().toString();                      // 本次评测的会话 ID, 标识单次评测
        param.appId = appId;                                       // 腾讯云账户的 appId
        param.soeAppId = soeAppId;                                       // 口语评测服务的子服务 soeAppId
        param.secretId = secretId;    // 腾讯云账户的 secretId
        param.secretKey = secretKey;       // 腾讯云账户的 secretKey
        param.token = token;
        param.workMode = workMode;
        param.evalMode = evalMode;
        param.storageMode = storageMode;                   // 0 为采集音频流留在内存中  1 为采集音频流存储在文件中
        param.fileType = 3;                        // 3: mp3格式
        param.serverType = serverType;
        param.scoreCoeff = scoreCoeff;                         // 精细度
        param.refText = refText;
        param.textMode = textMode;
        param.timeout = timeout;
        param.retryTimes = retryTimes;
        TAIRecorderParam recordParam = new TAIRecorderParam();
        // The size is given in KB and converted to bytes: 1.5 becomes 1536, and any fraction of a
        // byte is dropped by the cast.
        recordParam.fragSize = (int) (fragSize * 1024);
        //发送音频的分片长度，以KB为单位。
        if (param.workMode == 0) {
            // Fragmented sending is enabled only for workMode 0; any other mode turns it off.
            recordParam.fragEnable = true;
        } else {
            recordParam.fragEnable = false;
        }
        if (vadEnable == 1) {
            // Voice activity detection is enabled only for the value 1; every other value disables
            // it.
            recordParam.vadEnable = true;
        } else {
            recordParam.vadEnable = false;
        }
        recordParam.vadInterval = vadInterval;
        oral.setRecorderParam(recordParam);
        oral.startRecordAndEvaluation(param, new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError error) {
                if (error.code == 0) {
                    // oralStart is sent only when recording starts successfully. A failed start
                    // sends nothing to Unity.
                    UnityMessageManager.oralStart();
                }
            }
        });
    }

    public static void iseStop() {
        // Stops only a running evaluation, and Unity is notified before the stop call is made.
        if (mIse.isEvaluating()) {
            UnityMessageManager.iseStop();
            mIse.stopEvaluating();
        }
    }

    public static void iseCancel() {
        // Cancels and notifies Unity whether or not an evaluation is running.
        mIse.cancel();
        UnityMessageManager.iseCancel();
    }

    public static void iseStart(String sub, String ent, String evaText, String language, String category, String encode, String result_level, String vad_bos, String vad_eos, String speech_timeout, String path) {
        // Unity is told the evaluation started before any parameters are set, so it hears this
        // even if startEvaluating later fails.
        UnityMessageManager.iseStart();
        //设置评测语言
        mIse.setParameter("language", language);
        //设置需要评测的类型
        mIse.setParameter("category", category);
        mIse.setParameter("text_encoding", encode);
        mIse.setParameter("vad_bos", vad_bos);
        mIse.setParameter("vad_eos", vad_eos);
        mIse.setParameter("speech_timeout", speech_timeout);
        mIse.setParameter("result_level", result_level);
        //使用opus编码
        mIse.setParameter("aue", "opus");
        //音频文件格式
        mIse.setParameter("audio_format", "wav");
        // The recorded audio is saved at the path the caller supplies.
        mIse.setParameter("ise_audio_path", path);
        mIse.setParameter("sub", sub);
        mIse.setParameter("ent", ent);
        mIse.startEvaluating(evaText, null, new EvaluatorListener() {
            @Override
            public void onResult(EvaluatorResult evaluatorResult, boolean b) {
                // The engine returns its result as XML, which is converted to a JSON string before
                // being sent.
                XmlToJson xmlToJson = new XmlToJson.Builder(evaluatorResult.getResultString()).build();
                UnityMessageManager.iseSuccess(xmlToJson.toString());
            }

            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                // Only the volume is sent, as a decimal string; the audio bytes are ignored.
                UnityMessageManager.iseVolumeChanged("" + volume);
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(SpeechError speechError) {
                // The code and message are joined with no separator: code 5 with message "x"
                // becomes "5x".
                UnityMessageManager.iseOnError(speechError.getErrorCode() + speechError.getMessage());
            }
        });
    }
}
