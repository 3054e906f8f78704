// Stand-in for Android-PickerView's WheelView: one picker column, a plain vertical list of the items'
// texts (toString) where tapping an item selects it, shown highlighted.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setItems(List<?> items) {
        setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_activated_1,
                new ArrayList<Object>(items)));
    }

    public int getCurrentItem() {
        // Before any item is checked this gives -1, unlike Android-PickerView's WheelView, which
        // gives an index within the items.
        return getCheckedItemPosition();
    }

    public void setCurrentItem(int index) {
        setItemChecked(index, true);
        setSelection(index);
    }
}
