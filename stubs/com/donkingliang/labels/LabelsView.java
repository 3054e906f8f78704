// Stand-in for LabelsView (com.donkingliang.labels.LabelsView): one TextView label per item, laid
// out in rows that wrap; tapping a label toggles its selection, one at a time or several
// (android:choiceMode="singleChoice", the default, or "multipleChoice").
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelsView extends ViewGroup {
    private static final int SELECTED = 0xFF3399FF;
    private static final int NORMAL = 0xFF666666;
    private final boolean multiple;
    private final int gap;
    private final List<Object> datas = new ArrayList<>();
    private final List<Integer> selects = new ArrayList<>();
    private OnLabelSelectChangeListener listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.choiceMode});
        // The library sets the selection mode with its own selectType attribute, and this stub
        // uses android:choiceMode for it instead.
        multiple = a.getInt(0, AbsListView.CHOICE_MODE_SINGLE) == AbsListView.CHOICE_MODE_MULTIPLE;
        a.recycle();
        // This stub uses one gap both between labels and between rows, while the library sets
        // those two margins separately with wordMargin and lineMargin.
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        datas.clear();
        selects.clear();
        for (int i = 0; i < labels.size(); i++) {
            int position = i;
            TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            label.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
            label.setOnClickListener(v -> {
                if (selects.contains(position)) {
                    setSelect(position, false);
                } else {
                    select(position);
                }
            });
            addView(label);
            datas.add(labels.get(i));
            show(label, false);
        }
    }

    public void setSelects(int... positions) {
        List<Integer> list = new ArrayList<>();
        for (int position : positions) {
            list.add(position);
        }
        setSelects(list);
    }

    public void setSelects(List<Integer> positions) {
        clearSelects();
        for (int position : positions) {
            select(position);
        }
    }

    public List<Integer> getSelectLabels() {
        List<Integer> list = new ArrayList<>(selects);
        Collections.sort(list);
        return list;
    }

    public <T> List<T> getSelectLabelDatas() {
        List<T> list = new ArrayList<>();
        for (int position : getSelectLabels()) {
            list.add((T) datas.get(position));
        }
        return list;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (!multiple) {
            clearSelects();
        }
        setSelect(position, true);
    }

    private void clearSelects() {
        for (int position : new ArrayList<>(selects)) {
            setSelect(position, false);
        }
    }

    private void setSelect(int position, boolean select) {
        selects.remove((Integer) position);
        if (select) {
            selects.add(position);
        }
        TextView label = (TextView) getChildAt(position);
        show(label, select);
        if (listener != null) {
            listener.onLabelSelectChange(label, datas.get(position), select, position);
        }
    }

    /**
     * This stub's colours, frame and padding are fixed, while the library's labels take them from
     * attributes such as labelTextColor and labelBackground.
     */
    private void show(TextView label, boolean select) {
        label.setSelected(select);
        label.setTextColor(select ? SELECTED : NORMAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(gap / 2f);
        frame.setStroke(2, select ? SELECTED : NORMAL);
        label.setBackground(frame);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /** Places the labels in rows no wider than width; returns the height they take. */
    private int flow(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += line + gap;
                line = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            line = Math.max(line, h);
        }
        return y + line + getPaddingBottom();
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
