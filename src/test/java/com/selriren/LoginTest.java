/*
 * Checks LoginActivity in three cases. A correct login stores a 36-character token and the phone
 * number and opens HomeActivity. Empty fields and a wrong password are refused in turn with
 * toasts. A start while already logged in skips the form.
 */
package com.selriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selriren.activity.HomeActivity;
import com.selriren.activity.LoginActivity;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: start and log in. */
public class LoginTest extends AppTest {

    @Test
    public void logInStoresTheTokenAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile_number, "9800000001");
        type(login, R.id.et_password, "retail@123");
        click(login, R.id.login_btn);
        next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
        // Only the token's length, 36, is checked, not its value.
        assertEquals(36, Sharepraf.getString(Helper.API_TOKEN, "").length());
        assertEquals("9800000001", Sharepraf.getString(Helper.RETAILER_PHONE, ""));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Mobile number is checked before password: with both empty, the mobile toast comes.
        click(login, R.id.login_btn);
        assertEquals("Enter Mobile Number", toast());
        type(login, R.id.et_mobile_number, "9800000001");
        click(login, R.id.login_btn);
        assertEquals("Enter Password", toast());
        type(login, R.id.et_password, "wrong");
        click(login, R.id.login_btn);
        // The wrong password needs the server's answer, so this waits, unlike the two checks
        // before it.
        waitFor(() -> "Invalid mobile number or password".equals(toast()));
        assertFalse(Sharepraf.getBoolean(Helper.IS_LOGIN, false));
        // A refused login leaves the flag false and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLoggedInStartGoesStraightHome() {
        // logIn leaves IS_LOGIN true, so the new LoginActivity goes to Home during setup without
        // any input.
        logIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
