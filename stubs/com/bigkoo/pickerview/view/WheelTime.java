package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.valdevik.fishmannew.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the pickerview date wheels (not served by any registry): drives the wheels with
 * ids year, month, day, hour, min and second inside the given view, shows those the type asks
 * for, and reads and sets the date. Months are 0-based in setPicker, as in Calendar.
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;
    private final WheelView wvSeconds;

    /**
     * The gravity and textSize arguments are ignored here, while the pickerview wheels apply them
     * to every wheel.
     */
    public WheelTime(View view, TimePickerView.Type type, int gravity, int textSize) {
        wvYear = view.findViewById(R.id.year);
        wvMonth = view.findViewById(R.id.month);
        wvDay = view.findViewById(R.id.day);
        wvHours = view.findViewById(R.id.hour);
        wvMins = view.findViewById(R.id.min);
        wvSeconds = view.findViewById(R.id.second);

        setRange(wvYear, START_YEAR, END_YEAR);
        wvYear.setWrapSelectorWheel(false);
        setRange(wvMonth, 1, 12);
        setRange(wvDay, 1, 31);
        setRange(wvHours, 0, 23);
        setRange(wvMins, 0, 59);
        setRange(wvSeconds, 0, 59);

        boolean withTime = type == TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN;
        wvHours.setVisibility(withTime ? View.VISIBLE : View.GONE);
        wvMins.setVisibility(withTime ? View.VISIBLE : View.GONE);
        wvSeconds.setVisibility(View.GONE);

        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wvYear.setOnValueChangedListener(monthLength);
        wvMonth.setOnValueChangedListener(monthLength);
    }

    private static void setRange(WheelView wheel, int min, int max) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
    }

    /** Limits the day wheel to the length of the chosen month. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        wvDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setPicker(int year, int month, int day, int h, int m, int s) {
        wvYear.setValue(year);
        wvMonth.setValue(month + 1);
        updateDays();
        wvDay.setValue(day);
        wvHours.setValue(h);
        wvMins.setValue(m);
        wvSeconds.setValue(s);
    }

    /** The chosen moment in {@link #dateFormat}; hidden wheels keep the value last set. */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wvYear.getValue(), wvMonth.getValue() - 1, wvDay.getValue(),
                wvHours.getValue(), wvMins.getValue(), wvSeconds.getValue());
        return dateFormat.format(calendar.getTime());
    }
}
