/*
 * Holds an id, a code and a name; Id and Code can be read, while Name is stored but never exposed.
 */
package com.velvador.logisticmanual.bean;

public class Procode {
    private String Id;
    private String Code;
    private String Name;

    public Procode(String id, String code, String name) {
        Id = id;
        Code = code;
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public String getCode() {
        return Code;
    }
}
