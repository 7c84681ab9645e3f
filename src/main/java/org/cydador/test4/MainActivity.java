/*
 * Computes a one-way link budget from values typed into a single screen, giving Eb/N0 in dB in
 * radio mode (FSOlb 0) or photons per bit in optical mode (FSOlb above 0). onCreate uses the
 * static globalVariable and FSOlb to pick a SharedPreferences file. It then relabels and hides
 * widgets for the mode, wires help text to each unit spinner, and fills the boxes from a preset
 * example (exampleParams) or from saved values. The CALC handler converts each entry to dB, sums
 * the budget, grades it through setResultEb, writes the result and the TXdesc/CHdesc/RXdesc/EBdesc
 * summaries into public static fields, and backs the inputs up with saveParms(0). SAVE followed by
 * SAVE2 stores the inputs and the help-box text as a description in a second file, and the
 * sendMessage methods open the other screens.
 */
package org.cydador.test4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

//******************************************************* main page
public class MainActivity extends AppCompatActivity {

    /**
     * Static references to the input boxes, assigned in onCreate before any listener reads them; a
     * new onCreate overwrites them with the new layout's views.
     */
    public static EditText DteditText;
    public static EditText TseditText;
    public static EditText PteditText;
    public static EditText RbeditText;
    public static EditText GteditText;
    public static EditText GreditText;
    public static EditText FceditText;
    public static EditText ILeditText;
    public static EditText HeditText;

    /**
     * Box where CALC writes the result, Eb/N0 in dB or photons per bit, formatted as "%6.1f".
     */
    public static TextView EbtextView;

    /**
     * Unit spinners; CALC reads each selected position as an index into the string array its
     * adapter was built from, so reordering an array changes the unit conversions.
     */
    public static Spinner Ptspinner;
    public static Spinner Rbspinner;
    public static Spinner Gtspinner;
    public static Spinner Grspinner;
    public static Spinner Fcspinner;
    public static Spinner Dtspinner;
    public static Spinner Tsspinner;
    public static Spinner ILspinner;

    /**
     * Unit positions captured by the CALC handler and written by saveParms; apart from Ptp,
     * onCreate restores positions into locals only, so these stay 0 until the first CALC.
     */
    int Ptp =0;
    int Gtp =0;
    int Grp =0;
    int Fcp =0;
    int Dtp =0;
    int Rbp =0;
    int Tsp =0;
    int ILp =0;


    /**
     * Replaced by the saved Descname text when a saved budget is reopened; exampleParams(1) shows
     * it for the personal entry.
     */
    public String LBdescription = "my LB example ";
    // UNITS
    public static final String Ptpname = "Ptp";  //assigned to SharedPreferences
    public static final String Rbpname = "Rbp";
    public static final String Gtpname = "Gtp";
    public static final String Grpname = "Grp";
    public static final String Fcpname = "Fcp";
    public static final String Dtpname = "Dtp";
    public static final String Tspname = "Tsp";
    public static final String ILpname = "ILp";

    public static final String Ptname = "Pt";  //assigned to SharedPreferences
    public static final String Rbname = "Rb";
    public static final String Gtname = "Gt";
    public static final String Grname = "Gr";
    public static final String Fcname = "Fc";
    public static final String Dtname = "Dt";
    public static final String Tsname = "Ts";
    public static final String ILname = "IL";

    /**
     * Key for the description text, written only by saveParms modes 1 and 2, so pref_fileA never
     * gains it from this class.
     */
    public static final String Descname = "Descp";
    /**
     * Restored from the "FSOmode" key of pref_fileA only when globalVariable is 0; most branches
     * test 0 against nonzero, while the help text choices test == 1.
     */
    public static int FSOlb = 0;  //MAIN PARAM , 0= RF (Radio Frequency) mode,  +1 = only one FSO =Free S Optics mode

    /**
     * Set only after a complete CALC: globRb in bit/s, globEb in dB (0.0 in optical mode).
     */
    public static double globRb;
    public static double globEb;
    /**
     * Result grade: 0 after onCreate, then 1, 2 or 3 as chosen in the CALC handler.
     */
    public static int resultEb = 0;

    /**
     * globalVariable equal to this (radio) or to MY_FSOLB_NUMB (optical) loads saved values
     * instead of a preset example.
     */
    public static final int MY_LB_NUMB = 10 ;  // RF mode: entry for the saved personal link budget
    public static final int MY_FSOLB_NUMB = 5 ;  // FSO mode: entry for the saved personal link budget

    public static double niceResult;

    /**
     * Screen mode number. 0 is a fresh start, 2 to 9 (radio) or 2 to 4 (optical) are preset
     * examples, and MY_LB_NUMB or MY_FSOLB_NUMB is the saved personal budget. This class only
     * resets it to 0, after a complete CALC.
     */
    public static int globalVariable;
    /**
     * Default summary texts; each complete CALC replaces all four with sentences carrying that
     * calculation's figures.
     */
    public static String CHdesc = "Channel attenuates the signal depending on distance and carrier frequency " ;
    public static String TXdesc = "Modulator, RF Power Amp and Tx Antenna " ;
    public static String RXdesc = "Receiver collects the wanted signal via the Rx antenna, plus thermal noise.";
    public static String EBdesc = "The key performance metric is energy per information bit over noise spectral density (Eb/N0)";

    /**
     * Returns the grade from the last complete CALC, or 0 if none has run since the last onCreate.
     */
    public static int getResultEb(){
        return resultEb;
    }

    /**
     * Package-private so that only code in this package, here the CALC handler, sets the grade.
     */
    static void setResultEb(int result){
        resultEb=  result;
    }

    /**
     * Returns the transmitter summary from the last complete CALC, or the default text if none has
     * run.
     */
    public static String getTXdesc( ) { return TXdesc; }

//=====================
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be inflated before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final SharedPreferences settings;

        // globalVariable above 0 reads pref_fileB (radio) or pref_fileC (optical), the files SAVE2
        // writes. At 0 it reads pref_fileA, the backup each CALC writes, and restores the mode
        // from it, so a fresh start reopens in the mode last calculated.
        if ( globalVariable > 0 ){  // if more than  one example has been called      to read previous saved parameters
            if ( FSOlb ==0 ){
                settings = getSharedPreferences("pref_fileB", Context.MODE_PRIVATE);
            }
            else {
                settings = getSharedPreferences("pref_fileC", Context.MODE_PRIVATE);
            }
        }
        else {
            settings = getSharedPreferences("pref_fileA", Context.MODE_PRIVATE);  // the original file  for first example
            // Defaults to 0, radio mode, when nothing has been saved yet.
            FSOlb = settings.getInt("FSOmode", 0);
        }

        // first,  deal with cases where where values of journal entries BW or EB need to be adjusted
        final Button bButton = findViewById(R.id.buttonBW);  // 'BW' button
        // Optical mode hides the BW button and the Ts box because CALC sets Ts to 0.0 and computes
        // no noise term there.
        if ( FSOlb == 0 ) bButton.setText("BW");  // changes initial BW into BW = Bandwidth mode button
        else {
            bButton.setVisibility(View.INVISIBLE); // hides button
            EditText TseditText = findViewById(R.id.TseditText) ;
            TseditText.setVisibility(View.INVISIBLE);
        }

        final TextView EbUNITS =findViewById(R.id.Eb_textView);
        // In optical mode the result label reads PPB, which matches the photons-per-bit figure
        // CALC writes into EbtextView.
        if ( FSOlb == 0 ) EbUNITS.setText("Eb/N0");
        else {
            EbUNITS.setText("PPB");  // changes initial Eb/N0 into PPB = photons Per Bit mode


            // The same local is reused for the second label, so both Ts labels, the Ts spinner and
            // the Eb units label end up hidden.
            TextView TsUNITS=findViewById(R.id.TstextView);
            TsUNITS.setVisibility(View.INVISIBLE);
            TsUNITS=  findViewById(R.id.TsUnits);
            TsUNITS.setVisibility(View.INVISIBLE);
            Spinner  tsSpin =findViewById(R.id.Tsspinner);
            tsSpin.setVisibility(View.INVISIBLE);
            TextView ebLab = findViewById(R.id.EbutextView);
            ebLab.setVisibility(View.INVISIBLE);
        }

        final TextView fUNITS = findViewById(R.id.FctextView);
        EditText fCell = findViewById(R.id.FceditText) ;
        if ( FSOlb == 0 )
            fUNITS.setText("Fc");
        else {
            // In optical mode CALC reads this box as a wavelength in nm whatever the Fc spinner
            // shows.
            fUNITS.setText("Lam");  // changes initial Fc into Lam = Wavelength mode
            fCell.setHint("wavelength");
        }

    // set up fields to load the default or journal entries
        PteditText = findViewById(R.id.PteditText) ;
        GteditText = findViewById(R.id.GteditText) ;
        DteditText = findViewById(R.id.DteditText) ;
        TseditText = findViewById(R.id.TseditText) ;
        GreditText = findViewById(R.id.GreditText) ;
        FceditText = findViewById(R.id.FceditText) ;
        ILeditText = findViewById(R.id.ILeditText) ;
        RbeditText = findViewById(R.id.RbeditText) ;
        EbtextView = findViewById(R.id.EbtextView) ;

        // HeditText is both the help display and the description editor: SAVE makes it editable
        // and SAVE2 stores its text.
        HeditText = findViewById(R.id.HeditText) ; // for help text

        // Each spinner is built from a string array resource; CALC's unit branches depend on the
        // order of entries in these arrays.
        Ptspinner = findViewById(R.id.Ptspinner);
        // Create an ArrayAdapter using the string array and default layout
        ArrayAdapter<CharSequence> Pua = ArrayAdapter.createFromResource(this, R.array.Ptu_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        Pua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  // Apply the adapter to the spinner
        Ptspinner.setAdapter(Pua);


        Rbspinner = findViewById(R.id.Rbspinner);
        ArrayAdapter<CharSequence> Rua = ArrayAdapter.createFromResource(
                this, R.array.Rbu_array, android.R.layout.simple_spinner_item);
        Rua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Rbspinner.setAdapter(Rua);

        Dtspinner = findViewById(R.id.Dtspinner);
        ArrayAdapter<CharSequence> Dua = ArrayAdapter.createFromResource(
                this, R.array.Dtu_array, android.R.layout.simple_spinner_item);
        Dua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Dtspinner.setAdapter(Dua);

        Gtspinner = findViewById(R.id.Gtspinner);
        ArrayAdapter<CharSequence> Gua;
        // In optical mode CALC reads Gt positions 0 to 2 as beam divergence units and position 3
        // or higher as an aperture diameter in cm.
        if (FSOlb == 0) {
             Gua = ArrayAdapter.createFromResource(
                    this, R.array.Gu_array, android.R.layout.simple_spinner_item);
        } else {
            Gua = ArrayAdapter.createFromResource(
                    this, R.array.Gt_arrayFSO, android.R.layout.simple_spinner_item);
        }
        Gua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Gtspinner.setAdapter(Gua);


        Grspinner = findViewById(R.id.Grspinner);
        ArrayAdapter<CharSequence> Gru;
        // In optical mode CALC reads Gr position 0 as cm and 1 as m; a higher position keeps the
        // entered value as dB.
        if ( FSOlb == 0 ) {
            Gru = ArrayAdapter.createFromResource(
                    this, R.array.Gu_array, android.R.layout.simple_spinner_item);
        } else {
            Gru = ArrayAdapter.createFromResource(
                    this, R.array.Gr_arrayFSO, android.R.layout.simple_spinner_item);
        }
        Gru.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Grspinner.setAdapter(Gru);



        Fcspinner = findViewById(R.id.Fcspinner);
        ArrayAdapter<CharSequence> Fcu;
        // In radio mode CALC reads the number as MHz, or GHz at position 1.
        if ( FSOlb == 0) {
        Fcu = ArrayAdapter.createFromResource(
                this, R.array.Fcu_array, android.R.layout.simple_spinner_item);
        } else {
            Fcu = ArrayAdapter.createFromResource(
                    this, R.array.Fcu_arrayFSO, android.R.layout.simple_spinner_item);
        }
        Fcu.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Fcspinner.setAdapter(Fcu);

        // CALC ignores this spinner's position and always treats the loss as dB.
        ILspinner = findViewById(R.id.ILspinner);
        ArrayAdapter<CharSequence> ILua = ArrayAdapter.createFromResource(
                this, R.array.ILu_array, android.R.layout.simple_spinner_item);
        ILua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ILspinner.setAdapter(ILua);

        Tsspinner = findViewById(R.id.Tsspinner);
        ArrayAdapter<CharSequence> Tsu = ArrayAdapter.createFromResource(
                this, R.array.Tsu_array, android.R.layout.simple_spinner_item);
        Tsu.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Tsspinner.setAdapter(Tsu);

        // Each touch listener swaps in that parameter's help text and makes its links tappable.
        // Returning false passes the touch on, so the spinner still opens its dropdown.
        findViewById(R.id.Ptspinner).setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HeditText.setText(R.string.PtText);
                HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                HeditText.setVisibility(View.VISIBLE);
                return false;
            }
        });
        findViewById(R.id.Gtspinner).setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In optical mode Gt help describes laser divergence instead of antenna gain.
                if (FSOlb==0){
                    HeditText.setText(R.string.GtText);
                }
                else {
                    HeditText.setText(R.string.GtTextFSO);
                }
                HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                HeditText.setVisibility(View.VISIBLE);
                return false;
            }
        });

        findViewById(R.id.Grspinner).setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (FSOlb==0){
                    HeditText.setText(R.string.GtText);
                }
                else {
                    HeditText.setText(R.string.GrTextFSO);
                }
                HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                HeditText.setVisibility(View.VISIBLE);
                return false;
            }
        });

        findViewById(R.id.Rbspinner).setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HeditText.setText(R.string.RbText);
                HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                HeditText.setVisibility(View.VISIBLE);
                return false;
            }
        });

        findViewById(R.id.Dtspinner).setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HeditText.setText(R.string.DtText);
                HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                HeditText.setVisibility(View.VISIBLE);
                return false;
            }
        });

        findViewById(R.id.Fcspinner).setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The help shown matches the mode, frequency in radio mode and wavelength in
                // optical mode.
                if (FSOlb==0) {
                    HeditText.setText(R.string.FcText);
                }
                else {
                    HeditText.setText(R.string.FcTextFSO);
                }
                HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                HeditText.setVisibility(View.VISIBLE);
                return false;
            }
        });

        findViewById(R.id.ILspinner).setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (FSOlb==0){
                    HeditText.setText(R.string.ILText);
                }
                else {
                    HeditText.setText(R.string.ILTextFSO);
                }
                HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                HeditText.setVisibility(View.VISIBLE);
                return false;
            }
        });

        findViewById(R.id.Tsspinner).setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HeditText.setText(R.string.TsText);
                HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                HeditText.setVisibility(View.VISIBLE);
                return false;
            }
        });

//******************************************* default settings
        resultEb = 0;

        // Preset examples fill the boxes here; the saved values below are then not applied,
        // because the next condition excludes numbers 2 to 9 other than the personal entry.
        if ( globalVariable > 1 ) {
            exampleParams(0);  // set up example params in the fields
        }

        // Saved values are applied for a fresh start (file A) or for the personal entry (file B or
        // C). With globalVariable 1 neither this block nor exampleParams runs, so the layout's own
        // contents stay.
        if (globalVariable == 0 || (FSOlb == 0 && globalVariable == MY_LB_NUMB)
                ||   (FSOlb > 0 && globalVariable == MY_FSOLB_NUMB) )  // was set to zero previously
        {
            // Pt and Gt positions default to 1 when the key is missing and are always applied. The
            // others default to 0 and are set only when above 0, since 0 is already the adapter's
            // first position.
            Ptp = settings.getInt(Ptpname, 1);  //mspinners have int value =position ... 0 = 1st thing
            Ptspinner.setSelection(Ptp);
            String Ptpa = settings.getString(Ptname, "");   //  editfields are always strings
            PteditText.setText(Ptpa);

            // Declared as locals, so only the spinner changes; the fields Gtp and the rest keep 0
            // until CALC reads the spinners.
            int Gtp = settings.getInt(Gtpname, 1);
            Gtspinner.setSelection(Gtp);
            String  Gtpa = settings.getString(Gtname, "");
            GteditText.setText(Gtpa);

            int Grp = settings.getInt(Grpname, 0);
            Grspinner.setSelection(Grp);
            String Grpa = settings.getString(Grname, "");
            GreditText.setText(Grpa);

            int Dtp = settings.getInt(Dtpname, 0);
            if (Dtp > 0) {
                Dtspinner.setSelection(Dtp);
            }
            String Dtpa = settings.getString(Dtname, "");
            DteditText.setText(Dtpa);

            int Fcp = settings.getInt(Fcpname, 0);
            if (Fcp > 0) {
                Fcspinner.setSelection(Fcp);
            }
            String Fcpa = settings.getString(Fcname, "");
            FceditText.setText(Fcpa);

            int Rbp = settings.getInt(Rbpname, 0);
            if (Rbp > 0) {
                Rbspinner.setSelection(Rbp);
            }
            String Rbpa = settings.getString(Rbname, "");
            RbeditText.setText(Rbpa);

            int Tsp = settings.getInt(Tspname, 0);
            if (Tsp > 0) {
                Tsspinner.setSelection(Tsp);
            }
            String Tspa = settings.getString(Tsname, "");
            TseditText.setText(Tspa);

            int ILp = settings.getInt(ILpname, 0);
            if (ILp > 0) {
                ILspinner.setSelection(ILp);
            }
            String ILpa = settings.getString(ILname, "");
            ILeditText.setText(ILpa);

            // Only files B and C hold a description, so a fresh start keeps the default
            // LBdescription.
            if (globalVariable > 0){
                LBdescription =  settings.getString(Descname,"");
            }
        }
//****************************************************************
        if (globalVariable == 0) {
            // A fresh start gets the full help text; any other number gets a short prompt, since
            // an example or saved budget is already filled in.
            if ( FSOlb == 1 )
                HeditText.setText(R.string.helpTextFSO);
            else
                HeditText.setText(R.string.helpText);
        }
        else {
            if ( FSOlb == 1 )
                HeditText.setText("Press the CALC button to find the PPB. Adjust parameter values and units as required.");
            else
                HeditText.setText("Press the CALC button to find Eb/N0. Adjust parameter values and units as required.");
        }

        HeditText.setVisibility(View.VISIBLE);
        // Set after the text so long help scrolls; the spinner listeners later switch to
        // LinkMovementMethod.
        HeditText.setMovementMethod(new ScrollingMovementMethod());

        Button saveButton = findViewById(R.id.Savebutton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // For anything but the personal entry the help box is replaced with a prompt. For
                // the personal entry it keeps the loaded description, so the user edits it instead
                // of retyping.
                if (FSOlb == 0){
                    if (globalVariable < MY_LB_NUMB ) { HeditText.setText("enter your description here ");}
                }
                else if (FSOlb > 0) {
                    if (globalVariable < MY_FSOLB_NUMB ) { HeditText.setText("enter your description here ");}
                }

                // SAVE hands over to SAVE2, which does the writing. Only one of the two buttons is
                // visible at a time, and the help box becomes editable for the description.
                Button saveButton2 = findViewById(R.id.Save2button);
                saveButton2.setVisibility(View.VISIBLE);
                Button saveButton = findViewById(R.id.Savebutton);
                saveButton.setVisibility(View.INVISIBLE);
                HeditText.setFocusableInTouchMode(true) ;
                Toast.makeText(getApplicationContext(), "enter or edit text, then press SAVE ", Toast.LENGTH_LONG).show();
            }
        });
//*******
        final Button saveButton2 = findViewById(R.id.Save2button);
        // Radio mode writes to pref_fileB and optical mode to pref_fileC, the files onCreate reads
        // when globalVariable is above 0. Both buttons stay hidden until the next complete CALC
        // shows SAVE again.
        saveButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button saveButton = findViewById(R.id.Savebutton) ;
                saveButton.setVisibility(View.INVISIBLE);
                saveButton2.setVisibility(View.INVISIBLE);
                // Spinner positions saved here are the ones captured at the last CALC; text boxes
                // are saved as they stand now.
                if (FSOlb == 0)
                    saveParms(1);
                if (FSOlb > 0 )
                    saveParms(2);
                Toast.makeText(getApplicationContext(), "parameters and description saved! ", Toast.LENGTH_LONG).show();
            }
        });

        final Button calcButton = findViewById(R.id.Calcbutton);
        calcButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set to 1 when any box fails checkParamBox. That box gets its own toast and a 0.0
                // placeholder, and the budget below runs only while this stays 0, so several
                // toasts can queue up from one press.
                int escape = 0;

                final TextView PtdBW = findViewById(R.id.PtutextView);
                final TextView GtdBi = findViewById(R.id.GtutextView);

                final TextView DtdBm = findViewById(R.id.DtutextView);
                final TextView TsdBH = findViewById(R.id.Tsu2textView);

                final TextView GrdBi = findViewById(R.id.GrutextView);
                final TextView ILdB = findViewById(R.id.ILu2textView);

                final TextView RbdB = findViewById(R.id.RbutextView);
                final Button saveButton = findViewById(R.id.Savebutton);

                // Hidden so the unit labels and result are in view; it is shown again after a
                // complete calculation.
                HeditText.setVisibility(View.INVISIBLE);

                Ptp = Ptspinner.getSelectedItemPosition();
                double Pt, Gt, Gr, Fc, Ts, Rb, IL, Dt, lambda, damp, gd;
                double NkT_dBm;
                double EBN0_dB, Pr_dBm, PPB_FSO;

                if (checkParamBox(PteditText)) {  //   check power (transmitter)
                    Pt = Double.parseDouble(PteditText.getText().toString());
                    // Position 0 is watts converted to dBW: 0.5 W gives 10·log10(0.5) = -3.0.
                    // Position 2 subtracts 30: 20 becomes -10.0. Position 1 is kept as entered. A
                    // zero or negative watt value only triggers a toast.
                    if (Ptp == 0) {
                        if (Pt <= 0.0) {   // warn if 0 or -ve
                            Toast.makeText(getApplicationContext(), "Power must be +ve!", Toast.LENGTH_LONG).show();
                        }
                        Pt = 10.0 * Math.log10(Pt);   //
                    }
                    if (Ptp == 2) Pt = Pt - 30.0;  //dB conversions here
                    PtdBW.setText(String.format("%6.1f", Pt));  // Pt units are dBW
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Tx Power!", Toast.LENGTH_LONG).show();
                    escape = 1;
                    Pt = 0.0;
                }

                Fcp = Fcspinner.getSelectedItemPosition();  // frequency units position
                if (checkParamBox(FceditText)) {  //  compute freq or wavelength    DEPENDS ON MODE !!!
                    if (FSOlb == 0) { //analyse freq
                        // The number is read as MHz and scaled to Hz, or as GHz at position 1: 32
                        // GHz gives 3.2e10 Hz and λ = 3.0E8 / 3.2e10 = 0.009375 m.
                        Fc = Double.parseDouble(FceditText.getText().toString()) * 1.0E6;    //numbers assume MHz
                        if (Fcp == 1) Fc = Fc * 1000.0; // GHz input
                        lambda = 3.0E8 / Fc;
                    } else {   // wavelength in nm
                        // Wavelength in nm: 1550 gives λ = 1.55e-6 m, and the frequency 1.935e14
                        // Hz is needed later for the photon energy.
                        lambda = Double.parseDouble(FceditText.getText().toString()) * 1.0E-9;
                        Fc = 3.0E8 / lambda;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter freq or wavelength!", Toast.LENGTH_LONG).show();
                    escape = 1;
                    Fc = 0.0;
                    lambda = 0.0;
                }

                Gtp = Gtspinner.getSelectedItemPosition();  // Gain units position - 0 = dBi , 1 = Diam
                if (checkParamBox(GteditText)) {//  compute Tx gains
                    Gt = Double.parseDouble(GteditText.getText().toString());  // dB
                    if (FSOlb == 0) {  // RF case
                        // Position 1 is a dish diameter in m turned into gain with 55% efficiency.
                        // 1.4 m at λ 0.009375 m gives π·1.4/λ = 469.1, squared 220,100, ×0.55 =
                        // 121,000, so 50.8 dBi. Position 0 is taken as dBi.
                        if (Gtp == 1) {
                            if (Gt <= 0.0) {
                                Toast.makeText(getApplicationContext(), "Dish diameter must be +ve!", Toast.LENGTH_LONG).show();
                            }
                            // area gain = 10log10(eta.(pi.D/.lam)^2 )
                            Gt = Math.log10(0.55 * Math.pow((Math.PI * Gt / lambda), 2.0));
                            Gt = Gt * 10.0;
                        }
                    } else {  //  laser divergence or aperture diameter
                        // Position 0 is divided by 1000 and position 2 is turned from degrees by
                        // ×1000·π/180; position 1 is kept. The value is divided by 1000 again
                        // inside the formula. For position 1, 1.0 gives log10(10.08 / 1e-6) ×10 =
                        // 70.0 dB; for position 2, 1.0 degree gives 17.45, then 45.2 dB.
                        if (Gtp == 0) Gt = Gt / 1000.0;
                        if (Gtp == 2) Gt = Gt * 1000.0 * 3.14159 / 180.0;   // degrees to mrad
                        if (Gtp < 3) Gt = Math.log10(10.08 / Math.pow((Gt / 1000.0), 2.0));
                        else Gt = Math.log10(0.63 * Math.pow((Gt / 100.0 * Math.PI / lambda), 2.0));  // Gt is dia in cm: assumed 63% Ap eff
                        Gt = Gt * 10.0;
                    }
                    GtdBi.setText(String.format("%6.1f", Gt));  // antenna gain relative to isotropic
                } else {
                    if (FSOlb == 0)
                        Toast.makeText(getApplicationContext(), "Please enter RF Tx Antenna Gain or Diam!", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getApplicationContext(), "Please enter laser divergence!", Toast.LENGTH_LONG).show();
                    Gt = 0.0;
                    escape = 1;
                }

                Grp = Grspinner.getSelectedItemPosition();  // also determines if diam is input
                if (checkParamBox(GreditText)) {
                    Gr = Double.parseDouble(GreditText.getText().toString());  // dB
                    if (FSOlb == 0) {
                        // The receive dish uses the same 55% area formula: 34 m at λ 0.009375 m
                        // gives π·34/λ = 11,394, squared 1.298e8, ×0.55 = 7.14e7, so 78.5 dBi.
                        if (Grp == 1) {
                            if (Gr <= 0.0) {
                                Toast.makeText(getApplicationContext(), "Dish diameter must be +ve!", Toast.LENGTH_LONG).show();
                            }
                            Gr = Math.log10(0.55 * Math.pow((Math.PI * Gr / lambda), 2.0));
                            Gr = Gr * 10.0;  // Rx area gain not known - use eff = 55%
                        }
                    } else {  // laser case
                        // Positions 0 (cm, turned to m here) and 1 (m) use a 63% area gain. 0.1 m
                        // at 1054 nm gives 0.1·π/1.054e-6 = 298,000, squared 8.88e10, ×0.63 =
                        // 5.60e10, so 107.5 dBi. Position 2 or higher keeps the entered number as
                        // dB.
                        if (Grp==0) Gr = Gr/100.0;  // convert from cm to m
                        if (Grp <2) {
                            Gr = Math.log10(0.63 * Math.pow((Gr * Math.PI / lambda), 2.0));
                            Gr = Gr * 10.0; // FSO Rx area gain
                        }
                    }
                    GrdBi.setText(String.format("%6.1f", Gr));  // antenna gain relative to isotropic
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Rx Aperture Gain or Diam!", Toast.LENGTH_LONG).show();
                    escape = 1;
                    Gr = 0.0;
                }

                Dtp = Dtspinner.getSelectedItemPosition();  // distance units position
                if (checkParamBox(DteditText)) {
                    Dt = Double.parseDouble(DteditText.getText().toString());
                    gd = 0.0;
                    // Converts to metres. Position 3 leaves gd at 0, so the path-loss step below
                    // takes Dt itself as a loss in dB.
                    if (Dtp == 0) gd = Dt * 1.0E3;    // km to m
                    if (Dtp == 1) gd = Dt * 1.496E11;  // Au to m
                    if (Dtp == 2) { gd = Dt; }

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter link length Dt", Toast.LENGTH_LONG).show();
                    escape = 1;
                    gd = 0.0;
                    Dt = 0.0;
                }

                if (FSOlb == 0) {
                    Tsp = Tsspinner.getSelectedItemPosition();  //  0 = Ts etc
                    if (checkParamBox(TseditText)) {  // compute Ts or recompute NF
                        Ts = Double.parseDouble(TseditText.getText().toString());
                        // A noise figure in dB becomes a temperature referred to 290 K: 2 dB gives
                        // 290·10^0.2 = 459.6 K. Position 0 is already kelvin.
                        if (Tsp != 0) {   //  convert dB to K   ; assume 290 K reference
                            Ts = 290.0 * Math.pow(10.0, (Ts / 10.0));  // compute Ts as K
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Ts or NF estimate", Toast.LENGTH_LONG).show();
                        escape = 1;
                        Ts = 0.0;
                    }
                } else {
                    // The optical branch never reads Ts; 0.0 keeps the variable assigned for the
                    // summaries.
                    Ts = 0.0;  // not used in FSO mode
                }

                ILp = 0;  //no spinner, hardwired units
                if (checkParamBox(ILeditText)) {  // compute other losses (like deep fade etc.)
                    // A positive number is a loss in dB; it is subtracted in the budget and shown
                    // negated, so 3 displays as -3.0.
                    IL = Double.parseDouble(ILeditText.getText().toString());

                    ILdB.setText(String.format("%6.1f", -IL));
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please enter estimate of other losses", Toast.LENGTH_LONG).show();
                    escape = 1;
                    IL = 0.0;
                }

                Rbp = Rbspinner.getSelectedItemPosition();  // info bit rate units position
                if (checkParamBox(RbeditText)) {  // compute Rb
                    Rb = Double.parseDouble(RbeditText.getText().toString());
                    // Converted to bit/s: 46.3 at position 1 gives 46,300, shown as
                    // -10·log10(46300) = -46.7 dB.
                    if (Rbp == 1) Rb = Rb * 1000.0;   //   convert all to bit/s as the bases
                    if (Rbp == 2) Rb = Rb * 1.0E6;

                    RbdB.setText(String.format("%6.1f", Math.log10(Rb) * -10.0));  // display in dB - bit rate Rb is used later for Eb/N0
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter information bit rate", Toast.LENGTH_LONG).show();
                    escape = 1;
                    Rb = 0.0;
                }

                // free space path loss, or loss entered directly in dB
                if (lambda * gd > 0.00) {
                    // Both λ and distance must be positive to compute the free-space loss as
                    // 20·log10(12.56636·d/λ). For d = 1000 m and λ = 0.5 m that is
                    // 20·log10(25,133) = 88.0 dB, shown as -88.0.
                    damp = 12.56636 * gd / lambda;
                    damp = 20.0 * Math.log10(damp);
                    DtdBm.setText(String.format("%6.1f", -damp));
                } else if ( Dtp == 3  ) {
                    // With the distance spinner at position 3 the entered number is the path loss
                    // itself, in dB; with no distance and no such choice the loss is 0.
                    damp = Dt;
                    DtdBm.setText(String.format("%6.1f", -Dt));
                } else
                    damp = 0.0;

                if ( escape == 0 ) {  // if all params given, do the Eb calcs
                    // Everything is in dB, so the budget is a plain sum: received power = Pt + Gt
                    // + Gr - path loss - other losses, in dBW, and +30 gives dBm.
                    double ERP = Pt + Gt;  // EIRP in dBW
                    double Pr_dBW = ERP + Gr - damp - IL;  // received power
                    Pr_dBm = Pr_dBW + 30.0;

                    if ( FSOlb == 0 ) {
                        // Noise density k·Ts in W/Hz: 290 K gives 4.0e-21, shown as -10·log10 of
                        // it, 204.0.
                        double NkT = 1.38e-23 * Ts;  // noise spectral density, W/Hz
                        NkT_dBm = Math.log10(NkT) * -10.0;
                        TsdBH.setText(String.format("%6.1f", NkT_dBm));

                        // Eb/N0 = received power - 10·log10(k·Ts·Rb). With Pr -150 dBW, Ts 290 K
                        // and Rb 1000 bit/s, k·Ts·Rb = 4.0e-18, which is -174.0 dB, so Eb/N0 =
                        // 24.0 dB.
                        EBN0_dB = Pr_dBW - Math.log10(NkT * Rb) * 10.0;

                        EbtextView.setText(String.format("%6.1f", EBN0_dB));
                        // Radio grade: 1 below -1.6 dB, 3 above 30 dB, otherwise 2; for example
                        // 24.0 dB gives 2.
                        if (EBN0_dB < -1.6) setResultEb(1);
                        else if (EBN0_dB > 30.0 ) setResultEb(3);
                        else setResultEb(2);
                        PPB_FSO = 0.0;
                    }

                    else { // FSO goes here
                        // Photons per bit = received watts / (6.626e-34·Rb·f). -80 dBW is 1e-8 W;
                        // with Rb 1e8 bit/s at 1550 nm, 6.626e-34·1e8·1.935e14 = 1.28e-11, giving
                        // about 780.
                        double Prec = Math.pow(10.0, Pr_dBW /10.0);  // Watts
                        PPB_FSO =  Prec/ ( 6.626e-34 * Rb * Fc) ;
                        EbtextView.setText(String.format("%6.1f", PPB_FSO));
                        // Optical grade: 2 only when photons per bit lies strictly between 1 and
                        // 1000; both ends and beyond give 1, so 780 gives 2 and 78,000 gives 1.
                        if ( PPB_FSO > 1.0 ) {
                            if ( PPB_FSO < 1000.0 ) setResultEb(2);
                            else setResultEb(1);
                        }
                        else setResultEb(1);
                        EBN0_dB = 0.0;
                    }

                    // Optical mode leaves globEb at 0.0, so any screen that reads it gets no dB
                    // figure in that mode.
                    globEb = EBN0_dB; // gobal  to send to 'BW' and 'Diag' screens
                    globRb = Rb; // gobal  to send to 'BW' and 'Diag' screens

                    // Rb is reported in kbit/s and the EIRP is Pt + Gt in dBW.
                    TXdesc = String.format( "At the Transmitter, the info bit rate is %.1f kbit/s, RF power is %.1f dBW, " +
                            " Tx antenna gain is %.1f dBi and EIRP is %.1f dBW",Rb/1000.0, Pt, Gt, ERP);
                    // The distance is shown in km from gd, so a loss entered directly (distance
                    // position 3) reads as 0.0 km with the entered figure as the loss.
                    CHdesc = String.format("For a link of %,.1f km, at this frequency the free space loss is %.0f dB. " +
                            "Extra losses (fading, equipment imperfections etc) are assumed to be %.1f dB "
                            ,gd/1000.0,damp, IL);

                    if ( FSOlb == 0 ){
                        // G/T is Gr - 10·log10(Ts): 30 dBi with 290 K gives 30 - 24.6 = 5.4 dB/K.
                        RXdesc = String.format( "The Rx Antenna gain is %.1f dBi. Added thermal noise gives " +
                                        "a system noise temperature of %.0f deg Kelvin; G/T is %.1f dB/K" ,Gr, Ts, Gr -Math.log10(Ts)*10.0);
                        EBdesc = String.format( "The final Eb/N0 is %.1f dB/Hz",EBN0_dB);
                    } else {
                        RXdesc = String.format("The Rx Antenna gain is %.1f dBi. Received optical power is %.1f dBm. ",Gr,Pr_dBm);
                        EBdesc = String.format( "PPB is %.1f",PPB_FSO);
                    }

                    // niceResult is only ever set to 0 in this class.
                    EbtextView.setTextSize(20);
                    niceResult = 0;
                    // Values 0 and 1 get graded guidance. In radio mode the result turns red below
                    // -1.6 dB or above 20 dB, a tighter upper limit than the grade's 30 dB; in
                    // between it shows received power and BER from bpskber. Examples and the
                    // personal entry skip this and show their explanation instead.
                    if ( globalVariable < 2) {   // 1st 'real calc'
                        if ( FSOlb == 0 ) {
                            if (EBN0_dB < -1.6) {
                                EbtextView.setTextColor(Color.RED);
                                HeditText.setText(R.string.lowEbText);
                            } else if (EBN0_dB > 20.0) {
                                EbtextView.setTextColor(Color.RED);
                                HeditText.setText(R.string.highEbText);
                            } else {
                                HeditText.setText(String.format("The received power is %7.1f dBm\n" +
                                        "BER for uncoded BPSK (or QPSK) BER is ~ %9.1e.  Coding could provide up to 10 dB improvement. " +
                                        "Please adjust link parameters and recalculate Eb/N0 as required.  " +
                                        "Use the BW or DIAG buttons after finding Eb/N0.", Pr_dBm , bpskber(EBN0_dB)));
                                EbtextView.setTextColor(Color.BLUE);
                            }
                        }
                        else { // FSO
                            // Fewer than 1 or more than 1000 photons per bit turns the result red
                            // with a warning; exactly 1 or 1000 counts as in range here.
                            if ( PPB_FSO < 1.0 ) {
                                EbtextView.setTextColor(Color.RED);
                                HeditText.setText("Not enough photons per bit! Please adjust parapeters. ");
                            } else if (PPB_FSO > 1000.0) {
                                EbtextView.setTextColor(Color.RED);
                                HeditText.setText("Many photons per bit! You may wish to adjust parapeters. ");
                            } else {
                                EbtextView.setTextColor(Color.BLUE);
                                HeditText.setText(String.format("Adjust parameters and recalculate if required, or get a summary of the link via the DIAG button"));
                            }
                        }
                    }
                    else {
                        // Shows the example's explanation or the personal description; the link
                        // movement method makes links in those strings tappable.
                        exampleParams(1); // HELP examples give EG text
                        EbtextView.setTextColor(Color.BLUE);
                        HeditText.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    HeditText.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);  //  show the SAVE button
                    // After a complete CALC a preset example drops back to 0, so later presses get
                    // graded guidance; the personal entry keeps its number and its description.
                    if (globalVariable < MY_LB_NUMB && FSOlb == 0 ) {globalVariable = 0;}  // leave example mode
                    if (globalVariable < MY_FSOLB_NUMB && FSOlb > 0 ) {globalVariable = 0;}  // leave example mode

                    // Every complete calculation backs up the inputs and the mode to pref_fileA; a
                    // press with missing input saves nothing.
                    saveParms(0);
                }
            }
        });
    }
    /**
     * toggle 0 fills every box and unit spinner for the preset named by globalVariable (radio 2 to
     * 9, optical 2 to 4); any other toggle puts that preset's explanation, or the personal
     * description, into the help box. It reads the static views and LBdescription, so onCreate
     * must have run first, and a number with no preset leaves everything unchanged.
     */
    public void exampleParams( int toggle ) {  // fillin spinners, hints etc with values  or show error description
        if (toggle == 0) {
        if (FSOlb == 0) {
             // Traced through CALC: 1 W is 0 dBW, the 1.4 m and 34 m dishes at 32 GHz give 50.8
             // and 78.5 dBi, and 2.7 Au is 4.04e11 m, a path loss of 294.7 dB. With 1.3 dB other
             // loss this is -166.6 dBW received; at 25 K and 46,300 bit/s, k·Ts·Rb is -168.0 dB,
             // so Eb/N0 is about 1.4 dB.
             if (globalVariable == 2) {
                PteditText.setText("1");Ptspinner.setSelection(0);
                GteditText.setText("1.4");Gtspinner.setSelection(1);
                GreditText.setText("34");Grspinner.setSelection(1);
                FceditText.setText("32");Fcspinner.setSelection(1);
                DteditText.setText("2.7");Dtspinner.setSelection(1);
                ILeditText.setText("1.3");ILspinner.setSelection(0);
                RbeditText.setText("46.3");Rbspinner.setSelection(1);
                TseditText.setText("25");Tsspinner.setSelection(0);
             }
            if (globalVariable == 3) {
                PteditText.setText("500");Ptspinner.setSelection(0);
                GteditText.setText("3");Gtspinner.setSelection(0);
                GreditText.setText("10");Grspinner.setSelection(0);
                FceditText.setText("600");Fcspinner.setSelection(0);
                DteditText.setText("30");Dtspinner.setSelection(0);
                ILeditText.setText("5");ILspinner.setSelection(0);
                RbeditText.setText("5");Rbspinner.setSelection(2);
                TseditText.setText("2");Tsspinner.setSelection(1);
            }
            if (globalVariable == 4) {
                PteditText.setText("0.030");Ptspinner.setSelection(0);
                GteditText.setText("0");Gtspinner.setSelection(0);
                GreditText.setText("10");Grspinner.setSelection(0);
                FceditText.setText("440");Fcspinner.setSelection(0);
                DteditText.setText("200");Dtspinner.setSelection(0);
                ILeditText.setText("2");ILspinner.setSelection(0);
                RbeditText.setText("115");Rbspinner.setSelection(1);
                TseditText.setText("400");Tsspinner.setSelection(0);
            }
            if (globalVariable == 5) {
                PteditText.setText("0.5");Ptspinner.setSelection(0);
                GteditText.setText("0");Gtspinner.setSelection(0);
                GreditText.setText("12");Grspinner.setSelection(1);
                FceditText.setText("1620");Fcspinner.setSelection(0);
                DteditText.setText("42000");Dtspinner.setSelection(0);
                ILeditText.setText("2");ILspinner.setSelection(0);
                RbeditText.setText("2.4");Rbspinner.setSelection(1);
                TseditText.setText("500");Tsspinner.setSelection(0);
            }
            if (globalVariable == 6) {
                PteditText.setText("10.0");Ptspinner.setSelection(0);
                GteditText.setText("2");Gtspinner.setSelection(0);
                GreditText.setText("6.8");Grspinner.setSelection(1);
                FceditText.setText("8000");Fcspinner.setSelection(0);
                DteditText.setText("2000");Dtspinner.setSelection(0);
                ILeditText.setText("2");ILspinner.setSelection(0);
                RbeditText.setText("50");Rbspinner.setSelection(2);
                TseditText.setText("100");Tsspinner.setSelection(0);
            }
            if (globalVariable == 7) {
                PteditText.setText("0.25");Ptspinner.setSelection(0);
                GteditText.setText("0");Gtspinner.setSelection(0);
                GreditText.setText("0");Grspinner.setSelection(0);
                FceditText.setText("313");Fcspinner.setSelection(0);
                DteditText.setText("2500");Dtspinner.setSelection(0);
                ILeditText.setText("3");ILspinner.setSelection(0);
                RbeditText.setText("4000");Rbspinner.setSelection(0);
                TseditText.setText("500");Tsspinner.setSelection(0);
            }
            if (globalVariable == 8) {
                PteditText.setText("0.25");Ptspinner.setSelection(0);
                GteditText.setText("16");Gtspinner.setSelection(0);
                GreditText.setText("6");Grspinner.setSelection(0);
                FceditText.setText("38");Fcspinner.setSelection(1);
                DteditText.setText("100");Dtspinner.setSelection(2);
                ILeditText.setText("12");ILspinner.setSelection(0);
                RbeditText.setText("1000");Rbspinner.setSelection(2);
                TseditText.setText("5");Tsspinner.setSelection(1);
            }
            if (globalVariable == 9) {
                PteditText.setText("100");Ptspinner.setSelection(0);
                GteditText.setText("20");Gtspinner.setSelection(1);
                GreditText.setText("16");Grspinner.setSelection(0);
                FceditText.setText("432");Fcspinner.setSelection(0);
                DteditText.setText("261.6");Dtspinner.setSelection(3);  // loss entered directly in dB
                ILeditText.setText("3");ILspinner.setSelection(0);
                RbeditText.setText("20");Rbspinner.setSelection(0);
                TseditText.setText("150");Tsspinner.setSelection(0);
            }
        }

        else  { // FSO mode

            // Optical presets set no Ts value because CALC ignores Ts in that mode and its box is
            // hidden.
            if (globalVariable == 2) {
                PteditText.setText("1.35");Ptspinner.setSelection(0);
                GteditText.setText("7.0");Gtspinner.setSelection(0);
                GreditText.setText("10");Grspinner.setSelection(1);
                FceditText.setText("1054");Fcspinner.setSelection(0);
                DteditText.setText("2.7");Dtspinner.setSelection(1);
                ILeditText.setText("2.0");ILspinner.setSelection(0);
                RbeditText.setText("267");Rbspinner.setSelection(1);
            }
            if (globalVariable == 3) {
                PteditText.setText("1");Ptspinner.setSelection(0);
                GteditText.setText("1.0");Gtspinner.setSelection(2);
                GreditText.setText("0.3");Grspinner.setSelection(1);
                FceditText.setText("1550");Fcspinner.setSelection(0);
                DteditText.setText("2000");Dtspinner.setSelection(0);
                ILeditText.setText("3.0");ILspinner.setSelection(0);
                RbeditText.setText("100.0");Rbspinner.setSelection(2);
            }
            if (globalVariable == 4) {
                PteditText.setText("-7.0");Ptspinner.setSelection(1);
                GteditText.setText("119.0");Gtspinner.setSelection(0);
                GreditText.setText("2.0");Grspinner.setSelection(0);
                FceditText.setText("1550");Fcspinner.setSelection(0);
                DteditText.setText("850");Dtspinner.setSelection(0);
                ILeditText.setText("3.0");ILspinner.setSelection(0);
                RbeditText.setText("50.0");Rbspinner.setSelection(2);
            }

        }
    }
    else {
        // Radio presets 2 to 9 and optical presets 2 to 4 each map to one explanation string
        // resource.
        if ( FSOlb == 0 ) {
            if (globalVariable == 2) {
                HeditText.setText(R.string.EG2_Text);}
            if (globalVariable == 3) {
                HeditText.setText(R.string.EG3_Text);}
            if (globalVariable == 4) {
                HeditText.setText(R.string.EG4_Text);}
            if (globalVariable == 5) {
                HeditText.setText(R.string.EG5_Text);}
            if (globalVariable == 6) {
                HeditText.setText(R.string.EG6_Text);}
            if (globalVariable == 7) {
                HeditText.setText(R.string.EG1_Text);}
            if (globalVariable == 8) {
                HeditText.setText(R.string.EG8_Text);}
            if (globalVariable == 9) {
                HeditText.setText(R.string.EG9_Text);}
        }
        else {
                if (globalVariable == 2) {
                    HeditText.setText(R.string.EG2_TextFSO);}
                if (globalVariable == 3) {
                    HeditText.setText(R.string.EG3_TextFSO);}
                if (globalVariable == 4) {
                    HeditText.setText(R.string.EG4_TextFSO);}
            }
        // The personal entry shows the description onCreate loaded from file B or C, or the
        // default text if none was saved.
        if ( globalVariable == MY_LB_NUMB  && FSOlb == 0 )
            HeditText.setText(LBdescription);   // grab the personal description !
        if ( globalVariable == MY_FSOLB_NUMB  && FSOlb > 0 )
            HeditText.setText(LBdescription);   // grab the personal description !

        }
    }

//****************************
public void saveParms ( int mode) {  // mode = 0= backUP ; +1= save from 'SAVE2' button; +2 = trap FSO
    // Mode 2 writes pref_fileC, mode 1 writes pref_fileB, and any other value writes the backup
    // pref_fileA that a fresh start reads.
    SharedPreferences.Editor editor;

    if ( mode == 2 )
        editor =  getSharedPreferences("pref_fileC", Context.MODE_PRIVATE).edit() ;
    else if ( mode == 1 )
        editor =  getSharedPreferences("pref_fileB", Context.MODE_PRIVATE).edit() ;
    else
        editor = getSharedPreferences("pref_fileA", Context.MODE_PRIVATE).edit()   ;
    // Text boxes are saved as currently shown, while spinner positions come from the fields last
    // set by CALC, so the two can differ if units changed after the last CALC.
    editor.putString(Ptname, PteditText.getText().toString());  // backup Ptname changes each time
    editor.putInt(Ptpname, Ptp);
    editor.putString(Gtname, GteditText.getText().toString());
    editor.putInt(Gtpname, Gtp);
    editor.putString(Grname, GreditText.getText().toString());
    editor.putInt(Grpname, Grp);
    editor.putString(Dtname, DteditText.getText().toString());
    editor.putInt(Dtpname, Dtp);
    editor.putString(Tsname, TseditText.getText().toString());
    editor.putInt(Tspname, Tsp);
    editor.putString(Fcname, FceditText.getText().toString());
    editor.putInt(Fcpname, Fcp);
    editor.putString(Rbname, RbeditText.getText().toString());
    editor.putInt(Rbpname, Rbp);
    editor.putString(ILname, ILeditText.getText().toString());
    editor.putInt(ILpname, ILp);
    // The mode is stored in every file, but onCreate reads it back only from pref_fileA.
    editor.putInt("FSOmode",FSOlb);

    // Only the SAVE2 paths store the help box text as the description; the backup after each CALC
    // does not.
    if (mode > 0)
        editor.putString(Descname, HeditText.getText().toString()); // for owt other than the main calc
    // commit writes to storage synchronously on the calling thread, here the UI thread; its
    // boolean result is not checked.
    editor.commit();
}  // end of SAVE

    public void sendMessage(View view) {
        // Opens the help screen; the button is presumably bound to this public method by name from
        // the layout, since this class sets no listener for it.
        Intent intent = new Intent(this, DisplayHelp.class);
        startActivity(intent);
    }

    /** Called when the user clicks the DIAGRAM button */
    public void sendMessage2(View view) {
        // Opens the diagram screen; the summary strings it can read are the ones from the last
        // complete CALC.
        Intent intent = new Intent(this, DiagramActivity.class);
        startActivity(intent);
    }

    public void sendMessage4(View view) {
        // Opens the bandwidth screen; globRb and globEb hold values only after a complete CALC.
        Intent intent = new Intent(this, BWActivity.class);
        startActivity(intent);
    }
    /**
     * Empty, whitespace-only or unreadable text (such as a lone "-" or ".") counts as missing,
     * so what passes can go straight to Double.parseDouble.
     */
    public boolean checkParamBox(EditText paramBox){
        // Trimmed first, so " 5 " passes. Java's parser also accepts forms such as "1e3" or
        // "Infinity", and those pass too.
        String str = paramBox.getText().toString().trim();
        if (str.length() == 0){return false;}
        else{try {Double.parseDouble(str); return true;} catch (NumberFormatException e) {return false;}}
    }
    /**
     * Computes 0.5·(1 - erf(√(Eb/N0))) with Eb/N0 turned from dB to linear. At 0 dB the ratio is 1
     * and erf(1) ≈ 0.8427, so the result is about 7.9e-2.
     */
    public double bpskber(double EbNo_dB) {
    //    calculates bit error rate for BPSK or QPSK

        double EbNo_lin =    Math.pow(10.0,EbNo_dB/10.0);
        double sqrt_EB_lin = Math.sqrt(EbNo_lin);
    return 0.5*(1.0-erf (sqrt_EB_lin)) ;
    }

    public double erf(double x){   // = error function approximation
        // Works on |x| with a polynomial in t inside an exponential, then restores the sign. At x
        // = 0, t is 1 and the coefficients add up to cancel -1.26551223, so the exponential is
        // about 1 and the result is about 0.
        double z = Math.abs(x);
        double t = 1.0 / (1.0 + z / 2.0);
        double erf_return_value;
        erf_return_value =   t * Math.exp(-z * z - 1.26551223 + t * (1.00002368 + t * (0.37409196 + t * (0.09678418 + t * (-0.18628806 + t * (0.27886807 + t * (-1.13520398 + t * (1.48851587 + t * (-0.82215223 + t * (0.17087277))))))))));
        // Odd symmetry: positive x returns 1 minus the tail term, and negative x returns its
        // negative, so erf(-x) = -erf(x).
        if ( x >= 0.0) erf_return_value = 1.0 - erf_return_value;
        else erf_return_value =  -1.0 + erf_return_value;
        return erf_return_value;
    }
    public boolean checkPowerInput(double inputValue){
        boolean validity;
        // Zero counts as valid; a NaN input fails the comparison and returns false.
        if (inputValue >=0.0){ validity =true;}
        else {validity=false;}
        return validity;
    }
}   //END OF Main Activity
