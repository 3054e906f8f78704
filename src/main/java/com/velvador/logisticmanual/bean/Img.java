/*
 * Holds an image record of four String fields (id, station id, image and log data), set by the
 * only constructor and accessed through unchecked getters and setters; toString prints them
 * quoted.
 */
package com.velvador.logisticmanual.bean;

public class Img {
    private String Id;
    private String StationId;
    /**
     * Image is stored as plain text; nothing here loads or checks it.
     */
    private String Image;
    private String LogData;

    public Img(String id, String stationId, String image, String logData) {
        Id = id;
        StationId = stationId;
        Image = image;
        LogData = logData;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getLogData() {
        return LogData;
    }

    public void setLogData(String logData) {
        LogData = logData;
    }

    @Override
    public String toString() {
        return "Img{" +
                "Id='" + Id + '\'' +
                ", StationId='" + StationId + '\'' +
                ", Image='" + Image + '\'' +
                ", LogData='" + LogData + '\'' +
                '}';
    }
}
