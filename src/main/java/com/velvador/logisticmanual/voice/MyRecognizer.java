/*
 * Drives one speech engine. The constructor creates the asr event manager and registers a listener
 * that turns its events into IRecogListener calls. start, stop and cancel send the matching
 * commands, and release detaches the listener.
 */
package com.velvador.logisticmanual.voice;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

// drives Baidu's speech recognizer and turns its events into IRecogListener calls
public class MyRecognizer {
    private EventManager asr;
    private EventListener eventListener;

    public MyRecognizer(Context context, final IRecogListener listener) {
        eventListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                try {
                    // Partial events arrive many times during speech; only the one whose JSON
                    // holds final_result is passed on, with its best_result text.
                    if (name.equals("asr.partial") && params.contains("\"final_result\"")) {
                        listener.onAsrFinalResult(new JSONObject(params).getString("best_result"));
                    } else if (name.equals("asr.finish")) {
                        JSONObject jo = new JSONObject(params);
                        // A finish with error 0 is a normal end and reports nothing, since the
                        // text already came through the partial event.
                        if (jo.getInt("error") != 0) {
                            listener.onAsrFinishError(jo.getInt("error"), jo.optString("desc"));
                        }
                    }
                } catch (JSONException e) {
                    // Event JSON that fails to parse is logged and dropped, and the listener gets
                    // no call.
                    e.printStackTrace();
                }
            }
        };
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(eventListener);
    }

    public void start(Map<String, Object> params) {
        // The parameter map is sent as one JSON string, so each key reaches the engine unchanged.
        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    public void stop() {
        asr.send("asr.stop", null, null, 0, 0);
    }

    public void cancel() {
        asr.send("asr.cancel", null, null, 0, 0);
    }

    // Mainmenu keeps one recognizer across its instances and releases it in each onDestroy
    public void release() {
        // A second call does nothing. Once asr is null, start, stop or cancel throw
        // NullPointerException.
        if (asr != null) {
            asr.unregisterListener(eventListener);
            asr = null;
        }
    }
}
