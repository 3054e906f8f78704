// Stand-in for the Baidu speech SDK's EventListener (com.baidu.speech.EventListener): told each
// event the recognizer reports, by name, with its JSON params and any binary data.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
