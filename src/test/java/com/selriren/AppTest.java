package com.selriren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selriren.activity.LoginActivity;
import com.selriren.stub.ApiServer;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;
import com.weipl.checkout.WLCheckoutActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests: the API stand-in runs on 127.0.0.1 and Helper.BASE_URL points at it; each
 * test starts from the seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final ApiServer server;

    static {
        try {
            server = ApiServer.start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("selriren.base_url", server.baseUrl());
    }

    @Before
    public void resetServer() {
        server.reset();
        WLCheckoutActivity.answerPaid(false);
    }

    /** Runs the main looper until the condition holds; Volley answers from its own threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // the clock moves with real time, so delayed posts run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through LoginActivity as the seeded retailer. */
    protected static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile_number, "9800000001");
        type(login, R.id.et_password, "retail@123");
        click(login, R.id.login_btn);
        waitFor(() -> Sharepraf.getBoolean(Helper.IS_LOGIN, false));
        shadowOf(login).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of a MaterialSpinner as a user does; its dropdown leaves out the item shown. */
    protected static void pick(MaterialSpinner spinner, int index) {
        int position = index > spinner.getSelectedIndex() ? index - 1 : index;
        spinner.getListView().performItemClick(null, position, position);
    }

    /** Presses a button of the dialog shown last. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the screen that `from` starts, checks its class and brings it up. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Waits for the intent with which `from` starts the screen. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
