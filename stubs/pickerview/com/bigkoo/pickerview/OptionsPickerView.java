// Stand-in for Android-PickerView 3.x OptionsPickerView: a one-column list dialog that hands back the chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends PickerDialog {
    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context, "", Color.LTGRAY, 0x60000000);
        listener = builder.listener;
        picker = new NumberPicker(context);
        wheels.addView(picker);
    }

    public void setPicker(List<String> options) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(options.size() - 1);
        picker.setDisplayedValues(options.toArray(new String[0]));
        picker.setValue(0);
    }

    @Override
    protected void onConfirm(View v) {
        // Only one wheel exists here, so the second and third indices are always 0, unlike the
        // library, whose setPicker overloads can drive up to three linked wheels.
        listener.onOptionsSelect(picker.getValue(), 0, 0, v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
