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
}
