/*
 * Drives the account tab and the Add bank form against the test API server. addBank logs in, opens
 * the account tab, checks merchant id, mobile number and wallet balance, then fills a complete
 * bank form that each test submits or spoils. The tests check three things: a valid form closes
 * with a success toast, it also closes without an account-type pick, and a bad IFSC and then a
 * mismatched confirmation are refused.
 */
package com.selriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.AutoCompleteTextView;

import com.selriren.activity.HomeActivity;
import com.selriren.activity.reports.AddBankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 15: the account tab and Add bank. */
public class AccountTest extends AppTest {

    AddBankActivity addBank() {
        logIn();
        // setup runs create, start and resume, so the home load begins at once; the wait below
        // holds until its answer fills the user name.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> "Asha Traders".equals(text(home, R.id.user_name)));
        click(home, R.id.ly_account);
        assertEquals("MER10001", text(home, R.id.tv_merchant_id));
        assertEquals("9800000001", text(home, R.id.tv_mobile_number));
        assertEquals("₹ 5000", text(home, R.id.tv_wallet_balance));
        click(home, R.id.add_bank_btn);
        AddBankActivity add = next(home, AddBankActivity.class);
        // Waits until the bank list is in the bank field's adapter, so the typed bank name is
        // entered into a loaded field.
        waitFor(() -> ((AutoCompleteTextView) add.findViewById(R.id.bank_sv)).getAdapter() != null);
        type(add, R.id.et_account_holder_name, "Asha Traders");
        type(add, R.id.bank_sv, "Axis Bank");
        type(add, R.id.et_account_number, "918020012345678");
        type(add, R.id.et_confirm_account_number, "918020012345678");
        type(add, R.id.et_ifsc, "UTIB0000123");
        return add;
    }

    @Test
    public void aBankWithGoodFieldsIsAddedAndTheFormCloses() {
        AddBankActivity add = addBank();
        // Index 1 goes through AppTest.pick, which shifts the dropdown position because the
        // dropdown leaves out the item already shown.
        pick(add.findViewById(R.id.account_type_sv), 1);
        click(add, R.id.add_bank_btn);
        waitFor(add::isFinishing);
        assertEquals("Add Bank details successfully", toast());
    }

    /** The spinner shows "current" before any pick, and that type is sent. */
    @Test
    public void theShownAccountTypeIsSentWithoutAPick() {
        AddBankActivity add = addBank();
        click(add, R.id.add_bank_btn);
        waitFor(add::isFinishing);
    }

    @Test
    public void aBadIfscAndUnequalAccountNumbersAreRefused() {
        AddBankActivity add = addBank();
        // Ten characters, one short of the eleven the IFSC rule needs.
        type(add, R.id.et_ifsc, "UTIB000123");
        click(add, R.id.add_bank_btn);
        assertEquals("Please enter valid IFSC code", toast());
        type(add, R.id.et_ifsc, "UTIB0000123");
        // Differs from the account number only in its last digit.
        type(add, R.id.et_confirm_account_number, "918020012345670");
        click(add, R.id.add_bank_btn);
        assertEquals("Account number not match", toast());
        // Neither refusal closes the form.
        assertFalse(add.isFinishing());
    }
}
