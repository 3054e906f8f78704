package com.velvador.logisticmanual.bean;

public class Mrk {
    private String Id;
    private String Lat;
    private String Lng;
    private String Cont;

    public Mrk(String id, String lat, String lng, String cont) {
        Id = id;
        Lat = lat;
        Lng = lng;
        Cont = cont;
    }
}
