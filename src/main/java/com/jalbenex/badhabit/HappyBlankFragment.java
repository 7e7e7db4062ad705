/*
 * Shows the confirmation screen reached after a start date is saved. Its stat button swaps the
 * shared container for TwoBlankFragment, which computes the results from the saved preferences.
 */
package com.jalbenex.badhabit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class HappyBlankFragment extends Fragment {

   public HappyBlankFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_happyblank, container, false);

        Button mStat = v.findViewById(R.id.statButton);

        mStat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No addToBackStack call is made, so the back button does not return to this
                // screen.
                getFragmentManager().beginTransaction().replace(R.id.container, new TwoBlankFragment()).commit();
            }
        });
        return v;
    }
}
