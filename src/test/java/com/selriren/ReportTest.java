/*
 * Checks the report screens against records the tests create first: a recharge for the mobile
 * recharge report and a transfer for the money transfer report, then a date range two days back
 * that must empty each list. Reports open from the Home screen's report tab through reportTab(),
 * twoDaysBack() sets both ends of the range with the date pickers, and firstRow() is the shared
 * wait for a list's first row. The last test only checks that the bus tickets screen opens.
 */
package com.selriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selriren.activity.BusTicketsActivity;
import com.selriren.activity.HomeActivity;
import com.selriren.activity.RechargeActivity;
import com.selriren.activity.TransferAmountActivity;
import com.selriren.activity.reports.MobileRechargesReportActivity;
import com.selriren.activity.reports.MoneyTransferReportActivity;
import com.selriren.activity.reports.SearchActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 16 to 19: the reports, the search screen and bus tickets. */
public class ReportTest extends AppTest {

    /**
     * Sets up a new Home screen and switches to its report tab; it does not log in, so callers log
     * in first.
     */
    HomeActivity reportTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ly_report);
        return home;
    }

    /** Picks start and end two days back, where the server finds nothing. */
    static Calendar twoDaysBack(Activity report) {
        // Two days before now, so a record made during the test, stamped with today's time, lies
        // outside the range.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DATE, -2);
        // Start is set before end, each through its own date picker confirmed with the positive
        // button.
        for (int id : new int[]{R.id.start_date_ly, R.id.end_date_ly}) {
            click(report, id);
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(past.get(Calendar.YEAR), past.get(Calendar.MONTH), past.get(Calendar.DAY_OF_MONTH));
            press(DialogInterface.BUTTON_POSITIVE);
        }
        // Returned so the caller can compare the end date label with it.
        return past;
    }

    static RecyclerView.ViewHolder firstRow(RecyclerView rows) {
        // The view holder stays null until row 0 is bound, so this wait also fails when the list
        // stays empty.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aRechargeMadeTodayShowsAndAnEmptyRangeSaysSo() {
        logIn();
        // Built directly with operator 3 and circle 1 as in RechargeTest; only the result dialog
        // is awaited, since the report needs just the recorded row.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> ((MaterialSpinner) recharge.findViewById(R.id.circle_sv)).getItems() != null);
        pick(recharge.findViewById(R.id.operator_sv), 3);
        pick(recharge.findViewById(R.id.circle_sv), 1);
        type(recharge, R.id.et_mobile_number, "9876543210");
        type(recharge, R.id.et_recharge_amount, "61");
        click(recharge, R.id.recharge_btn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        HomeActivity home = reportTab();
        click(home, R.id.recharge_report);
        MobileRechargesReportActivity report = next(home, MobileRechargesReportActivity.class);
        RecyclerView rows = report.findViewById(R.id.rv_transaction);
        RecyclerView.ViewHolder row = firstRow(rows);
        // The row must show the operator name, the SUCCESS status a covered recharge gets, and the
        // amount 61 with two decimals.
        assertEquals("Jio", text(row.itemView, R.id.tv_operator));
        assertEquals("SUCCESS", text(row.itemView, R.id.tv_status));
        assertEquals("₹ 61.00", text(row.itemView, R.id.tv_amount));
        assertEquals("9876543210", text(row.itemView, R.id.tv_mobile_no));

        Calendar past = twoDaysBack(report);
        // This screen's empty message is "No data found"; the money transfer report uses "No Data
        // Found", and equals compares case.
        waitFor(() -> "No data found".equals(toast()));
        // %tF formats the calendar as yyyy-MM-dd, the form the end date label must show.
        assertEquals(String.format("%tF", past), text(report, R.id.end_date_tv));
        // The old row must be cleared from the list, not only the toast shown.
        waitFor(() -> rows.getChildCount() == 0);

        click(report, R.id.search_img);
        SearchActivity search = next(report, SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.rv_search_list);
        // The search screen is expected to list five items, the first reading "Search result".
        assertEquals(5, results.getAdapter().getItemCount());
        assertEquals("Search result", ((TextView) firstRow(results).itemView).getText().toString());
    }

    @Test
    public void aTransferShowsInTheMoneyTransferReport() {
        TransferAmountActivity transfer = MoneyTransferTest.transferScreen();
        type(transfer, R.id.et_amount, "500");
        click(transfer, R.id.transfer_btn);
        // The transfer counts as done once the transfer screen finishes.
        waitFor(transfer::isFinishing);

        HomeActivity home = reportTab();
        click(home, R.id.money_transfer_report);
        MoneyTransferReportActivity report = next(home, MoneyTransferReportActivity.class);
        RecyclerView rows = report.findViewById(R.id.rv_transaction);
        RecyclerView.ViewHolder row = firstRow(rows);
        // 510 is the 500 typed plus a charge of 10; ApiServer.transfer debits amount plus the slab
        // charge, and the row is expected to show that total.
        assertEquals("₹ 510.00", text(row.itemView, R.id.tv_amount));
        assertEquals("Success", text(row.itemView, R.id.tv_status));
        assertEquals("50100012345678", text(row.itemView, R.id.tv_account_no));

        twoDaysBack(report);
        waitFor(() -> "No Data Found".equals(toast()));
        waitFor(() -> rows.getChildCount() == 0);
    }

    @Test
    public void busTicketsOpenFromHome() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.bus_tickets);
        BusTicketsActivity bus = next(home, BusTicketsActivity.class);
        // Only checks that the screen inflated its origin spinner and search button; no search is
        // made.
        assertNotNull(bus.findViewById(R.id.origin_sv));
        assertEquals("Search Bus", text(bus, R.id.search_bus_btn));
    }
}
