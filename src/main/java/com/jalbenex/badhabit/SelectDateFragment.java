/*
 * Shows a date picker, preset to today, for the day smoking stopped, and saves the chosen date if
 * it is not in the future. onDateSet turns the month one-based and passes it on to
 * populateSetDate. populateSetDate writes the date into the activity's tvDate view and parses it
 * back. It then stores the date, sets the progress flag that MainActivity reads on launch, and
 * shows HappyBlankFragment.
 */
package com.jalbenex.badhabit;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Date text as shown in tvDate, in day.month.year form without zero padding.
     */
    public String sTvDate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based
        populateSetDate (year, month+1, day);
    }

    public void populateSetDate(int year, int month, int day) {
        TextView tvDate = getActivity().findViewById(R.id.tvDate);
        // Example: March 5 2024 arrives as 5, 3, 2024 and becomes "5.3.2024". The dd.MM.yyyy
        // pattern still parses single digits.
        tvDate.setText(day+"."+month+"."+year);
        sTvDate = tvDate.getText().toString();

        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try {
            date = df.parse(sTvDate);
        } catch (ParseException e) {
        }

        // The parsed date is local midnight, so picking today gives a small positive difference
        // and is accepted. Only a later day comes out negative.
        long millis = new Date().getTime() - date.getTime();

        if (millis < 0) {
            Toast.makeText(getActivity(), "Дата выбрана неверно", Toast.LENGTH_SHORT).show();
        } else {

            SharedPreferences myStartData = getActivity().getSharedPreferences("myStartData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myStartData.edit();
            editor.putString("myStartData", sTvDate);
            editor.commit();

            // Progress is set to 1 only with a saved date, so the next launch skips setup.
            SharedPreferences myProgress = getActivity().getSharedPreferences("myProgress", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = myProgress.edit();
            editor2.putInt("myProgress", 1);
            editor2.commit();

            getFragmentManager().beginTransaction().replace(R.id.container, new HappyBlankFragment()).commit();

        }
    }
}
