// Stand-in for Android-PickerView 3.x TimePickerView: a date/time dialog of NumberPicker wheels kept inside a range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {
    // 年 月 日 时 分 秒
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final int[] values = new int[6];
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(final Builder builder) {
        super(builder.context, builder.title, builder.dividerColor, builder.backgroundColor);
        this.builder = builder;
        Calendar date = builder.date.before(builder.start) ? builder.start
                : builder.date.after(builder.end) ? builder.end : builder.date;
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
            if (!builder.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            // NumberPicker.setTextSize exists only from Android Q (API 29), so on older devices
            // setContentSize has no effect here, unlike the library's wheels, which always use it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Calendar 的月份从0开始
                    return (index == 1 ? value + 1 : value) + (builder.centerLabel ? "" : builder.labels[index]);
                }
            });
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[index] = newVal;
                    update();
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (builder.centerLabel) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                label.setTextColor(Color.BLACK);
                wheels.addView(label);
            }
        }
        update();
    }

    // 从年到秒逐个放进范围内: 前面的字段都等于起点(终点)时, 这一项不能小于(大于)起点(终点)的
    private void update() {
        selected.clear();
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = atStart ? builder.start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? builder.end.get(field) : selected.getActualMaximum(field);
            values[i] = Math.max(min, Math.min(max, values[i]));
            selected.set(field, values[i]);
            atStart &= values[i] == min;
            atEnd &= values[i] == max;
            if (pickers[i] != null) {
                pickers[i].setMinValue(min);
                pickers[i].setMaxValue(max);
                pickers[i].setValue(values[i]);
            }
        }
    }

    @Override
    protected void onConfirm(View v) {
        builder.listener.onTimeSelect(selected.getTime(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;
        private Calendar date = Calendar.getInstance();
        private Calendar start = calendar(1900, Calendar.JANUARY, 1, 0, 0, 0);
        private Calendar end = calendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        private int backgroundColor = 0x60000000;
        private String title = "";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** 年 月 日 时 分 秒 各列是否显示 */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true: 标签只在选中行旁边显示一次; false: 每一项都带标签 */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /**
         * In this stub the color only tints the line under the title bar, while in the library it
         * colors the divider lines around the wheels' selected row.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** 滚轮文字大小, sp */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        /** 外部遮罩颜色 */
        public Builder setBackgroundId(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** 这里总是显示在自己的对话框窗口里, 不挂到页面的 decorView 上 */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }

        private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day, hour, minute, second);
            return calendar;
        }
    }
}
