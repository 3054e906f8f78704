/*
 * Holds a place's id, code, name and coordinates, all as strings, plus a Check flag; Check is the
 * only field that can change after construction.
 */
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
        // Lat and Lng stay text and are never parsed here; callers must convert them before any
        // arithmetic.
        Lat = lat;
        Lng = lng;
        Check = check;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }

    /**
     * Prints every field, including Id, which no getter exposes.
     */
    @Override
    public String toString() {
        return "Area{" +
                "Id='" + Id + '\'' +
                ", Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", Lat='" + Lat + '\'' +
                ", Lng='" + Lng + '\'' +
                ", Check=" + Check +
                '}';
    }
}
