/*
 * Checks each row's unit conversions one entry at a time. It starts from a fixed base fill,
 * re-enters one row, presses CALC and reads that row's dB column, so later asserts depend on what
 * earlier ones left in the rows. It probes the result-class thresholds just below and above each
 * bound in RF and FSO mode. It also calls erf, bpskber and maxSE directly on built activities.
 */
package org.cydador.test4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules that the jobs rest on: unit conversions, result classes, erf, BER and spectral efficiency. */
public class RulesTest extends AppTest {

    /**
     * Row indices in the order used by AppTest.enter.
     */
    static final int PT = 0, GT = 1, GR = 2, FC = 3, DT = 4, IL = 5, RB = 6, TS = 7;

    /** Enters one row, presses CALC and gives the dB column that the id names. */
    static String column(MainActivity main, int id, int row, String entry) {
        enter(row, entry);
        calc(main);
        return text(main, id);
    }

    @Test
    public void rfUnitConversions() {
        MainActivity main = start();
        // The base fill makes each column easy to read. It has 0 dBW, no gains or insertion loss,
        // 300 MHz so that lambda is 1 m, a path loss of 1 dB entered directly, 1 bit/s and 290 K.
        fill("0 1", "0 0", "0 0", "300 0", "1 3", "0 0", "1 0", "290 0");
        assertEquals("0.0", column(main, R.id.PtutextView, PT, "30 2"));     // dBm - 30
        assertEquals("7.0", column(main, R.id.PtutextView, PT, "7 1"));      // dBW as it is
        assertEquals("20.0", column(main, R.id.PtutextView, PT, "100 0"));   // 10 log10(100 W)
        // 10 log10(0.55 (pi 1 m / lambda)^2): 7.3 dBi at 300 MHz (lambda 1 m), 27.3 dBi at 3 GHz
        assertEquals("7.3", column(main, R.id.GtutextView, GT, "1 1"));
        // Position 1 of Fc is GHz. 3 GHz gives lambda 0.1 m and adds 20 dB to the gain, and Fc is
        // put back before the distance asserts, because path loss depends on lambda.
        enter(FC, "3 1");
        assertEquals("27.3", column(main, R.id.GrutextView, GR, "1 1"));
        enter(FC, "300 0");
        assertEquals("-245.5", column(main, R.id.DtutextView, DT, "1 1"));   // 20 log10(4 pi 1.496e11 m / 1 m)
        assertEquals("-82.0", column(main, R.id.DtutextView, DT, "1000 2")); // 20 log10(4 pi 1000 m / 1 m)
        assertEquals("-150.0", column(main, R.id.DtutextView, DT, "150 3")); // loss entered in dB
        assertEquals("-4.0", column(main, R.id.ILu2textView, IL, "4 0"));
        assertEquals("-33.0", column(main, R.id.RbutextView, RB, "2 1"));    // -10 log10(2000 bit/s)
        assertEquals("-60.0", column(main, R.id.RbutextView, RB, "1 2"));    // -10 log10(1e6 bit/s)
        // NF 3 dB: Ts = 290 * 10^0.3 = 578.6 K, N0 = -10 log10(1.38e-23 * 578.6) = 201.0
        assertEquals("201.0", column(main, R.id.Tsu2textView, TS, "3 1"));
    }

    @Test
    public void fsoUnitConversions() {
        MainActivity main = viaHelp(start(), 1, 1);
        // FSO base: 1 W, a 1 mrad beam, a receive gain of 50 dB entered directly (position 2),
        // 1000 nm, a 1 km path, no loss and 1 bit/s.
        fill("1 0", "1 1", "50 2", "1000 0", "1 0", "0 0", "1 0");
        // divergence theta gives 10 log10(10.08 / theta^2), theta in rad
        assertEquals("110.0", column(main, R.id.GtutextView, GT, "10 0"));   // 10 µrad
        assertEquals("70.0", column(main, R.id.GtutextView, GT, "1 1"));     // 1 mrad
        // 10 log10(10.08 / (0.01745)^2) = 10 log10(33100) = 45.2.
        assertEquals("45.2", column(main, R.id.GtutextView, GT, "1 2"));     // 1 degree = 17.45 mrad
        // an aperture D gives 10 log10(0.63 (pi D / lambda)^2): 107.9 dB for 10 cm at 1000 nm
        assertEquals("107.9", column(main, R.id.GtutextView, GT, "10 3"));
        assertEquals("107.9", column(main, R.id.GrutextView, GR, "10 0"));
        assertEquals("107.9", column(main, R.id.GrutextView, GR, "0.1 1"));
        assertEquals("50.0", column(main, R.id.GrutextView, GR, "50 2"));
    }

    @Test
    public void rfResultClassBounds() {
        // Each loss is entered in dB, so Eb/N0 = 203.98 - loss. Class 1 ends between -1.62 and
        // -1.52 dB, and class 3 starts between 29.98 and 30.08 dB.
        MainActivity main = start();
        // 0 dBW, no gains or losses, 1 bit/s, 290 K: Eb/N0 = 203.98 - path loss
        String[] losses = {"205.6", "205.5", "174.0", "173.9"};   // -1.62, -1.52, 29.98, 30.08 dB
        int[] classes = {1, 2, 2, 3};
        fill("0 1", "0 0", "0 0", "300 0", "0 3", "0 0", "1 0", "290 0");
        for (int i = 0; i < losses.length; i++) {
            column(main, R.id.EbtextView, DT, losses[i] + " 3");
            assertEquals(losses[i], classes[i], MainActivity.getResultEb());
        }
        // The loop ends in class 3, which shows the high Eb text. Going back below the lower bound
        // shows the low one.
        assertEquals(main.getString(R.string.highEbText), text(main, R.id.HeditText));
        column(main, R.id.EbtextView, DT, "205.6 3");
        assertEquals(main.getString(R.string.lowEbText), text(main, R.id.HeditText));
    }

    /**
     * In FSO, PPB values just under 1 and just over 1000 both give class 1. Only the span between
     * the two bounds gives class 2.
     */
    @Test
    public void fsoResultClassBounds() {
        MainActivity main = viaHelp(start(), 1, 1);
        // 0 dBW, 1 mrad (70.03 dB), 0 dB Rx, 1000 nm, 1 bit/s: PPB = 10^((70.03 - loss) / 10) / 1.9878e-19
        String[] losses = {"257.1", "257.0", "227.1", "227.0"};   // PPB 0.99, 1.01, 988.8, 1011.8
        int[] classes = {1, 2, 2, 1};
        fill("0 1", "1 1", "0 2", "1000 0", "0 3", "0 0", "1 0");
        for (int i = 0; i < losses.length; i++) {
            column(main, R.id.EbtextView, DT, losses[i] + " 3");
            assertEquals(losses[i], classes[i], MainActivity.getResultEb());
        }
    }

    @Test
    public void erfBerAndSpectralEfficiency() {
        MainActivity main = start();
        // erf is odd, so the negative argument checks the sign handling.
        assertEquals(0.5205, main.erf(0.5), 1e-4);
        assertEquals(-0.5205, main.erf(-0.5), 1e-4);
        assertEquals(9.74e-6, main.bpskber(9.6), 0.01e-6);   // 0.5 erfc(sqrt(10^0.96))
        BWActivity bw = Robolectric.buildActivity(BWActivity.class).setup().get();
        assertEquals(2.7, bw.maxSE(3.0), 1e-9);               // (2^x - 1) / x first reaches 1.995 at 2.7
        // An input below zero returns -999.0 rather than a search result.
        assertEquals(-999.0, bw.maxSE(-0.1), 0);
    }
}
