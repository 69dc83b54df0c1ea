/*
 * Drives the calculator screen under Robolectric and checks the loan figures it shows. Each test
 * starts from a freshly set-up activity, changes the views the way a user would, and then reads
 * the resulting text back. Moving the bars sets the rate and the term, typing fills the amount or
 * rate box, and clicking calculate_tips resets the screen. The expected instalment, total and
 * interest strings act as fixed reference values for that arithmetic.
 */
package com.example.gurpinder.emicalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void startCalculator() {
        // setup() runs the activity through creation and resume, so the layout and its listeners
        // are live before any test touches a view.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        EditText box = activity.findViewById(id);
        // The box takes focus before the text is set, matching a user typing into it, so listeners
        // that act on the focused box respond as in real use.
        box.requestFocus();
        box.setText(value);
    }

    private void move(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    private void assertResults(String instalment, String total, String interest) {
        assertEquals(instalment, text(R.id.tip_per_person_result));
        assertEquals(total, text(R.id.total_tip_result));
        assertEquals(interest, text(R.id.total_to_pay_result));
    }

    @Test
    public void launcherOpensCalculatorWithEveryView() {
        // Resolving the package's launch intent checks that the manifest opens this activity, not
        // just that it can be built.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(activity.getSupportActionBar());
        int[] ids = {R.id.bill_value, R.id.editsekbar, R.id.seekBar, R.id.seekBar_one, R.id.split_num,
                R.id.tnumber, R.id.total_to_pay_result, R.id.total_tip_result, R.id.tip_per_person_result,
                R.id.tip_percent, R.id.split_number, R.id.calculate_tips};
        for (int id : ids) {
            assertNotNull(activity.findViewById(id));
        }
    }

    @Test
    public void amountGivesInstalmentTotalAndInterest() {
        // The rate bar's progress is the rate times 100, so 1200 is shown as 12 and 500 as 5.
        move(R.id.seekBar, 1200);
        move(R.id.seekBar_one, 12);
        type(R.id.bill_value, "1000");
        // These match standard amortization: with 1% a month over 12 months,
        // 1000·0.01·1.01^12/(1.01^12−1) ≈ 88.849. Twelve unrounded instalments come to 1066.19,
        // one more than 12 × 88.85, and the interest is 1066.19 − 1000.
        assertResults("88.85", "1066.19", "66.19");
        assertEquals("12", text(R.id.split_number));
        assertEquals("1", text(R.id.split_num));
        assertEquals("0", text(R.id.tnumber));

        // a lone point leaves the results; a fractional amount is used as typed
        type(R.id.bill_value, ".");
        assertResults("88.85", "1066.19", "66.19");
        type(R.id.bill_value, "1000.5");
        assertResults("88.89", "1066.72", "66.22");
    }

    @Test
    public void rateSeekbarShowsRateAndResultsFollow() {
        move(R.id.seekBar_one, 12);
        type(R.id.bill_value, "1000");
        move(R.id.seekBar, 1200);
        assertEquals("12", text(R.id.tip_percent));
        assertEquals("12", text(R.id.editsekbar));
        assertResults("88.85", "1066.19", "66.19");
    }

    @Test
    public void termSeekbarShowsMonthsYearsAndResultsFollow() {
        type(R.id.bill_value, "1000");
        move(R.id.seekBar_one, 30);
        assertEquals("30", text(R.id.split_number));
        // A 30-month term is split into 2 years and 6 months. A 12-month term gives 1 and 0.
        assertEquals("2", text(R.id.split_num));
        assertEquals("6", text(R.id.tnumber));
        assertResults("37.81", "1134.34", "134.34");
    }

    @Test
    public void typedRateIsUsedAndStaysTheRateInUse() {
        type(R.id.bill_value, "1000");
        move(R.id.seekBar, 1200);
        move(R.id.seekBar_one, 30);
        // A typed rate of 9 replaces the bar's 12 for the results, giving 37.35 over 30 months.
        type(R.id.editsekbar, "9");
        assertResults("37.35", "1120.44", "120.44");
        // Changing the term afterwards still uses 9, not the bar's 12.
        move(R.id.seekBar_one, 24);
        assertEquals("9", text(R.id.tip_percent));
        assertResults("45.68", "1096.43", "96.43");
    }

    @Test
    public void resetClearsAmountAndResultsAndSetsRateAndTerm() {
        type(R.id.bill_value, "1000");
        // Clicking this view resets the screen rather than calculating.
        activity.findViewById(R.id.calculate_tips).performClick();
        assertEquals("", text(R.id.bill_value));
        assertResults("", "", "");
        assertEquals("5", text(R.id.tip_percent));
        assertEquals("5", text(R.id.editsekbar));
        assertEquals("30", text(R.id.split_number));
        assertEquals(500, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());

        // with the rate box focused after a typed rate, the shown rate still follows the reset
        type(R.id.bill_value, "1000");
        move(R.id.seekBar, 1200);
        type(R.id.editsekbar, "9");
        activity.findViewById(R.id.calculate_tips).performClick();
        assertEquals("5", text(R.id.tip_percent));
        assertEquals("5", text(R.id.editsekbar));
    }

    @Test
    public void removeTrailingZeroDropsOnlyAnAllZeroFraction() {
        // Only an all-zero fraction is removed, along with its point. Other fractions keep every
        // digit.
        assertEquals("2", activity.removeTrailingZero("2.00"));
        assertEquals("2.50", activity.removeTrailingZero("2.50"));
        assertEquals("2.05", activity.removeTrailingZero("2.05"));
        assertEquals("12", activity.removeTrailingZero("12"));
    }

    @Test
    public void emptyAmountOrUnreadableRateLeavesResults() {
        move(R.id.seekBar_one, 12);
        move(R.id.seekBar, 1200);
        type(R.id.bill_value, "1000");
        // Clearing the amount leaves the last results unchanged instead of blanking or zeroing
        // them.
        type(R.id.bill_value, "");
        assertResults("88.85", "1066.19", "66.19");

        type(R.id.bill_value, "1000");
        type(R.id.editsekbar, "");
        assertResults("88.85", "1066.19", "66.19");
        type(R.id.editsekbar, ".");
        assertResults("88.85", "1066.19", "66.19");
    }

    @Test
    public void resetWithNoAmountDoesNothing() {
        move(R.id.seekBar, 1200);
        // With no amount entered, the reset click leaves the rate bar and the shown rate as they
        // were.
        activity.findViewById(R.id.calculate_tips).performClick();
        assertEquals(1200, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
        assertEquals("12", text(R.id.tip_percent));
    }
}
