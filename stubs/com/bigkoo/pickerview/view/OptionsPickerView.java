// Stand-in for Android-PickerView's OptionsPickerView: up to three option columns shown over the
// activity (or in the given decor view), linked (setPicker: a column lists the children of the
// choices before it) or independent (setNPicker). Taps report to the change listener; submit reports
// the choice to the select listener. With a custom layout the app wires its own buttons.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionsPickerView {
    private final ViewGroup decorView;
    private final View view;
    private final List<WheelView> wheels = new ArrayList<>();
    private List<?>[] data = new List<?>[3];
    private boolean linked;
    private final int[] selected = new int[3];

    /**
     * The library's picker takes all of these settings in one options object from its
     * OptionsPickerBuilder, and this stub takes them as separate arguments.
     */
    public OptionsPickerView(Context context, final OnOptionsSelectListener selectListener,
                             final OnOptionsSelectChangeListener changeListener, int layoutRes,
                             CustomListener customListener, ViewGroup decorView,
                             String submitText, String cancelText, String titleText) {
        Context c = context;
        while (decorView == null && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        this.decorView = decorView != null ? decorView : ((Activity) c).findViewById(android.R.id.content);
        if (layoutRes != 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, this.decorView, false);
            findWheels(view);
            customListener.customLayout(view);
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView title = new TextView(context);
            title.setText(titleText);
            title.setGravity(Gravity.CENTER);
            Button submit = new Button(context);
            submit.setText(submitText);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                    dismiss();
                }
            });
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            bar.addView(submit);
            LinearLayout columns = new LinearLayout(context);
            int height = (int) (200 * context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < 3; i++) {
                WheelView wheel = new WheelView(context, null);
                columns.addView(wheel, new LinearLayout.LayoutParams(0, height, 1));
                wheels.add(wheel);
            }
            box.addView(bar);
            box.addView(columns);
            view = box;
        }
        for (int i = 0; i < wheels.size(); i++) {
            final int column = i;
            // In this stub a tap on a row chooses it, while the library's wheels choose by
            // scrolling and report the item they come to rest on.
            wheels.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    selected[column] = position;
                    for (int j = column + 1; linked && j < 3; j++) {
                        selected[j] = 0;
                    }
                    refresh();
                    if (changeListener != null) {
                        changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                    }
                }
            });
        }
    }

    private void findWheels(View v) {
        if (v instanceof WheelView) {
            wheels.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findWheels(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    public void setPicker(List<?>... options) {
        linked = true;
        data = Arrays.copyOf(options, 3);
        refresh();
    }

    public void setNPicker(List<?>... options) {
        linked = false;
        data = Arrays.copyOf(options, 3);
        refresh();
    }

    public void setSelectOptions(int... options) {
        System.arraycopy(options, 0, selected, 0, options.length);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < wheels.size() && i < 3; i++) {
            List<?> items = data[i];
            for (int j = 0; linked && items != null && j < i; j++) {
                items = selected[j] < items.size() ? (List<?>) items.get(selected[j]) : null;
            }
            WheelView wheel = wheels.get(i);
            wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
            if (items != null) {
                selected[i] = Math.max(0, Math.min(selected[i], items.size() - 1));
                wheel.setItems(items);
                wheel.setCurrentItem(selected[i]);
            }
        }
    }

    public void show() {
        if (view.getParent() == null) {
            // This stub's picker appears and goes at once, while the library's picker slides in
            // from the bottom and slides out again on dismiss.
            decorView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
