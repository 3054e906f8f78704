// Stand-in for Tencent Cloud ASR's QCloudOneSentenceRecognizerAudioPathListener: where a recording
// was saved.
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudOneSentenceRecognizerAudioPathListener {
    void callBackAudioPath(String audioPath);
}
