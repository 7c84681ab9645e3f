package org.cydador.test4;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class BWActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bw_layout);

        TextView textView0 =findViewById(R.id.textView);
        textView0.setTextSize(20);
        textView0.setText(String.format("%s","How much Bandwidth? "));

        TextView textView3 =findViewById(R.id.textView3);

        double thisEbN0=MainActivity.globEb;
        double thisRb=  MainActivity.globRb;

        // Only result 2 goes on to show spectral efficiency and bandwidth; results 0, 1 and 3 only
        // show their fixed text.
        int resultEb = MainActivity.getResultEb();

        if (resultEb == 0) {
            textView3.setText(R.string.BW_Text0);

        }
        else if (resultEb == 1) {
            textView3.setText(R.string.BW_Text1);
        }
        else if (resultEb == 3) {
            textView3.setText(R.string.BW_Text3);
        }
        else if (resultEb == 2) {

            textView3.setText(R.string.BW_Text2);
            textView3.setMovementMethod(LinkMovementMethod.getInstance()); // make links work

            TextView textViewSE =findViewById(R.id.textViewSE);

            double thisSE=maxSE(thisEbN0);


            textViewSE.setTextColor(Color.BLUE);

            // Bandwidth in kHz is Rb/(SE*1000). For example, Rb 9600 with SE 2.7 gives about 3.56
            // kHz.
            textViewSE.setText(String.format("Given Eb/N0 of %.1f dB, the max spectral efficiancy is %.1f (info) bits/sec/Hz, with a corresponding minimum bandwidth for this bit rate of %,.2f kHz"
                                                        ,thisEbN0,thisSE,thisRb/(thisSE*1000)));

        }

    }  //  End onCreate


    public double maxSE (double EBN0) {

        //inputs is EB/N0 in dB
        // The output is the maximum Spectral efficiancy using shannon's limit formula.
        // SE = C/B , sometimes normalised SE = Rb/B .
        //  C = B * log2(1+SNR)
        // SNR= SNR = EB/N0 * Rb/B
        // C/B = log2(1+EB/N0*Rb/B)
        //  Set x = Rb/B... solve x in C/b==x...
        //   2^x=1+EB/N0*x       ==>   x = 2^x-1 / EB/N0
        //Normalised SE = 1 / x ,    i.e. C/B = 1/x

        if (EBN0 < 0) return -999.0d;  // Invalid Input

        double thisMaxSE = 0;
        double xpNum;

        // Converts dB to a linear ratio, e.g. 3 dB gives about 1.995.
        xpNum=Math.pow(10,EBN0/10);

        // Steps x up by 0.05 from 0.1 until (2^x-1)/x reaches the linear Eb/N0. That ratio rises
        // with x, so the loop ends for any input of 0 dB or more; 3 dB stops at about 2.7. The
        // result can sit up to one step above the exact point.
        for (thisMaxSE=.1 ; (Math.pow(2, thisMaxSE) - 1) / thisMaxSE < xpNum ; thisMaxSE=thisMaxSE+.05 ) {
        }  // End found point where x == C/B

        return thisMaxSE;
    }
}
