package com.jalbenex.badhabit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences sharedpreferences = getSharedPreferences("myProgress", Context.MODE_PRIVATE);
        int myProgress = sharedpreferences.getInt("myProgress",0);

        SharedPreferences myData = getSharedPreferences("myStartData", Context.MODE_PRIVATE);
        String myStartData = myData.getString("myStartData", "");

        SharedPreferences myCigaData = getSharedPreferences("myCiga", Context.MODE_PRIVATE);
        int myCiga = myCigaData.getInt("myCiga", 0);

        SharedPreferences myPriceData = getSharedPreferences("myPrice", Context.MODE_PRIVATE);
        int myPrice = myPriceData.getInt("myPrice", 0);

        // Non-short-circuit AND; both sides are plain reads. A saved progress of 1 skips setup.
        boolean firstRun = (savedInstanceState == null ) & (myProgress == 0); // используем для определения, какой фрагмент запускать

        // On recreation with saved state the fragment manager restores the shown fragment, so none
        // is added here.
        if(firstRun) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new BlankFragment()).commit();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new TwoBlankFragment()).commit();
        }
    }
}
