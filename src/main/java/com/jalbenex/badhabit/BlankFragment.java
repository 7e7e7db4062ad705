/*
 * Collects the daily cigarette count and the pack price, saves both, and opens the start-date
 * picker when both are non-zero. A click on the change button runs inputdata and then startdialog.
 * inputdata fills the fields from the two edit texts and stores the ints. startdialog reads those
 * int fields and either shows a toast or opens the date dialog. TwoBlankFragment later reads the
 * saved values.
 */
package com.jalbenex.badhabit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BlankFragment extends Fragment {

    /**
     * Bound in onCreateView. The int fields hold the last values parsed by inputdata and are read
     * by startdialog.
     */
    public EditText mCiga, mPrice;
    public String sCiga, sPrice;
    public int iCiga, iPrice;

    public BlankFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_blank, container, false);
        // Inflate the layout for this fragment
        final Button mChangeButton = v.findViewById(R.id.changeButton);

        mCiga = v.findViewById(R.id.ciga);
        mPrice = v.findViewById(R.id.price);

        mChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This must run before startdialog, which only checks the int fields set here.
                inputdata(); // получение количества сигарет и цены за пачку
                startdialog(); // вызов фрагмента выбора календаря
            }
        });
        return v;
    }

    public void inputdata() {
        sCiga = mCiga.getText().toString();

        // Empty input counts as 0, which startdialog then rejects with a toast.
        if(sCiga.isEmpty()) {
            iCiga = 0;
        } else {
            iCiga = Integer.parseInt(sCiga);
        }
        sPrice = mPrice.getText().toString();

        if(sPrice.isEmpty()) {
            iPrice = 0;
        } else {
            iPrice = Integer.parseInt(sPrice);
        }

        // Both values are stored even when zero, before startdialog checks them. Each one goes
        // into its own preferences file under a key of the same name.
        SharedPreferences myPrice = getActivity().getSharedPreferences("myPrice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrice.edit();
        editor.putInt("myPrice", iPrice);
        editor.commit();

        SharedPreferences myCiga = getActivity().getSharedPreferences("myCiga", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = myCiga.edit();
        editor1.putInt("myCiga", iCiga);
        editor1.commit();
    }

    public void startdialog() {

        if (iCiga == 0) {
            Toast.makeText(getActivity(), "Не указано количество сигарет", Toast.LENGTH_SHORT).show();
        } else if (iPrice == 0) {
            Toast.makeText(getActivity(), "Не указана цена за пачку", Toast.LENGTH_SHORT).show();
        } else {
            SelectDateFragment selectDateFragment = new SelectDateFragment();
            selectDateFragment.show(getFragmentManager(),"DatePicker");
        }
    }
}
