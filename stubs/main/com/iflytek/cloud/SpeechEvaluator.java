package com.iflytek.cloud;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of iFlytek's evaluator on a silent microphone: a stop answers an unscored XML result
 * of the session's text and parameters; an empty text is refused.
 */
public class SpeechEvaluator {
    private final Map<String, String> mParams = new HashMap<>();
    private String mText;
    private EvaluatorListener mListener;

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, String.valueOf(value));
        return true;
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        if (TextUtils.isEmpty(text)) {
            listener.onError(new SpeechError(20012, "text is empty"));
            return 20012;
        }
        mText = text;
        mListener = listener;
        listener.onBeginOfSpeech();
        listener.onVolumeChanged(0, new byte[0]);
        return 0;
    }

    public boolean isEvaluating() {
        return mListener != null;
    }

    /**
     * Unlike iFlytek's evaluator, which scores recorded speech, this result is built only from the
     * text and the category and language parameters, with no scores.
     */
    public void stopEvaluating() {
        EvaluatorListener listener = mListener;
        mListener = null;
        listener.onEndOfSpeech();
        StringBuilder xml = new StringBuilder("<xml_result><rec_paper category=\"")
                .append(TextUtils.htmlEncode(mParams.get("category")))
                .append("\" language=\"").append(TextUtils.htmlEncode(mParams.get("language")))
                .append("\" content=\"").append(TextUtils.htmlEncode(mText)).append("\">");
        for (String word : mText.trim().split("\\s+")) {
            xml.append("<word content=\"").append(TextUtils.htmlEncode(word)).append("\"/>");
        }
        listener.onResult(new EvaluatorResult(xml.append("</rec_paper></xml_result>").toString()), true);
    }

    public void cancel() {
        mListener = null;
    }
}
