package com.velvador.logisticmanual.voice;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// the recognizer's parameters, read from the settings of the same names
public class CommonRecogParams {
    /**
     * Subclasses add keys in their constructors. A key absent from the preferences is left out,
     * not sent as null.
     */
    protected List<String> keys = new ArrayList<>(Arrays.asList("vad.endpoint-timeout", "accept-audio-volume", "accept-audio-data"));
    protected String samplePath;

    // the folder the recorded audio is saved in
    public void initSamplePath(Context context) {
        File dir = new File(context.getFilesDir(), "baiduASR");
        dir.mkdirs();
        samplePath = dir.getAbsolutePath();
    }

    // every known setting that is set; saving the audio puts it in the sample folder
    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> params = new HashMap<>();
        Map<String, ?> all = sp.getAll();
        for (String key : keys) {
            if (all.containsKey(key)) {
                params.put(key, all.get(key));
            }
        }
        // Only a stored boolean true counts; a string "true" does not add the outfile.
        if (Boolean.TRUE.equals(params.get("accept-audio-data"))) {
            // initSamplePath must run first, or the path becomes "null/outfile.pcm".
            params.put("outfile", samplePath + "/outfile.pcm");
        }
        return params;
    }
}
