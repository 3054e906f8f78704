/*
 * Holds a place record like Area, but here Id is readable and Name can be changed as well as
 * Check.
 */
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

    public String getId() {
        return Id;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    /**
     * A renamed city shows its new name in toString at once, since that method reads the field
     * each time.
     */
    public void setName(String name) {
        Name = name;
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

    // one {"Code","Name"} object, so a list of cities prints as the JSON array the server takes
    @Override
    public String toString() {
        // A null Code or Name prints as the text null inside the quotes, for example
        // {"Code":"null","Name":"x"}.
        return "{\"Code\":\"" + Code + "\",\"Name\":\"" + Name + "\"}";
    }
}
