package com.velvador.logisticmanual.bean;

public class City {
    private String Id;
    private String Code;
    private String Name;
    private String Lat;
    private String Lng;
    private boolean Check;

    public City(String id, String code, String name, String lat, String lng, boolean check) {
        Id = id;
        Code = code;
        Name = name;
        Lat = lat;
        Lng = lng;
        Check = check;
    }
}
