/*
 * Walks the money-transfer flow from the Home tab. A search dialog takes the sender's mobile
 * number: an unknown number leads to the add-sender form, and a known one to the sender's details.
 * There a recipient is added, and its row opens the transfer screen. The tests check the charge
 * slabs and a successful debit, a transfer the wallet can't cover, refused sender forms and
 * refused recipient forms. Each helper waits for the screen the last step started, so they must
 * run in the order transferScreen uses them.
 */
package com.selriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.activity.AddRecipientDetailsActivity;
import com.selriren.activity.AddSenderDetailsActivity;
import com.selriren.activity.HomeActivity;
import com.selriren.activity.SenderDetailsActivity;
import com.selriren.activity.TransferAmountActivity;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 10 to 14: sender search, senders, recipients and the transfer. */
public class MoneyTransferTest extends AppTest {

    /** Searches the sender by mobile number from the Home tab. */
    static void search(HomeActivity home, String mobile) {
        // Opens the search dialog; its own view is the EditText that takes the number.
        click(home, R.id.money_transfer);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(mobile);
        // Which screen this starts depends on whether the server knows the number; callers choose
        // with next or started.
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static void addSender(HomeActivity home, String mobile) {
        // The number is not yet known, so the search leads to AddSenderDetailsActivity.
        search(home, mobile);
        AddSenderDetailsActivity add = next(home, AddSenderDetailsActivity.class);
        type(add, R.id.ev_sender_name, "Ravi Kumar");
        type(add, R.id.ev_sender_mobile_no, mobile);
        type(add, R.id.ev_sender_address, "12 MG Road");
        type(add, R.id.ev_sender_pincode, "560001");
        click(add, R.id.add_sender_btn);
        // The form finishes only once the server accepts the sender.
        waitFor(add::isFinishing);
    }

    static AddRecipientDetailsActivity recipientForm(SenderDetailsActivity sender) {
        click(sender, R.id.add_new_btn);
        AddRecipientDetailsActivity add = next(sender, AddRecipientDetailsActivity.class);
        // As on Add bank, waits for the bank list before typing the bank name.
        waitFor(() -> ((AutoCompleteTextView) add.findViewById(R.id.bank_sv)).getAdapter() != null);
        type(add, R.id.bank_sv, "HDFC Bank");
        type(add, R.id.et_recipient_name, "Meena Rao");
        type(add, R.id.et_account_number, "50100012345678");
        type(add, R.id.et_confirm_account_number, "50100012345678");
        // Four letters, a 0, then six digits, so it passes the IFSC rule.
        type(add, R.id.et_ifsc, "HDFC0001234");
        type(add, R.id.et_mobile_number, "9123456780");
        return add;
    }

    /** Logs in, adds a sender and a recipient; returns the transfer screen the recipient's row opens. */
    static TransferAmountActivity transferScreen() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Adds the sender first so that the second search finds it and opens its details.
        addSender(home, "9988776655");
        search(home, "9988776655");
        ActivityController<SenderDetailsActivity> controller =
                Robolectric.buildActivity(SenderDetailsActivity.class, started(home, SenderDetailsActivity.class)).setup();
        SenderDetailsActivity sender = controller.get();
        waitFor(() -> "Ravi Kumar".equals(text(sender, R.id.sender_name_tv)));
        assertEquals("9988776655", text(sender, R.id.sender_mobile_tv));
        // A newly added sender shows KYC as "Not Completed".
        assertEquals("Not Completed", text(sender, R.id.kyc_status_tv));

        AddRecipientDetailsActivity add = recipientForm(sender);
        click(add, R.id.add_recipient_btn);
        waitFor(add::isFinishing);
        // Pausing and resuming makes the screen fetch its recipients again, now including the one
        // just added.
        controller.pause().resume();
        RecyclerView recipients = sender.findViewById(R.id.recipient_list_rv);
        // Rows are bound only after the new list arrives and layout runs.
        waitFor(() -> recipients.findViewHolderForAdapterPosition(0) != null);
        assertEquals("A/c No: 50100012345678", text(recipients.findViewHolderForAdapterPosition(0).itemView, R.id.recipient_ac_no_tv));
        // Tapping the first row starts the transfer screen for that recipient.
        recipients.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(sender, TransferAmountActivity.class);
    }

    @Test
    public void aTransferToANewRecipientDebitsAmountPlusCharge() {
        TransferAmountActivity transfer = transferScreen();
        RecyclerView slabs = transfer.findViewById(R.id.rv_commission);
        // Waits for the second slab row, so both rows are bound.
        waitFor(() -> slabs.findViewHolderForAdapterPosition(1) != null);
        // The first slab charges a flat 10.00 Rs; the second, for 1001-25000, charges 1%.
        assertEquals("10.00 Rs", text(slabs.findViewHolderForAdapterPosition(0).itemView, R.id.tv_charges));
        assertEquals("1001-25000", text(slabs.findViewHolderForAdapterPosition(1).itemView, R.id.tv_trans_amount));
        assertEquals("1%", text(slabs.findViewHolderForAdapterPosition(1).itemView, R.id.tv_charges));
        click(transfer, R.id.transfer_btn);
        // An empty amount is refused before any request is sent.
        assertEquals("Enter Amount", toast());
        type(transfer, R.id.et_amount, "500");
        click(transfer, R.id.transfer_btn);
        waitFor(transfer::isFinishing);
        // 500 falls in the first slab, so the charge is the flat 10.
        assertEquals("Transfer of ₹500 successful, charge ₹10", toast());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // From the 5000 balance, 5000 − 500 − 10 = 4490; a fresh HomeActivity loads the new
        // balance into preferences.
        waitFor(() -> "4490".equals(Sharepraf.getString(Helper.WALLET_BALANCE, "")));
    }

    @Test
    public void aTransferTheWalletCannotCoverShowsTheServersMessage() {
        TransferAmountActivity transfer = transferScreen();
        // 4999 alone fits the 5000 balance, but in the 1% slab its charge of 49.99 brings the
        // total to 5048.99.
        type(transfer, R.id.et_amount, "4999");
        click(transfer, R.id.transfer_btn);
        waitFor(() -> "Insufficient wallet balance".equals(toast()));
        // The screen stays open so the amount can be changed.
        assertFalse(transfer.isFinishing());
    }

    @Test
    public void aRefusedSenderKeepsTheFormAndShowsWhy() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        addSender(home, "9988776655");
        // Opens the form directly, without a search, to submit the same number a second time.
        AddSenderDetailsActivity again = Robolectric.buildActivity(AddSenderDetailsActivity.class).setup().get();
        type(again, R.id.ev_sender_name, "Ravi Kumar");
        type(again, R.id.ev_sender_mobile_no, "9988776655");
        click(again, R.id.add_sender_btn);
        // Keeps the loading dialog so each wait also requires it to close after the refusal.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The server refuses a number that is already registered.
        waitFor(() -> "Sender already exists".equals(toast()) && !loading.isShowing());
        // Nine digits, one short of ten; the refusal again comes with the request's answer.
        type(again, R.id.ev_sender_mobile_no, "998877665");
        click(again, R.id.add_sender_btn);
        waitFor(() -> "Sender name and a 10-digit mobile number are required".equals(toast()) && !loading.isShowing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aBadIfscAndUnequalAccountNumbersAreRefused() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        addSender(home, "9988776655");
        search(home, "9988776655");
        SenderDetailsActivity sender = next(home, SenderDetailsActivity.class);
        AddRecipientDetailsActivity add = recipientForm(sender);
        // A 1 as the fifth character breaks the IFSC rule's fixed 0.
        type(add, R.id.et_ifsc, "HDFC1001234");
        click(add, R.id.add_recipient_btn);
        assertEquals("Please enter valid IFSC code", toast());
        type(add, R.id.et_ifsc, "HDFC0001234");
        // The confirmation differs from the account number in its last digit.
        type(add, R.id.et_confirm_account_number, "50100012345679");
        click(add, R.id.add_recipient_btn);
        assertEquals("Account number not match", toast());
        // With IFSC and numbers correct again, an empty bank field is refused on its own.
        type(add, R.id.bank_sv, "");
        click(add, R.id.add_recipient_btn);
        assertEquals("Please select bank", toast());
        // None of the three refusals closes the form.
        assertFalse(add.isFinishing());
    }
}
