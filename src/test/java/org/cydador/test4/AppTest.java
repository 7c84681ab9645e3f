/*
 * Sets up the Robolectric tests. Before each test it zeroes MainActivity's static counters, then
 * builds the main screen. It follows the main screen's buttons to the screens they start, using
 * the next started intent. It drives the eight input rows by text and unit spinner position. The
 * boxes and spinners are static fields of MainActivity, so enter and fill work only after a
 * MainActivity has been set up, and they act on whichever one was built last. viaHelp builds a new
 * main screen from the help screen's Up intent, so callers must carry on with the instance it
 * returns.
 */
package org.cydador.test4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the job and rule tests share: fresh statics, the screens as the app opens them, the rows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static fields outlive a single test in the same JVM, so every test starts with mode 0 and
     * result class 0. JobsTest also calls this directly to imitate a fresh process before start(),
     * which leaves only the saved preferences as a source of state.
     */
    @Before
    public void resetStatics() {
        MainActivity.FSOlb = 0;
        MainActivity.globalVariable = 0;
        MainActivity.resultEb = 0;
        MainActivity.globEb = 0;
        MainActivity.globRb = 0;
    }

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners exist before the test touches the statics.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen that a button of the main screen starts. */
    static <T extends Activity> ActivityController<T> open(MainActivity main, int button, Class<T> screen) {
        // The click only queues the intent. Robolectric's shadow hands it back, and it is null if
        // the button started nothing, which makes the next line throw.
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The captured intent is used to build the screen, so any extras the button put in reach
        // it.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** HELP, then the mode and the entry on the help screen, then Up to a new main screen. */
    static MainActivity viaHelp(MainActivity main, int mode, int entry) {
        ActivityController<DisplayHelp> help = open(main, R.id.buttonHELP, DisplayHelp.class);
        // The help entries depend on the mode: 11 in RF and 6 in FSO, as JobsTest shows. The mode
        // is therefore applied and idled before the entry index is chosen.
        DisplayHelp.Mspinner.setSelection(mode);
        idle();
        DisplayHelp.Hspinner.setSelection(entry);
        idle();
        // The Up intent is read before the menu click and the teardown, while the activity is
        // still alive. The assertTrue checks that the home item was handled.
        Intent up = help.get().getSupportParentActivityIntent();
        assertTrue(shadowOf(help.get()).clickMenuItem(android.R.id.home));
        // Runs the help screen's pause, stop and destroy before the new main screen is created, so
        // whatever it sets on leaving is in place when that screen reads the statics.
        help.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, up).setup().get();
    }

    /** Lets the spinners lay out, which calls their selection listeners. */
    static void idle() {
        // Under Robolectric's paused looper, posted work such as spinner selection callbacks runs
        // only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters "value position" in the rows Pt, Gt, Gr, Fc, Dt, IL, Rb, Ts, in that order. */
    static void fill(String... rows) {
        // Fewer than eight entries leave the later rows untouched. The FSO sets give seven.
        for (int i = 0; i < rows.length; i++) enter(i, rows[i]);
    }

    /** Enters "value position" in one row, counted as in fill. */
    static void enter(int row, String entry) {
        // The order of these two arrays defines the row numbers used by fill, enter and
        // RulesTest's constants, so both must stay in step.
        EditText[] boxes = {MainActivity.PteditText, MainActivity.GteditText, MainActivity.GreditText,
                MainActivity.FceditText, MainActivity.DteditText, MainActivity.ILeditText,
                MainActivity.RbeditText, MainActivity.TseditText};
        Spinner[] units = {MainActivity.Ptspinner, MainActivity.Gtspinner, MainActivity.Grspinner,
                MainActivity.Fcspinner, MainActivity.Dtspinner, MainActivity.ILspinner,
                MainActivity.Rbspinner, MainActivity.Tsspinner};
        // The entry must be the value, one space, then an integer position. A missing position
        // throws ArrayIndexOutOfBoundsException, and a non-integer one throws
        // NumberFormatException.
        String[] parts = entry.split(" ");
        boxes[row].setText(parts[0]);
        units[row].setSelection(Integer.parseInt(parts[1]));
    }

    static void calc(MainActivity main) {
        main.findViewById(R.id.Calcbutton).performClick();
    }

    static String text(Activity screen, int id) {
        // Trimmed so that padding around a shown value does not affect exact comparisons.
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }
}
