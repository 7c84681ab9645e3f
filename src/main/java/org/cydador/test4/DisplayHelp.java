package org.cydador.test4;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class DisplayHelp extends AppCompatActivity {


    /**
     * Static fields, so the selection listener and onPause can both reach them.
     */
    static Spinner Hspinner;  // spinner on the help screen.
    static Spinner Mspinner;  // spinner on the help screen.

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_help);

        TextView EGtextView =findViewById(R.id.EGtextView);
        EGtextView.setText(R.string.EG_Text);
        EGtextView.setMovementMethod(LinkMovementMethod.getInstance()); // make links work

        TextView EGtextView0 =findViewById(R.id.EGtextView0);
        EGtextView0.setText(R.string.EG_Text0);
        EGtextView0.setMovementMethod(LinkMovementMethod.getInstance()); // make links work


        Hspinner = findViewById(R.id.Hspinner);


        // select which array of h params
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> Hadapter = ArrayAdapter.createFromResource(this,
                R.array.H_array, android.R.layout.simple_spinner_item);

        // Both H adapters are built up front, so the M spinner listener can swap the H list
        // without reloading resources.
        ArrayAdapter<CharSequence> HFSOadapter = ArrayAdapter.createFromResource(this,
                R.array.HFSO_array, android.R.layout.simple_spinner_item);

        Hadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Specify the layout to use when the list of choices appears

        if (MainActivity.FSOlb==0)  Hspinner.setAdapter(Hadapter);
        else Hspinner.setAdapter(HFSOadapter);  // Apply the adapter to the spinner


        Mspinner = findViewById(R.id.Mspinner);


        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> Madapter = ArrayAdapter.createFromResource(this,
                R.array.M_array, android.R.layout.simple_spinner_item);

        Madapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Specify the layout to use when the list of choices appears
        Mspinner.setAdapter(Madapter);                                      // Apply the adapter to the spinner
        // FSOlb doubles as the M spinner position, so it must stay within the range of M_array.
        Mspinner.setSelection(MainActivity.FSOlb);

        Mspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {



                int selectedMspinnerPosition = Mspinner.getSelectedItemPosition();

                // Position 2 is the about entry. It only changes the text and colour, and leaves
                // FSOlb and the H list as they were.
                if (selectedMspinnerPosition != 2)  {
                    // a menu other than 'about' was selected

                    EGtextView.setText(R.string.EG_Text);
                    EGtextView.setTextColor(Color.BLACK);

                    // Position 0 uses H_array and any other non-about position uses HFSO_array,
                    // the same rule applied at start-up.
                    MainActivity.FSOlb=selectedMspinnerPosition;
                    if (selectedMspinnerPosition==0) Hspinner.setAdapter(Hadapter);
                    else Hspinner.setAdapter(HFSOadapter);
                }
                else {
                    EGtextView.setText(R.string.aboutText);
                    EGtextView.setTextColor(Color.BLUE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


       // Returning false leaves the touch unconsumed, so the spinner still handles it and opens as
       // usual.
       findViewById(R.id.Hspinner).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        findViewById(R.id.Mspinner).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Saved on pause so MainActivity sees the chosen H entry and M position once this screen
        // is left. About (position 2) is no mode, so it leaves FSOlb as it was.
        MainActivity.globalVariable = Hspinner.getSelectedItemPosition();

        if (Mspinner.getSelectedItemPosition() != 2) MainActivity.FSOlb = Mspinner.getSelectedItemPosition();
    }

}  // End public class
