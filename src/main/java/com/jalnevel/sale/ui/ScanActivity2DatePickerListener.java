/*
 * Formats a picked date as yyyyMMdd text in the given field, zero-padding day and month to two
 * digits.
 */
package com.jalnevel.sale.ui;

import android.widget.DatePicker;
import android.widget.EditText;

import com.jalnevel.sale.widget.StartDatePickerDialog.OnDateSetListener;

/**
 * Writes the picked date into the text field as yyyyMMdd.
 * 
 */
class ScanActivity2DatePickerListener implements OnDateSetListener
{

	final ScanActivity2 activity;
	final EditText et;

	ScanActivity2DatePickerListener(ScanActivity2 activity, EditText et)
	{
		this.activity = activity;
		this.et = et;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		String dayStr = "";
		if (dayOfMonth < 10)
			dayStr = "0" + dayOfMonth;
		else
			dayStr += dayOfMonth;

		String monthStr = "";
		// monthOfYear is zero-based, so indexes 0 to 8 become "01" to "09" after adding one, and
		// index 9 becomes "10" with no padding.
		if (monthOfYear < 9)
			monthStr = "0" + (monthOfYear + 1);
		else
			monthStr += (monthOfYear + 1);

		et.setText(year + monthStr + dayStr);
	}


}
