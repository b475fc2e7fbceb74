/*
 * Drives the mobile recharge flow under Robolectric: each test logs in, opens RechargeActivity
 * (through the Home screen or directly), fills the operator and circle spinners and the number and
 * amount fields, presses recharge, and checks the toast, dialog and RechargeStatusActivity that
 * follow. The helper recharge() also asserts the spinner contents, so every test built on it stops
 * early if the operator or circle lists change. Results are read back through view holders, the
 * main Looper and Sharepraf.
 */
package com.selriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selriren.activity.HomeActivity;
import com.selriren.activity.RechargeActivity;
import com.selriren.activity.RechargeStatusActivity;
import com.selriren.dialog.BrowsePlanDialog;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 5, 6 and 7: mobile recharge, browse plans and the status screen. */
public class RechargeTest extends AppTest {

    /** Opens RechargeActivity from the Home tab once its spinners are filled. */
    RechargeActivity recharge() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.mobile_recharge);
        RechargeActivity recharge = next(home, RechargeActivity.class);
        // The spinner lists are filled after setup, so the test waits until neither list is null;
        // reading them right away would hit a null list.
        MaterialSpinner operators = recharge.findViewById(R.id.operator_sv), circles = recharge.findViewById(R.id.circle_sv);
        waitFor(() -> operators.getItems() != null && circles.getItems() != null);
        // Operator index 3 must be Jio because pickJioMumbai and ReportTest pick operator 3 by
        // position; a reordered list would make them recharge another operator.
        assertEquals("Jio", operators.getItems().get(3));
        assertEquals(4, circles.getItems().size());
        return recharge;
    }

    /**
     * Picks by position only, so it relies on the order recharge() asserts: operator index 3 and
     * circle index 1 of the four circles.
     */
    void pickJioMumbai(RechargeActivity recharge) {
        pick(recharge.findViewById(R.id.operator_sv), 3);
        pick(recharge.findViewById(R.id.circle_sv), 1);
    }

    @Test
    public void aPickedPlanIsRechargedAndDebited() {
        RechargeActivity recharge = recharge();
        pickJioMumbai(recharge);
        click(recharge, R.id.browse_plan);
        // The plan dialog is found by the tag it is shown under; the same lookup returning null
        // later proves it closed.
        BrowsePlanDialog plans = (BrowsePlanDialog) recharge.getSupportFragmentManager().findFragmentByTag("TAG");
        TabLayout tabs = plans.getView().findViewById(R.id.plan_tabs);
        // The tabs appear only once the plans have loaded, so the test waits for all three before
        // selecting the Data tab.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Data", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        // Robolectric runs posted work only when the main looper is idled, so the tab change must
        // be flushed before the pager's current item is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = plans.getView().findViewById(R.id.plan_pager);
        assertEquals(1, pager.getCurrentItem());
        // Takes the pager's second child as the Data page's list, which holds only while pages are
        // attached in tab order.
        RecyclerView page = (RecyclerView) pager.getChildAt(1);
        // findViewHolderForAdapterPosition returns null until the list binds its first row, so
        // this waits for that binding.
        waitFor(() -> page.findViewHolderForAdapterPosition(0) != null);
        assertEquals("₹61", text(page.findViewHolderForAdapterPosition(0).itemView, R.id.plan_amount));
        // Clicking a plan must copy its amount without the rupee sign into the amount field and
        // close the dialog: ₹61 becomes 61.
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("61", text(recharge, R.id.et_recharge_amount));
        assertNull(recharge.getSupportFragmentManager().findFragmentByTag("TAG"));

        type(recharge, R.id.et_mobile_number, "9876543210");
        click(recharge, R.id.recharge_btn);
        // The toast is expected to begin with the success message for ₹61; the positive button of
        // the result dialog then leads to the status screen while the recharge screen finishes.
        waitFor(() -> toast() != null && toast().startsWith("Recharge of ₹61"));
        press(DialogInterface.BUTTON_POSITIVE);
        RechargeStatusActivity status = next(recharge, RechargeStatusActivity.class);
        assertTrue(recharge.isFinishing());
        assertEquals("Payment Successful", text(status, R.id.status_txt));
        assertEquals("9876543210", text(status, R.id.tv_customer_mobile_no));
        assertEquals("61", text(status, R.id.tv_amount));
        // Only a successful recharge carries a reference; the failure test expects "-" in this
        // field.
        assertNotEquals("-", text(status, R.id.tv_reference_no));
        click(status, R.id.ho_home_btn);
        assertTrue(status.isFinishing());

        // A new Home screen is set up so the balance is refreshed; 4939 is the 5000 WalletTest
        // starts from less the 61 just paid, read from Sharepraf where the app is expected to keep
        // it.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "4939".equals(Sharepraf.getString(Helper.WALLET_BALANCE, "")));
    }

    /** The spinners show Airtel and Delhi NCR before any pick; two recharges are two requests. */
    @Test
    public void theShownOperatorAndCircleAreRechargedTwice() {
        logIn();
        for (String amount : new String[]{"10", "20"}) {
            // Built directly, without Home, and rebuilt for each amount so the second recharge
            // starts from a fresh screen.
            RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            waitFor(() -> ((MaterialSpinner) recharge.findViewById(R.id.circle_sv)).getItems() != null);
            type(recharge, R.id.et_mobile_number, "9876543210");
            type(recharge, R.id.et_recharge_amount, amount);
            click(recharge, R.id.recharge_btn);
            // Each amount must give its own success toast; ApiServer.recharge answers 409 to a
            // repeated partner_request_id, so the second attempt passes only if it sends a new
            // one.
            waitFor(() -> ("Recharge of ₹" + amount + " to 9876543210 successful").equals(toast()));
        }
    }

    @Test
    public void anEmptyOrShortNumberIsRefused() {
        RechargeActivity recharge = recharge();
        // The toast is read at once, with no wait, so an empty number and a nine-digit number must
        // both be refused with their own messages before any request.
        click(recharge, R.id.recharge_btn);
        assertEquals("Enter Mobile Number", toast());
        type(recharge, R.id.et_mobile_number, "987654321");
        click(recharge, R.id.recharge_btn);
        assertEquals("Enter valid mobile number", toast());
    }

    @Test
    public void aRechargeTheWalletCannotCoverEndsOnTheFailureForm() {
        RechargeActivity recharge = recharge();
        pickJioMumbai(recharge);
        type(recharge, R.id.et_mobile_number, "9876543210");
        // 6000 is more than the 5000 balance WalletTest expects at the start, so the recharge
        // cannot be covered; only the result dialog is awaited, not a toast.
        type(recharge, R.id.et_recharge_amount, "6000");
        click(recharge, R.id.recharge_btn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(DialogInterface.BUTTON_POSITIVE);
        RechargeStatusActivity status = next(recharge, RechargeStatusActivity.class);
        assertEquals("Payment Failed", text(status, R.id.status_txt));
        // A failed recharge shows "-" for the reference but still echoes the amount typed.
        assertEquals("-", text(status, R.id.tv_reference_no));
        assertEquals("6000", text(status, R.id.tv_amount));
        click(status, R.id.back_btn);
        assertTrue(status.isFinishing());
    }

    @Test
    public void aRequestErrorShowsTheServersMessage() {
        RechargeActivity recharge = recharge();
        pickJioMumbai(recharge);
        type(recharge, R.id.et_mobile_number, "9876543210");
        // No amount is typed, so the recharge is refused; the dialog must carry the server's own
        // text, the message ApiServer.amount throws for an empty amount.
        click(recharge, R.id.recharge_btn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Enter a valid amount", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the error is expected to close the recharge screen rather than leave it open.
        assertTrue(recharge.isFinishing());
    }
}
