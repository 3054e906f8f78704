// Stand-in for Tencent Cloud ASR's QCloudOneSentenceRecognizer: recording and recognition are a
// device and a service, not rebuilt. The "speech" is the text of the system property
// "qcloudasr.speech": stopping the recording answers, on the main thread, with
// {"Response":{"Result": text}} (an empty Result when the text is empty or unset).
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class QCloudOneSentenceRecognizer {
    private QCloudOneSentenceRecognizerListener callback;

    /**
     * The app id and keys are ignored here, since no service is called; the SDK signs its requests
     * with them.
     */
    public QCloudOneSentenceRecognizer(Context context, String appId, String secretId, String secretKey) {
    }

    // Audio format settings: nothing is recorded here.
    public void setDefaultParams(int p1, int p2, int p3, int p4) {
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    // No audio file is recorded, so no path is reported.
    public void setQCloudOneSentenceRecognizerAudioPathListener(QCloudOneSentenceRecognizerAudioPathListener listener) {
    }

    public void recognizeWithRecorder() {
        callback.didStartRecord();
    }

    public void stopRecognizeWithRecorder() {
        callback.didStopRecord();
        final String result = "{\"Response\":{\"Result\":" + JSONObject.quote(System.getProperty("qcloudasr.speech", "")) + "}}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.recognizeResult(QCloudOneSentenceRecognizer.this, result, null);
            }
        });
    }
}
