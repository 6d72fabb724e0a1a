/*
 * Builds a date picker dialog in the app's custom theme that opens on today and limits selection
 * to the span from just before now to one calendar month ahead.
 */
package com.valtaria.ihome.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.DatePicker;

import com.valtaria.ihome.owner.R;

import java.util.Calendar;
import java.util.Date;

public class DateDialog extends DatePickerDialog {
    public DateDialog(@NonNull Context context, @Nullable OnDateSetListener callBack) {
        // Each Calendar.getInstance() reads the current local date, so the picker starts on today.
        super(context,R.style.CustomDatePickerDialogTheme,callBack,Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        restrictDateRange();
    }

    private void restrictDateRange() {
        DatePicker datePicker = getDatePicker();
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        // Calendar.add clamps to the shorter month, so from 31 January the limit becomes
        // February's last day.
        calendar.add(Calendar.MONTH, 1);
        Date monthAhead = calendar.getTime();

        // selectable range: from now up to one month ahead
        datePicker.setMinDate(now.getTime()-1000);
        datePicker.setMaxDate(monthAhead.getTime());

    }
}
