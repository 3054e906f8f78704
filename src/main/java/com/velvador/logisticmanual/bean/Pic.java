package com.velvador.logisticmanual.bean;

public class Pic {
    private String Pic;

    public Pic(String pic) {
        Pic = pic;
    }
}
