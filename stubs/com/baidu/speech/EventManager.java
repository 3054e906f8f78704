// Stand-in for the Baidu speech SDK's EventManager (com.baidu.speech.EventManager). The speech
// service is not rebuilt: it recognizes nothing, so asr.stop ends with asr.finish and no error (the
// event the app reads), given to every registered listener.
package com.baidu.speech;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final List<EventListener> listeners = new ArrayList<>();

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        if (name.equals("asr.stop")) {
            for (EventListener listener : listeners) {
                listener.onEvent("asr.finish", "{\"error\":0}", null, 0, 0);
            }
        }
    }
}
