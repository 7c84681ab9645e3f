/*
 * Runs one job of the app end to end in each test. A test builds the main screen and optionally
 * switches to FSO mode through the help screen. It fills the rows from the RF or FSO set, presses
 * CALC, then checks the shown dB columns, the result, its colour, the help text, the result class
 * and the saved preferences. Other tests follow the buttons to the help, diagram and bandwidth
 * screens and check what they show from the last calculation. Expected figures are hand-worked
 * from the link formulas and rounded to the screen's one decimal.
 */
package org.cydador.test4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the app; figures are hand calculations of the formulas. */
public class JobsTest extends AppTest {

    /** RF link: 10 W, 3 dBi, 10 dBi, 300 MHz (lambda 1 m), 10000 km, 2 dB, 100 kbit/s, 290 K. */
    static final String[] RF = {"10 0", "3 0", "10 0", "300 0", "10000 0", "2 0", "100 1", "290 0"};
    /** FSO link: 1 W, 10 µrad, 10 cm, 1000 nm, 100000 km, 6 dB, 10 Mbit/s. */
    static final String[] FSO = {"1 0", "10 0", "10 0", "1000 0", "100000 0", "6 0", "10 2"};

    /**
     * Only checks that each layout contains the ids the other tests look up. A null from
     * findViewById means the layout lost that view.
     */
    @Test
    public void everyScreenOpens() {
        MainActivity main = start();
        int[] mainViews = {R.id.PteditText, R.id.GteditText, R.id.GreditText, R.id.FceditText, R.id.DteditText,
                R.id.ILeditText, R.id.RbeditText, R.id.TseditText, R.id.HeditText, R.id.Ptspinner, R.id.Gtspinner,
                R.id.Grspinner, R.id.Fcspinner, R.id.Dtspinner, R.id.ILspinner, R.id.Rbspinner, R.id.Tsspinner,
                R.id.PtutextView, R.id.GtutextView, R.id.GrutextView, R.id.DtutextView, R.id.ILu2textView,
                R.id.RbutextView, R.id.Tsu2textView, R.id.TsUnits, R.id.TstextView, R.id.FctextView,
                R.id.Eb_textView, R.id.EbtextView, R.id.EbutextView, R.id.buttonBW, R.id.Calcbutton,
                R.id.Savebutton, R.id.Save2button};
        for (int id : mainViews) assertNotNull(main.findViewById(id));
        DisplayHelp help = open(main, R.id.buttonHELP, DisplayHelp.class).get();
        for (int id : new int[] {R.id.Hspinner, R.id.Mspinner, R.id.EGtextView, R.id.EGtextView0}) {
            assertNotNull(help.findViewById(id));
        }
        DiagramActivity diagram = open(main, R.id.buttonDIAG, DiagramActivity.class).get();
        for (int id : new int[] {R.id.imageView, R.id.imageViewFSO, R.id.textViewTX, R.id.textViewRX,
                R.id.textViewCH, R.id.textViewEB}) {
            assertNotNull(diagram.findViewById(id));
        }
        BWActivity bw = open(main, R.id.buttonBW, BWActivity.class).get();
        for (int id : new int[] {R.id.textView, R.id.textView3, R.id.textViewSE}) assertNotNull(bw.findViewById(id));
    }

    /**
     * A successful CALC in FSO mode must persist the inputs and the mode. resetStatics followed by
     * a new start() stands in for a process restart, so what is asserted afterwards can only have
     * come from the preferences.
     */
    @Test
    public void freshStartRestoresTheLastCalculationAndMode() {
        MainActivity main = viaHelp(start(), 1, 1);
        fill(FSO);
        // The Gr row is changed away from the FSO set, so the restore check sees this row's own
        // text and unit position rather than defaults.
        enter(2, "0.1 1");
        calc(main);
        resetStatics();
        main = start();
        assertEquals(1, MainActivity.FSOlb);
        assertEquals("PPB", text(main, R.id.Eb_textView));
        assertEquals("0.1", MainActivity.GreditText.getText().toString());
        assertEquals(1, MainActivity.Grspinner.getSelectedItemPosition());
        // Position 2 comes from the FSO set's bit rate entry "10 2", so restoring a row the test
        // never re-entered is covered too.
        assertEquals(2, MainActivity.Rbspinner.getSelectedItemPosition());
        assertEquals(main.getString(R.string.helpTextFSO), text(main, R.id.HeditText));
    }

    /**
     * The RF set runs through every conversion. Pt 10 W is 10.0 dBW, and the 10000 km path at
     * lambda 1 m gives -161.98 dB, shown as -162.0.
     */
    @Test
    public void rfCalculation() {
        MainActivity main = start();
        fill(RF);
        calc(main);
        // Pr = 10 + 3 + 10 - 20 log10(4 pi 1e7 / 1) - 2 = -120.98 dBW; N0 = -10 log10(1.38e-23 * 290) = 203.98;
        // Eb/N0 = -120.98 + 203.98 - 50 = 12.99 dB; BER = 0.5 erfc(sqrt(19.92)) = 1.4e-10
        String[] columns = {"10.0", "3.0", "10.0", "-162.0", "-2.0", "-50.0", "204.0", "13.0"};
        int[] ids = {R.id.PtutextView, R.id.GtutextView, R.id.GrutextView, R.id.DtutextView, R.id.ILu2textView,
                R.id.RbutextView, R.id.Tsu2textView, R.id.EbtextView};
        for (int i = 0; i < ids.length; i++) assertEquals(columns[i], text(main, ids[i]));
        // 0xff0000ff is opaque blue, the same value as Color.BLUE, and it goes with result class 2
        // here.
        assertEquals(0xff0000ff, ((TextView) main.findViewById(R.id.EbtextView)).getCurrentTextColor());
        // Pr = 10 + 3 + 10 - 161.98 - 2 = -140.98 dBW. Adding 30 gives -110.98 dBm, shown as
        // -111.0. The Eb/N0 of 12.99 dB follows as -140.98 + 203.98 - 50.
        assertTrue(text(main, R.id.HeditText).startsWith("The received power is  -111.0 dBm"));
        assertTrue(text(main, R.id.HeditText).contains("1.4e-10"));
        // 12.99 dB falls inside class 2, whose RF bounds lie between -1.62 and -1.52 dB and
        // between 29.98 and 30.08 dB (see RulesTest).
        assertEquals(2, MainActivity.getResultEb());
        // pref_fileA holds the last calculation: row text as entered, unit positions under keys
        // ending in p, and FSOmode 0 for RF.
        SharedPreferences saved = main.getSharedPreferences("pref_fileA", 0);
        assertEquals("10000", saved.getString("Dt", null));
        assertEquals(1, saved.getInt("Rbp", -1));
        assertEquals(0, saved.getInt("FSOmode", -1));
    }

    /**
     * In FSO mode the Gt row at position 0 is a divergence in µrad, and the result column shows
     * photons per bit instead of Eb/N0.
     */
    @Test
    public void fsoCalculation() {
        MainActivity main = viaHelp(start(), 1, 1);
        fill(FSO);
        calc(main);
        // Gt = 10 log10(10.08 / 1e-5^2) = 110.03; Gr = 10 log10(0.63 (pi 0.1 / 1e-6)^2) = 107.94;
        // loss = 20 log10(4 pi 1e8 / 1e-6) = 301.98; Pr = 0 + 110.03 + 107.94 - 301.98 - 6 = -90.01 dBW;
        // PPB = 9.97e-10 / (6.626e-34 * 1e7 * 3e14) = 501.5
        assertEquals("110.0", text(main, R.id.GtutextView));
        assertEquals("107.9", text(main, R.id.GrutextView));
        assertEquals("501.5", text(main, R.id.EbtextView));
        // A PPB of 501.5 is class 2, between the FSO bounds checked in RulesTest near 1 and 1000.
        assertEquals(2, MainActivity.getResultEb());
        assertTrue(text(main, R.id.HeditText).startsWith("Adjust parameters and recalculate"));
    }

    /**
     * A bit rate of a lone space or a lone dot is rejected before any result appears. The Eb/N0
     * field stays empty and the class stays 0.
     */
    @Test
    public void blankFieldGivesToastAndNoResult() {
        MainActivity main = start();
        fill(RF);
        MainActivity.RbeditText.setText(" ");
        calc(main);
        assertEquals("Please enter information bit rate", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.EbtextView));
        assertEquals(0, MainActivity.getResultEb());
        // Nothing is written to pref_fileA, so inputs are persisted only by a calculation that
        // completed.
        assertFalse(main.getSharedPreferences("pref_fileA", 0).contains("Pt"));
        MainActivity.RbeditText.setText(".");
        calc(main);
        assertEquals("Please enter information bit rate", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.EbtextView));
    }

    /**
     * The help shown for a unit spinner follows the mode: the Ts text in RF, and the FSO variant
     * of the Gt text after switching.
     */
    @Test
    public void touchingAUnitSpinnerShowsItsHelp() {
        MainActivity main = start();
        touch(MainActivity.Tsspinner);
        assertEquals(main.getString(R.string.TsText), text(main, R.id.HeditText));
        main = viaHelp(main, 1, 1);
        touch(MainActivity.Gtspinner);
        assertEquals(main.getString(R.string.GtTextFSO), text(main, R.id.HeditText));
    }

    /**
     * Saving takes two steps. Savebutton puts a prompt into HeditText and shows Save2button, and
     * Save2button stores whatever HeditText then holds as the description. RF budgets go to
     * pref_fileB and FSO budgets to pref_fileC. Each comes back by picking the help entry
     * MY_LB_NUMB in mode 0 or MY_FSOLB_NUMB in mode 1, which refills the rows and the description.
     */
    @Test
    public void savedLinkBudgetComesBackWithItsDescription() {
        MainActivity main = start();
        fill(RF);
        calc(main);
        main.findViewById(R.id.Savebutton).performClick();
        assertEquals("enter your description here", text(main, R.id.HeditText));
        assertEquals(View.VISIBLE, main.findViewById(R.id.Save2button).getVisibility());
        MainActivity.HeditText.setText("roof to mast");
        main.findViewById(R.id.Save2button).performClick();
        assertEquals("roof to mast", main.getSharedPreferences("pref_fileB", 0).getString("Descp", null));

        // After reloading, the RF rows give 13.0 again on CALC, and HeditText shows the stored
        // description instead of the usual result text.
        main = viaHelp(main, 0, MainActivity.MY_LB_NUMB);
        assertEquals("10000", MainActivity.DteditText.getText().toString());
        assertEquals(1, MainActivity.Rbspinner.getSelectedItemPosition());
        calc(main);
        assertEquals("13.0", text(main, R.id.EbtextView));
        assertEquals("roof to mast", text(main, R.id.HeditText));

        main = viaHelp(main, 1, 1);
        fill(FSO);
        calc(main);
        main.findViewById(R.id.Savebutton).performClick();
        MainActivity.HeditText.setText("laser test");
        main.findViewById(R.id.Save2button).performClick();
        assertEquals("laser test", main.getSharedPreferences("pref_fileC", 0).getString("Descp", null));
        main = viaHelp(main, 1, MainActivity.MY_FSOLB_NUMB);
        calc(main);
        assertEquals("501.5", text(main, R.id.EbtextView));
        assertEquals("laser test", text(main, R.id.HeditText));
    }

    /**
     * Picking mode 1 sets FSOlb at once and shrinks the entry list from 11 to 6. Mode 2 shows the
     * About text in blue, leaves the FSO list in place, and does not change FSOlb when the screen
     * pauses.
     */
    @Test
    public void helpScreenModeSpinnerSwapsTheExamples() {
        ActivityController<DisplayHelp> controller = open(start(), R.id.buttonHELP, DisplayHelp.class);
        DisplayHelp help = controller.get();
        assertEquals(11, DisplayHelp.Hspinner.getCount());
        DisplayHelp.Mspinner.setSelection(1);
        idle();
        assertEquals(6, DisplayHelp.Hspinner.getCount());
        assertEquals(1, MainActivity.FSOlb);
        DisplayHelp.Mspinner.setSelection(2);
        idle();
        TextView about = help.findViewById(R.id.EGtextView);
        assertEquals(help.getString(R.string.aboutText), about.getText().toString());
        assertEquals(Color.BLUE, about.getCurrentTextColor());
        assertEquals(6, DisplayHelp.Hspinner.getCount());
        controller.pause();
        assertEquals(1, MainActivity.FSOlb);   // About is no mode: leaving the screen keeps FSO
    }

    /**
     * Entry 3 of the RF list fills the rows itself, here with 500 W, Rb position 2 and Ts position
     * 1. Position 1 is a noise figure in dB, as RulesTest shows.
     */
    @Test
    public void exampleFillsTheMainScreenAndExplainsItself() {
        MainActivity main = viaHelp(start(), 0, 3);
        assertEquals("500", MainActivity.PteditText.getText().toString());
        assertEquals(2, MainActivity.Rbspinner.getSelectedItemPosition());
        assertEquals(1, MainActivity.Tsspinner.getSelectedItemPosition());
        calc(main);
        // 27.0 dBW + 3 + 10 - 20 log10(4 pi 3e4 / 0.5) - 5 = -82.56 dBW; Ts = 290 * 10^0.2 = 459.6 K;
        // Eb/N0 = -82.56 + 201.98 - 66.99 = 52.4 dB
        assertEquals("52.4", text(main, R.id.EbtextView));
        assertEquals(main.getString(R.string.EG3_Text), text(main, R.id.HeditText));
    }

    /**
     * FSO mode relabels Fc as a wavelength, swaps Eb/N0 for PPB, and gives Gt four units. It hides
     * the Ts row and the bandwidth button, since FSO has no system temperature input.
     */
    @Test
    public void modeSwitchGivesTheFsoScreen() {
        MainActivity main = viaHelp(start(), 1, 1);
        assertEquals(1, MainActivity.FSOlb);
        assertEquals("PPB", text(main, R.id.Eb_textView));
        assertEquals("Lam", text(main, R.id.FctextView));
        assertEquals("wavelength", MainActivity.FceditText.getHint().toString());
        assertEquals(4, MainActivity.Gtspinner.getCount());
        for (int id : new int[] {R.id.TseditText, R.id.Tsspinner, R.id.TstextView, R.id.buttonBW}) {
            assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
        }
    }

    /**
     * Before any CALC the diagram shows its placeholder text with the RF image. After the RF run
     * it reports EIRP = 10 + 3 = 13.0 dBW, a distance with digit grouping, and G/T = 10 - 10
     * log10(290) = -14.62 dB/K. The final line is blue for class 2.
     */
    @Test
    public void diagramSummarisesTheResult() {
        MainActivity main = start();
        DiagramActivity diagram = open(main, R.id.buttonDIAG, DiagramActivity.class).get();
        assertTrue(text(diagram, R.id.textViewCH).startsWith("This diagram will summarise"));
        assertEquals(View.VISIBLE, diagram.findViewById(R.id.imageView).getVisibility());
        fill(RF);
        calc(main);
        diagram = open(main, R.id.buttonDIAG, DiagramActivity.class).get();
        assertTrue(text(diagram, R.id.textViewTX).endsWith("EIRP is 13.0 dBW"));
        assertTrue(text(diagram, R.id.textViewCH).contains("10,000.0 km"));
        assertTrue(text(diagram, R.id.textViewRX).endsWith("G/T is -14.6 dB/K"));
        assertEquals("The final Eb/N0 is 13.0 dB/Hz", text(diagram, R.id.textViewEB));
        assertEquals(Color.BLUE, ((TextView) diagram.findViewById(R.id.textViewEB)).getCurrentTextColor());
    }

    /**
     * With class 0 the bandwidth screen shows BW_Text0. 2^7.1 gives (137.19 - 1) / 7.1 = 19.18,
     * below 19.9, while 7.2 gives 20.28, so 7.2 is the first tenth to pass. The bandwidth is
     * 100000 / 7.2 = 13888.9 Hz.
     */
    @Test
    public void bandwidthForAGoodResult() {
        MainActivity main = start();
        assertEquals(main.getString(R.string.BW_Text0), text(open(main, R.id.buttonBW, BWActivity.class).get(), R.id.textView3));
        fill(RF);
        calc(main);
        BWActivity bw = open(main, R.id.buttonBW, BWActivity.class).get();
        // (2^x - 1) / x first reaches 10^1.299 = 19.9 at x = 7.2; 100000 bit/s / 7.2 = 13.89 kHz
        assertTrue(text(bw, R.id.textViewSE).contains("efficiancy is 7.2 (info) bits/sec/Hz"));
        assertTrue(text(bw, R.id.textViewSE).endsWith("13.89 kHz"));
        // A fresh BWActivity built without an intent, with the class set to 3, shows BW_Text3 and
        // no efficiency line, so the screen takes its case from the static result class.
        MainActivity.setResultEb(3);
        bw = Robolectric.buildActivity(BWActivity.class).setup().get();
        assertEquals(bw.getString(R.string.BW_Text3), text(bw, R.id.textView3));
        assertEquals("", text(bw, R.id.textViewSE));
    }

    /**
     * Sends only a down event at the origin, which is enough to trigger the spinner's touch help.
     * The event is never recycled.
     */
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
