/*
 * Pairs an image URL with a log-data string; only the URL can be read back.
 */
package com.velvador.logisticmanual.bean;

public class DataBean {
    private String ImageUrl;
    private String LogData;

    public DataBean(String imageUrl, String logData) {
        ImageUrl = imageUrl;
        LogData = logData;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
