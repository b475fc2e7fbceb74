/*
 * Checks HomeActivity after a real login. It covers the account values the home load stores, tab
 * switching and back presses, and the two coming-soon icons. It also covers drawer pages opened in
 * WebViewActivity, the logout dialog, a rejected token, and the toasts for request codes 300 and
 * 400. home() waits for the user name so each test starts after the account answer, and tab()
 * reads whichever fragment fills the tab container.
 */
package com.selriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.selriren.activity.HomeActivity;
import com.selriren.activity.LoginActivity;
import com.selriren.activity.WebViewActivity;
import com.selriren.fragments.AccountFragment;
import com.selriren.fragments.HomeFragment;
import com.selriren.fragments.ReportFragment;
import com.selriren.fragments.WalletFragment;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 2, 3, 4 and 20: Home, its drawer, logout and activity results. */
public class HomeTest extends AppTest {

    /**
     * Logs in first so a token is stored for the home load, then waits for the user name, which
     * appears only once the account answer arrives.
     */
    HomeActivity home() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> "Asha Traders".equals(text(home, R.id.user_name)));
        return home;
    }

    /**
     * The fragment in R.id.linear_ly is the tab being shown.
     */
    Fragment tab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.linear_ly);
    }

    /**
     * Tabs show selection by label color; the tests compare it against R.color.primary.
     */
    int color(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void homeLoadsTheAccountAndSwitchesTabs() {
        HomeActivity home = home();
        // The home load stored these four values in preferences, the balance as the text "5000".
        assertEquals("MER10001", Sharepraf.getString(Helper.MERCHANT_ID, ""));
        assertEquals("bank2", Sharepraf.getString(Helper.AEPS_PIPE, ""));
        assertEquals("9800000001", Sharepraf.getString(Helper.MOBILE_NUMBER, ""));
        assertEquals("5000", Sharepraf.getString(Helper.WALLET_BALANCE, ""));
        int primary = home.getResources().getColor(R.color.primary);
        // Each pair is a tab's clickable layout and its label; row i lines up with fragments[i].
        int[][] tabs = {{R.id.ly_report, R.id.tv_report}, {R.id.ly_wallet, R.id.tv_wallet}, {R.id.ly_account, R.id.tv_account}};
        Class<?>[] fragments = {ReportFragment.class, WalletFragment.class, AccountFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i][0]);
            assertEquals(fragments[i], tab(home).getClass());
            assertEquals(primary, color(home, tabs[i][1]));
            // Home's label must lose the primary color whenever another tab is active.
            assertTrue(color(home, R.id.tv_home) != primary);
        }
        // back from another tab returns to Home; back from Home leaves
        home.onBackPressed();
        // Idles the looper so the switch the back press makes is done before tab() reads the
        // fragment.
        shadowOf(home.getMainLooper()).idle();
        assertEquals(HomeFragment.class, tab(home).getClass());
        assertEquals(primary, color(home, R.id.tv_home));
        // The first back press only returns to Home; the second finishes the activity.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bellAndContactSayComingSoon() {
        HomeActivity home = home();
        click(home, R.id.iv_notification);
        assertEquals("coming soon", toast());
        click(home, R.id.iv_contact);
        assertEquals("Coming soon", toast());
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        HomeActivity home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // items, titles and links are parallel: item i must open a page titled titles[i] at a URL
        // built from links[i].
        int[] items = {R.id.term_condition, R.id.privacy_policy, R.id.contact_us};
        String[] titles = {"Term and Condition", "Privacy Policy", "Contact Us"};
        String[] links = {"terms-and-conditions", "privacy-policy", "contact-us"};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // next waits for the intent the drawer item starts and builds WebViewActivity from it,
            // so the page reads its title and URL from that intent.
            WebViewActivity page = next(home, WebViewActivity.class);
            assertEquals(titles[i], text(page, R.id.main_title));
            assertEquals("https://portal.example/" + links[i] + ".html",
                    shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
            // The back button finishes the page, so the next item starts from Home again.
            click(page, R.id.back_btn);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void logoutYesClearsTheLoginAndNoKeepsIt() {
        HomeActivity home = home();
        click(home, R.id.iv_exit_app);
        // No comes first: the login flag must stay true and no screen may start.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Sharepraf.getBoolean(Helper.IS_LOGIN, false));
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home, R.id.iv_exit_app);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Sharepraf.getBoolean(Helper.IS_LOGIN, true));
        // Logout stores an empty token rather than removing the key, so the null default is not
        // returned.
        assertEquals("", Sharepraf.getString(Helper.API_TOKEN, null));
        // Yes also starts LoginActivity and finishes Home.
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void anExpiredTokenLogsOut() {
        // Presets a logged-in state with a token the server refuses, without going through login.
        Sharepraf.putBoolean(Helper.IS_LOGIN, true);
        Sharepraf.putString(Helper.API_TOKEN, "expired");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        next(home, LoginActivity.class);
        // Loading Home with that token clears the login flag, opens LoginActivity and finishes
        // Home.
        assertFalse(Sharepraf.getBoolean(Helper.IS_LOGIN, true));
        assertTrue(home.isFinishing());
    }

    @Test
    public void activityResultsFor300And400AreShown() {
        HomeActivity home = home();
        // Request code 300 shows the "data" extra as the toast text.
        shadowOf(home).callOnActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("data", "{\"txn\":\"T1\"}"));
        assertEquals("{\"txn\":\"T1\"}", toast());
        // Request code 400 shows the "statusCode" extra instead.
        shadowOf(home).callOnActivityResult(400, Activity.RESULT_OK, new Intent().putExtra("statusCode", "0300"));
        assertEquals("0300", toast());
    }
}
