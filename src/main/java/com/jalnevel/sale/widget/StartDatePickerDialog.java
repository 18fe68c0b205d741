/*
 * AlertDialog that wraps a DatePicker inflated from date_picker_dialog and has one positive button
 * that reports the chosen date. The constructor sets the picker to the given year, zero-based
 * month and day, and registers the dialog itself as the date-change listener. When showDay is
 * false, it hides the day spinner through reflection. Pressing the button passes the picker's
 * current values to the OnDateSetListener, if one was given. The date survives recreation through
 * three Bundle keys, written in onSaveInstanceState and read back in onRestoreInstanceState.
 */
package com.jalnevel.sale.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.jalnevel.skbrt.R;

import java.lang.reflect.Field;

public class StartDatePickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener, DatePicker.OnDateChangedListener, NumberPicker.OnValueChangeListener {

    private static final String START_YEAR = "start_year";
    private static final String START_MONTH = "start_month";
    private static final String START_DAY = "start_day";

    private final DatePicker mDatePicker;
    private final OnDateSetListener mCallBack;

    public StartDatePickerDialog(final Context context, final int theme, final OnDateSetListener callBack,
                                 final int year, final int monthOfYear, int dayOfMonth, boolean showDay) {
        super(context, theme);
        this.mCallBack = callBack;
        // getContext() returns the dialog's themed context, so the inflated layout picks up the
        // theme.
        final Context themeContext = getContext();
        setTitle("日期选择");
        setButton(BUTTON_POSITIVE, "完 成", this);
        setIcon(0);
        final LayoutInflater inflater = (LayoutInflater) themeContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.date_picker_dialog, null);
        setView(view);
        mDatePicker = (DatePicker) view.findViewById(R.id.datePickerStart);
        mDatePicker.init(year, monthOfYear, dayOfMonth, this);
        if (!showDay) {
            hideDaySpinner(mDatePicker);
        }
    }

    /**
     * 隐藏日期
     */
    private void hideDaySpinner(DatePicker datePicker) {
        // Only fields declared by the picker's runtime class are searched. When none is named
        // mDaySpinner, nothing is hidden and the day stays visible.
        Field[] datePickerFields = datePicker.getClass().getDeclaredFields();
        for (Field datePickerField : datePickerFields) {
            if ("mDaySpinner".equals(datePickerField.getName())) {
                datePickerField.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker =datePickerField.get(datePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
               ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the positive button is registered with this listener; any other value does
            // nothing.
            case DialogInterface.BUTTON_POSITIVE:
                notifyDateSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // The id check limits this to the dialog's own picker. init applies the changed date and
        // keeps this dialog as the listener.
        if (view.getId() == R.id.datePickerStart) {
            mDatePicker.init(year, monthOfYear, dayOfMonth, this);
        }
    }

    /**
     * 如果调用了OnDateSetListener接口则调用
     */
    private void notifyDateSelected() {
        if (mCallBack != null) {
            // Clearing focus first commits a value still being typed into a spinner before year,
            // month and day are read.
            mDatePicker.clearFocus();
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(),
                    mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Bundle onSaveInstanceState() {
        final Bundle state = super.onSaveInstanceState();
        state.putInt(START_YEAR, mDatePicker.getYear());
        state.putInt(START_MONTH, mDatePicker.getMonth());
        state.putInt(START_DAY, mDatePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for any key that is absent.
        final int year = savedInstanceState.getInt(START_YEAR);
        final int month = savedInstanceState.getInt(START_MONTH);
        final int day = savedInstanceState.getInt(START_DAY);
        mDatePicker.init(year, month, day, this);
    }

    /**
     * monthOfYear follows DatePicker and counts from 0 for January.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
