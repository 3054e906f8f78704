package com.velvador.logisticmanual.voice;

// the parameters of online recognition: the common ones and the model id
public class OnlineRecogParams extends CommonRecogParams {

    public OnlineRecogParams() {
        // Adds pid to the keys read, so a stored model id is sent.
        keys.add("pid");
    }
}
