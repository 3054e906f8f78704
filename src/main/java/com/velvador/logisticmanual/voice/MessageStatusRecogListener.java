package com.velvador.logisticmanual.voice;

import android.os.Handler;

// hands the outcome of a recognition to a Handler: message what 6, arg2 1, obj the text
// ("识别错误" on an error)
public class MessageStatusRecogListener implements IRecogListener {
    private Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrFinalResult(String result) {
        send(result);
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        // The error code and message are dropped; the receiver gets only this fixed text.
        send("识别错误");
    }

    private void send(String text) {
        // Arguments are what, arg1, arg2, obj: arg1 is 0, and the receiver tells these messages
        // apart by what 6 and arg2 1.
        handler.obtainMessage(6, 0, 1, text).sendToTarget();
    }
}
