/*
 * Pairs a caption with a style string; both are set by the constructor, can be replaced through
 * setters and are printed quoted by toString.
 */
package com.velvador.logisticmanual.bean;

public class Cargohistory {
    private String Caption;
    /**
     * Style is free text; nothing here restricts its values.
     */
    private String Style;

    public Cargohistory(String caption, String style) {
        Caption = caption;
        Style = style;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        Style = style;
    }

    @Override
    public String toString() {
        return "Cargohistory{" +
                "Caption='" + Caption + '\'' +
                ", Style='" + Style + '\'' +
                '}';
    }
}
