/*
 * Wraps one picture string in a field that shares the class's name; toString prints it as
 * Pic{Pic='...'}.
 */
package com.velvador.logisticmanual.bean;

public class Pic {
    private String Pic;

    public Pic(String pic) {
        Pic = pic;
    }

    public String getPic() {
        return Pic;
    }

    @Override
    public String toString() {
        return "Pic{" +
                "Pic='" + Pic + '\'' +
                '}';
    }
}
