/*
 * Shows the link budget diagram: MainActivity.FSOlb picks which image is shown, and when
 * MainActivity.resultEb is above zero the TX, RX, channel and Eb text views are filled from
 * MainActivity's description strings. Otherwise only a placeholder message is written.
 */
package org.cydador.test4;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DiagramActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_diagram);

        ImageView imageView;

        // An FSOlb of 0 picks the standard image; any other value picks the FSO image.
        if (MainActivity.FSOlb == 0)  imageView =findViewById(R.id.imageView);
        else      imageView =findViewById(R.id.imageViewFSO);

        // Placeholder text, shown only when resultEb is not positive; the same variable then
        // carries each description below.
        String imageString="This diagram will summarise link budget parameters after results has been calculated.";
        imageView.setVisibility(View.VISIBLE);

        if (MainActivity.resultEb >0)  {

            imageString=MainActivity.getTXdesc();
            TextView textViewTX = findViewById(R.id.textViewTX);
            textViewTX.setText(String.format("%s",imageString));

            imageString=MainActivity.RXdesc;
            TextView textViewRX =findViewById(R.id.textViewRX);
            textViewRX.setText(String.format("%s",imageString));

            imageString=MainActivity.CHdesc;
            TextView textViewCH =findViewById(R.id.textViewCH);
            textViewCH.setText(String.format("%s",imageString));


            imageString=MainActivity.EBdesc;
            TextView textViewEB =findViewById(R.id.textViewEB);
            textViewEB.setText(String.format("%s",imageString));

            // resultEb 2 is the case in which BWActivity works out spectral efficiency, and it is
            // coloured blue; 1, 3 or any other positive value is red.
            if (MainActivity.resultEb==2)   textViewEB.setTextColor(Color.BLUE);
            else textViewEB.setTextColor(Color.RED);

        } // End if this is a good calculation

        else {

                // Only the channel view gets the placeholder; the TX, RX and Eb views keep their
                // layout text.
                TextView textViewCH =findViewById(R.id.textViewCH);

                textViewCH.setText(String.format("%s", imageString));

        }  // End else displaying the 'nothing computed yet' string


    }  //  End onCreate
}
