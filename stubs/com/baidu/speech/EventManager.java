// Stand-in for the Baidu speech SDK's EventManager (com.baidu.speech.EventManager). The speech
// service is not rebuilt: it recognizes nothing, it answers the commands sent to it with the events
// of a recognizer that hears nothing: asr.start → asr.ready, asr.stop → asr.finish with no error,
// asr.cancel → asr.exit, each given to every registered listener.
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
        if (name.equals("asr.start")) {
            report("asr.ready", "{}");
        } else if (name.equals("asr.stop")) {
            report("asr.finish", "{\"error\":0}");
        } else if (name.equals("asr.cancel")) {
            report("asr.exit", "{}");
        }
    }

    private void report(String name, String params) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(name, params, null, 0, 0);
        }
    }
}
