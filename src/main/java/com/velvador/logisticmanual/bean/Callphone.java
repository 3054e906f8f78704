/*
 * Holds a titled phone number linked to a station id, with an active value and two timestamps, all
 * as strings; only Title and Phone can be read back.
 */
package com.velvador.logisticmanual.bean;

public class Callphone {
    private String Id;
    private String StationId;
    private String Title;
    private String Phone;
    private String Active;
    private String CreateTime;
    private String UpdateTime;

    /**
     * Seven same-typed parameters, so a swapped argument lands in the wrong field without any
     * error.
     */
    public Callphone(String id, String stationId, String title, String phone, String active, String createTime, String updateTime) {
        Id = id;
        StationId = stationId;
        Title = title;
        Phone = phone;
        Active = active;
        CreateTime = createTime;
        UpdateTime = updateTime;
    }

    public String getTitle() {
        return Title;
    }

    public String getPhone() {
        return Phone;
    }
}
