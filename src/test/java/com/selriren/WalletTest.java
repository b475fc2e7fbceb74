/*
 * Tests the wallet tab and the Add fund flow: addFund() logs in, checks the 5000 starting balance
 * on the wallet tab and opens AddFundActivity, and pay() types an amount and follows the app to
 * WalletPaymentActivity. Whether the payment succeeds is set by WLCheckoutActivity.answerPaid,
 * whose open() otherwise reports unpaid, so the balance is expected either to stay at 5000 or to
 * rise by the amount.
 */
package com.selriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.activity.AddFundActivity;
import com.selriren.activity.HomeActivity;
import com.selriren.activity.WalletPaymentActivity;
import com.weipl.checkout.WLCheckoutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 and 9: the wallet tab and Add fund through the checkout stand-in. */
public class WalletTest extends AppTest {

    HomeActivity walletTab(String balance) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ly_wallet);
        // The balance label is filled after setup, so it is awaited as "₹ " plus the amount rather
        // than read at once.
        waitFor(() -> ("₹ " + balance).equals(text(home, R.id.tv_wallet_balance)));
        return home;
    }

    AddFundActivity addFund() {
        logIn();
        HomeActivity home = walletTab("5000");
        click(home, R.id.add_fund_btn);
        AddFundActivity addFund = next(home, AddFundActivity.class);
        waitFor(() -> "₹ 5000".equals(text(addFund, R.id.tv_amount)));
        return addFund;
    }

    WalletPaymentActivity pay(AddFundActivity addFund, String amount) {
        type(addFund, R.id.ev_fund_amount, amount);
        click(addFund, R.id.add_fund_btn);
        return next(addFund, WalletPaymentActivity.class);
    }

    @Test
    public void anUnpaidCheckoutFailsAndLeavesTheBalance() {
        WalletPaymentActivity payment = pay(addFund(), "1500");
        assertEquals("FAILED", text(payment, R.id.status_txt));
        assertEquals("₹ 1500", text(payment, R.id.tv_amount));
        // FT is the prefix ApiServer.addFund gives fund transactions, so even an unpaid checkout
        // shows the transaction it created.
        assertTrue(text(payment, R.id.tv_reference_no).startsWith("FT"));
        walletTab("5000");
    }

    @Test
    public void aPaidCheckoutCreditsTheWallet() {
        AddFundActivity addFund = addFund();
        WLCheckoutActivity.answerPaid(true);
        WalletPaymentActivity payment = pay(addFund, "1500");
        assertEquals("SUCCESS", text(payment, R.id.status_txt));
        // 6500 is the 5000 start plus the 1500 paid.
        HomeActivity home = walletTab("6500");
        RecyclerView rows = home.findViewById(R.id.rv_wallet_transaction);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("1500.00", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_transaction_amount));
        // The newest wallet row is the credit, with the "Wallet load" remark leading its date
        // line.
        assertTrue(text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_transaction_date).startsWith("Wallet load, "));
    }

    @Test
    public void quickAmountsAddUpAndAnEmptyOrZeroAmountIsRefused() {
        AddFundActivity addFund = addFund();
        click(addFund, R.id.add_fund_btn);
        assertEquals("Enter Amount", toast());
        type(addFund, R.id.ev_fund_amount, "0");
        click(addFund, R.id.add_fund_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Zero passes the local empty check but is refused with "Enter a valid amount"; the
        // loading dialog captured just before must also have closed.
        waitFor(() -> "Enter a valid amount".equals(toast()) && !loading.isShowing());
        type(addFund, R.id.ev_fund_amount, "");
        // Each quick button adds its sum to the field: empty gives 1000, 500 plus 2000 gives 2500,
        // and 10000 more gives 12500.
        click(addFund, R.id.one_thousand_plus);
        assertEquals("1000", text(addFund, R.id.ev_fund_amount));
        type(addFund, R.id.ev_fund_amount, "500");
        click(addFund, R.id.two_thousand_plus);
        assertEquals("2500", text(addFund, R.id.ev_fund_amount));
        click(addFund, R.id.ten_thousand_plus);
        assertEquals("12500", text(addFund, R.id.ev_fund_amount));
    }
}
