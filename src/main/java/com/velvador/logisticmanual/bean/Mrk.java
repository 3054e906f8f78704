/*
 * Holds a point as four strings: id, latitude, longitude and a Cont text. Every field has a getter
 * and none can change after construction.
 */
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

    public String getId() {
        return Id;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public String getCont() {
        return Cont;
    }

    /**
     * Lists the fields in the constructor's order.
     */
    @Override
    public String toString() {
        return "Mrk{" +
                "Id='" + Id + '\'' +
                ", Lat='" + Lat + '\'' +
                ", Lng='" + Lng + '\'' +
                ", Cont='" + Cont + '\'' +
                '}';
    }
}
