package com.velvador.logisticmanual;

import android.widget.CheckBox;

import java.util.List;

public class CommonUtil {

    // unchecks every box of the group
    public static void unCheck(List<CheckBox> boxes) {
        // An empty list leaves nothing to do and is not an error.
        for (CheckBox box : boxes) {
            box.setChecked(false);
        }
    }

    // the text of the checked box of the group, "" when none is checked
    public static String getOne(List<CheckBox> boxes) {
        // If more than one box is checked, the first in list order wins, and the rest are ignored.
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                return box.getText().toString();
            }
        }
        return "";
    }
}
