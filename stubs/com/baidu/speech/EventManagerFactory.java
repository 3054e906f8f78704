// Stand-in for the Baidu speech SDK's EventManagerFactory (com.baidu.speech.EventManagerFactory):
// makes the event manager of a recognizer.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new EventManager();
    }
}
