/*
 * Builds the picker's layout in code: a bar of two text buttons sits above six wheels carrying the
 * ids WheelTime looks up, all inside a platform Dialog pinned to the screen's bottom. The wheels
 * start at the current time, and confirm parses WheelTime's text back into a Date.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.WheelTime;
import com.valdevik.fishmannew.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the pickerview time picker (not served by any registry): a dialog at the bottom
 * of the screen with the date (and time) wheels, a cancel and a confirm button; confirm hands the
 * chosen moment to the listener.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY_HOUR_MIN, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Dialog dialog;
    private final WheelTime wheelTime;

    private TimePickerView(Builder builder) {
        final Context context = builder.context;
        final OnTimeSelectListener listener = builder.listener;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, "取消");
        TextView submit = barButton(context, "确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        content.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        for (int id : ids) {
            WheelView wheel = new WheelView(context);
            wheel.setId(id);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        content.addView(wheels);

        wheelTime = new WheelTime(wheels, builder.type, Gravity.CENTER, 18);
        setDate(Calendar.getInstance());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The view argument is always null in this stub, whereas the real picker
                    // passes the view given to show(View), which this stub cannot receive.
                    listener.onTimeSelect(WheelTime.dateFormat.parse(wheelTime.getTime()), null);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(0xFF057DFF);
        button.setText(text);
        return button;
    }

    public void setDate(Calendar date) {
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
    }

    public void show() {
        dialog.show();
    }
}
