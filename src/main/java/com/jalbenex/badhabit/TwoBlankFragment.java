/*
 * Shows the results screen: days since the saved start date, cigarettes not smoked, money saved
 * and life gained. onCreateView computes all of these from the three preference files written by
 * BlankFragment and SelectDateFragment. On day zero it shows encouragement text instead of
 * numbers. The clear button resets every stored value, including the progress flag, and returns to
 * BlankFragment. The exit button finishes the activity.
 */
package com.jalbenex.badhabit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TwoBlankFragment extends Fragment {

    public TwoBlankFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_twoblank, container, false);

        Button clearButton = v.findViewById(R.id.clearButton);
        Button exitButton = v.findViewById(R.id.exitButton);

        //Получение даты старта бросания курить
        SharedPreferences myManyData = getActivity().getSharedPreferences("myStartData", Context.MODE_PRIVATE);
        // Stored as day.month.year text by SelectDateFragment and parsed below with the same
        // pattern.
        String myData = myManyData.getString("myStartData", "");

        //Получение количества сигарет в день
        SharedPreferences myManyCiga = getActivity().getSharedPreferences("myCiga", Context.MODE_PRIVATE);
        int myCiga = myManyCiga.getInt("myCiga", 0);

        //Получение цены за пачку
        SharedPreferences myManyPrice = getActivity().getSharedPreferences("myPrice", Context.MODE_PRIVATE);
        int myPrice = myManyPrice.getInt("myPrice", 0);

        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try {
            date = df.parse(myData);
        } catch (ParseException e) {
        }

        long millis = new Date().getTime() - date.getTime();

        // Counts whole days since midnight of the start date, truncated at 86,400,000 ms per day,
        // so 36 hours counts as 1.
        int days = (int)(millis / ( 24*60*60*1000)); //количество дней без курения

        int cigaNot = days * myCiga; //количество не выкуренных сигарет

        // Integer division plus the remainder check below rounds up to whole packs of 20. For
        // example, 150 cigarettes gives 7 with remainder 10, so 8 packs.
        int packNot = (cigaNot / 20); //расчет количества пачек, которые не были выкурены

        if (cigaNot - packNot * 20 != 0) packNot += 1;

        // Money counts whole packs, so 8 packs at a price of 200 gives 1600.
        int manyNot = packNot * myPrice; //количество сэкономленных денег

        // Uses 13.8 minutes per cigarette not smoked, so 150 cigarettes gives 2070.0.
        double life = (cigaNot * 13.8); //прирост продолжительности жизни в минутах

        int lifeout = (int) Math.round(life); //прирост продолжительности жизни, округленно

        // Splits lifeout into days, hours and minutes. For 2070, hout is first 34 and dout is 1.
        // hout is then recomputed as (2070 - 1440) / 60 = 10, and minout is 2070 - 34*60 = 30,
        // giving 1 day 10 h 30 min.
        int hout = lifeout / 60;

        int dout = hout / 24;

        hout = (lifeout - dout * 60 * 24)/60;

        int minout = lifeout - (hout + dout * 24) * 60;

        // Zero days covers any start date of today, since the day count truncates.
        if (days == 0) {
            TextView mText0 = v.findViewById(R.id.textDay);
            mText0.setText("Вы сделали правильный шаг!");

            TextView mText1 = v.findViewById(R.id.textCiga);
            mText1.setText("Сегодня вы бросили курить!");

            TextView mText2 = v.findViewById(R.id.textMany);
            mText2.setText("Запустите приложение завтра");

            TextView mText3 = v.findViewById(R.id.textLife);
            mText3.setText("и увидите первые результаты");
        } else {
            TextView mText0 = v.findViewById(R.id.textDay);
            mText0.setText("Не курю " + days + " дней");

            TextView mText1 = v.findViewById(R.id.textCiga);
            mText1.setText("Не курено " + cigaNot + " сигарет");

            TextView mText2 = v.findViewById(R.id.textMany);
            mText2.setText("Сэкономлено денег " + manyNot + " руб");

            TextView mText3 = v.findViewById(R.id.textLife);
            mText3.setText("Жизнь продлена на " + dout + " дн " + hout + " ч " + minout + " мин");
        }

        // Zeroing myProgress makes MainActivity open BlankFragment on the next launch. The stored
        // date, price and count are also reset, so setup starts empty.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences myStartData = getActivity().getSharedPreferences("myStartData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = myStartData.edit();
                editor.putString("myStartData", "");
                editor.commit();

                SharedPreferences myProgress = getActivity().getSharedPreferences("myProgress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = myProgress.edit();
                editor1.putInt("myProgress", 0);
                editor1.commit();

                SharedPreferences myPrice = getActivity().getSharedPreferences("myPrice", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = myPrice.edit();
                editor2.putInt("myPrice", 0);
                editor2.commit();

                SharedPreferences myCiga = getActivity().getSharedPreferences("myCiga", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = myCiga.edit();
                editor3.putInt("myCiga", 0);
                editor3.commit();

                // Swaps back to the input screen without adding to the back stack.
                getFragmentManager().beginTransaction().replace(R.id.container, new BlankFragment()).commit();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // выйти
                getActivity().finish();
            }
        });
        return v;
    }
}
