/*
 * Seven string fields are set by the constructor, and every one is readable; only Check can be
 * reassigned afterwards.
 */
package com.velvador.logisticmanual.bean;

public class Product {
    private String Id;
    private String Original;
    private String Price;
    private String Integral;
    private String Average;
    private String Recommend;
    /**
     * Unlike the boolean Check in Area and City, this one is text, so callers compare strings
     * rather than test a flag.
     */
    private String Check;

    /**
     * Arguments must come in the order id, original, price, integral, average, recommend, check,
     * or values land in the wrong field silently.
     */
    public Product(String id, String original, String price, String integral, String average, String recommend, String check) {
        Id = id;
        Original = original;
        Price = price;
        Integral = integral;
        Average = average;
        Recommend = recommend;
        Check = check;
    }

    public String getId() {
        return Id;
    }

    public String getOriginal() {
        return Original;
    }

    public String getPrice() {
        return Price;
    }

    public String getIntegral() {
        return Integral;
    }

    public String getAverage() {
        return Average;
    }

    public String getRecommend() {
        return Recommend;
    }

    public String getCheck() {
        return Check;
    }

    public void setCheck(String check) {
        Check = check;
    }
}
