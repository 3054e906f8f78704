/*
 * Holds a title, an Active string and a Check flag. Title and Check can be read, only Check can be
 * changed, and toString prints all three.
 */
package com.velvador.logisticmanual.bean;

public class Carlengthinfo {
    private String Title;
    private String Active;
    private boolean Check;

    public Carlengthinfo(String title, String active, boolean check) {
        Title = title;
        Active = active;
        Check = check;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }

    @Override
    public String toString() {
        return "Carlengthinfo{" +
                "Title='" + Title + '\'' +
                ", Active='" + Active + '\'' +
                ", Check=" + Check +
                '}';
    }
}
