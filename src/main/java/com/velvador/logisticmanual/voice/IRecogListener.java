package com.velvador.logisticmanual.voice;

// what MyRecognizer reports of a recognition
public interface IRecogListener {

    // the recognized text, once the speech has ended
    void onAsrFinalResult(String result);

    // the recognition ended with an error
    void onAsrFinishError(int errorCode, String errorMessage);
}
