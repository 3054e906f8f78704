package com.velvador.logisticmanual.bean;

public class Area {
    private String Id;
    private String Code;
    private String Name;
    private String Lat;
    private String Lng;
    private boolean Check;

    public Area(String id, String code, String name, String lat, String lng, boolean check) {
        Id = id;
        Code = code;
        Name = name;
        Lat = lat;
        Lng = lng;
        Check = check;
    }
}
