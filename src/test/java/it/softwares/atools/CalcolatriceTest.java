/*
 * Robolectric tests of the calculator, driven through its keys as a user would. tap finds a key by
 * its label and hold long-presses a key by id. Results are read from the display TextViews: disp
 * holds the value, dispOP the expression, dispM the memory and dispT the base. Each start() builds
 * a fresh activity, so one test can check several independent sums. A negative value is shown with
 * a leading middle dot, as 2-5 giving ·3 shows.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalcolatriceTest {

    /**
     * Replaced on every start(), so a check only sees state from keys pressed after the latest
     * start.
     */
    private calcolatrice activity;

    private void start() {
        activity = Robolectric.buildActivity(calcolatrice.class).setup().get();
    }

    /** Taps the key labelled so (an ImageButton's label is its content description), not a display. */
    private void tap(String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text or description contains the label, ignoring
        // case, so the loop below keeps only an exact match.
        activity.getWindow().getDecorView().findViewsWithText(found, label,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : found) {
            CharSequence text =
                    v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
            // The clickable test leaves out displays that happen to show the same text.
            if (label.contentEquals(text) && v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Taps one single-character key for each character. */
    private void type(String keys) {
        // Each character is one tap, so x multiplies and = evaluates. Keys with longer labels,
        // such as m+, need tap instead.
        for (char key : keys.toCharArray()) tap("" + key);
    }

    private void hold(int id) {
        // Long-press functions are reached by id, because the key's label names only its
        // short-press function.
        activity.findViewById(id).performLongClick();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void computesWithPrecedenceAndParenthesesAndCopies() throws Exception {
        start();
        type("2+3x");
        // ImageButton18 and ImageButton19 held open and close a parenthesis, which gives
        // 2+3x(4-1)x2 = 2+3x3x2 = 2+18 = 20, so multiplication binds before addition.
        hold(R.id.ImageButton18);
        type("4-1");
        hold(R.id.ImageButton19);
        type("x2=");
        assertEquals("2+3x(4-1)x2", shown(R.id.dispOP));
        assertEquals("20", shown(R.id.disp));
        tap("copy");
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.shot(activity, "calcolatrice");
    }

    @Test
    public void memoryAddsSubtractsRecallsAndClears() {
        start();
        type("5");
        // m+ adds the number on the display, not the whole expression: 5, then 3 after +3, gives
        // M=8.0. m- takes the 3 off again, so mr shows 5.
        tap("m+");
        type("+3");
        tap("m+");
        assertEquals("M=8.0", shown(R.id.dispM));
        tap("m-");
        tap("mr");
        assertEquals("5", shown(R.id.disp));
        type("+2");
        // After mc the memory is empty, so mr leaves the 2 on the display and dispM is hidden.
        tap("mc");
        tap("mr");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dispM).getVisibility());
        assertEquals("2", shown(R.id.disp));
        tap("m+");
        // Holding ImageButton17 also empties the memory.
        hold(R.id.ImageButton17);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dispM).getVisibility());
    }

    @Test
    public void longPressesGivePiTrigonometryAndAngles() {
        start();
        // Each hold acts on the value left by the one before: pi, then 180.0, then pi again, then
        // ·1.0 (that is -1). Holding btncanc clears to 0, and ImageButton08 then gives 0.0.
        hold(R.id.ImageButton15);
        assertTrue(shown(R.id.disp).startsWith("3.14159"));
        hold(R.id.ImageButton14);
        assertEquals("180.0", shown(R.id.disp));
        hold(R.id.ImageButton13);
        assertEquals("3.141592653589793", shown(R.id.disp));
        hold(R.id.ImageButton04);
        assertEquals("·1.0", shown(R.id.disp));
        hold(R.id.btncanc);
        assertEquals("0", shown(R.id.disp));
        hold(R.id.ImageButton08);
        assertEquals("0.0", shown(R.id.disp));
    }

    @Test
    public void switchesBasesAndTypesHexLetters() {
        start();
        type("10");
        // In decimal, a long press on ImageButton03 is not consumed and types nothing.
        assertFalse(activity.findViewById(R.id.ImageButton03).performLongClick());
        assertEquals("10", shown(R.id.disp));
        hold(R.id.ImageButton09);
        assertEquals("hex", shown(R.id.dispT));
        assertEquals("A", shown(R.id.disp));
        // In hex, the same long press types A, so the display reads AA, and AA+1 gives AB. AB is
        // 10101011 in binary and 171 in decimal.
        hold(R.id.ImageButton03);
        type("+1=");
        assertEquals("AB", shown(R.id.disp));
        hold(R.id.ImageButton11);
        assertEquals("10101011", shown(R.id.disp));
        hold(R.id.ImageButton10);
        assertEquals("171", shown(R.id.disp));
    }

    @Test
    public void keepsListsAndClearsTheHistory() throws Exception {
        start();
        type("6/4=");
        // The swh menu item shows the history panel, which holds one row per finished calculation:
        // 6/4 with 1.5.
        shadowOf(activity).clickMenuItem(R.id.swh);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layH).getVisibility());
        ListView list = activity.findViewById(R.id.listH);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("6/4", ((TextView) row.findViewById(R.id.calcolo)).getText().toString());
        assertEquals("1.5", ((TextView) row.findViewById(R.id.result)).getText().toString());
        Screens.shot(activity, "calcolatrice_history");
        tap("Clear");
        // Clear asks for confirmation first, so the positive button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted after confirming, before the list and the calc.lis file in appDir
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(new File(activity.appDir, "calc.lis").exists());
        tap("Close");
        assertEquals(View.GONE, activity.findViewById(R.id.layH).getVisibility());
        // The exit menu item finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mendedFaultsGiveTheRightResults() {
        start();
        // Covers a power, a parenthesis opened before any number, and a negative result.
        type("2^3=");
        assertEquals("8", shown(R.id.disp));

        start();
        hold(R.id.ImageButton18);
        type("2+3");
        hold(R.id.ImageButton19);
        type("=");
        assertEquals("5", shown(R.id.disp));

        start();
        type("2-5=");
        assertEquals("·3", shown(R.id.disp));
        type("+1=");
        assertEquals("·2", shown(R.id.disp));
        hold(R.id.ImageButton09);
        // In hex the result -2 shows as 32-bit two's complement, FFFFFFFE, and subtracting 1 gives
        // FFFFFFFD.
        assertEquals("FFFFFFFE", shown(R.id.disp));
        type("-1=");
        assertEquals("FFFFFFFD", shown(R.id.disp));

        start();
        type("-5");
        assertEquals("·5", shown(R.id.disp));
        // Holding imageButton1 on -5 gives 0.9589242746631385, which is the sine of -5 radians.
        hold(R.id.imageButton1);
        assertEquals("0.9589242746631385", shown(R.id.disp));

        start();
        // 25000001 needs more bits than a float's 24-bit mantissa holds, so every digit must come
        // out exact.
        type("5000x5000+1=");
        assertEquals("25000001", shown(R.id.disp));
    }

    @Test
    public void typedZeroCountsAndARootEndsTheExpression() {
        // A typed 0 takes part like any other digit: 9-3x0 is 9 and 2^0 is 1. In 5+x3, the second
        // operator replaces the first, giving 5x3 = 15.
        String[][] sums = {{"5x0=", "0"}, {"9-3x0=", "9"}, {"2^0=", "1"}, {"2x0+3=", "3"},
                {"5x0-1=", "·1"}, {"5+x3=", "15"}};
        for (String[] sum : sums) {
            start();
            type(sum[0]);
            assertEquals(sum[0], sum[1], shown(R.id.disp));
        }
        start();
        type("6.25");
        // The root key shows 0 until = evaluates it: the square root of 6.25 is 2.5.
        tap("√");
        assertEquals("0", shown(R.id.disp));
        type("=");
        assertEquals("2.5", shown(R.id.disp));
    }

    @Test
    public void readsExponentsAndSignsBack() {
        start();
        // The square root of 0.0000001 is about 0.00031622777, which is small enough to come back
        // in exponent form. Adding 1 gives 1.0003162278, shown to ten decimals.
        type("0.0000001");
        tap("√");
        type("+1=");
        assertEquals("1.0003162278", shown(R.id.disp));

        start();
        type("5+3");
        // del removes the 3, and x then replaces the +, so the sum is 5x2 = 10.
        tap("del");
        type("x2=");
        assertEquals("10", shown(R.id.disp));

        start();
        type("5");
        // m- on an empty memory stores -5, which mr recalls as ·5; ·5+3 gives ·2.
        tap("m-");
        tap("mr");
        assertEquals("·5", shown(R.id.disp));
        type("+3=");
        assertEquals("·2", shown(R.id.disp));

        start();
        type("-5");
        // del here removes the 5, and the remaining minus has no effect on the sum: 2 is shown.
        tap("del");
        type("+2=");
        assertEquals("2", shown(R.id.disp));

        start();
        // A minus and a point with no digits count as nothing, so the sum is 1.
        type("-.+1=");
        assertEquals("1", shown(R.id.disp));
    }
}
