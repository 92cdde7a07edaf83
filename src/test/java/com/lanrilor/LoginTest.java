/*
 * Tests BaseLoginActivity through the subclass Login, which records each onLogin call and each
 * outcome and returns the preset result. start() builds the activity and fills in the user and
 * password fields. connectAndWait() clicks connect, checks that a progress alert appears and the
 * inputs are disabled, polls until onLogin and one outcome are recorded, and checks the inputs are
 * enabled again. Each test then looks at what became of that progress dialog.
 */
package com.lanrilor;

import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.lanrilor.login.LoginResult;
import com.lanrilor.muqbel.App;
import com.lanrilor.muqbel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 27: BaseLoginActivity's sign-up label and its connect, success and failure paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    public static class Login extends BaseLoginActivity {
        /**
         * Synchronized because the test thread polls it while the login outcome is still pending.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        /**
         * Null until a test sets it; each test sets it before it connects.
         */
        LoginResult result;

        @Override
        protected LoginResult onLogin(String username, String passwd) {
            events.add(username + "/" + passwd);
            return result;
        }

        @Override
        protected void onLoginSuccess() {
            events.add("success");
        }

        @Override
        protected void onLoginFailed() {
            events.add("failed");
        }
    }

    Login activity;
    TextView connect;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Login.class).setup().get();
        connect = (TextView) activity.findViewById(R.id.connect);
        ((TextView) activity.findViewById(R.id.login)).setText("amina");
        ((TextView) activity.findViewById(R.id.passwd)).setText("secret");
    }

    SweetAlertDialog connectAndWait() {
        connect.performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, dialog.getAlerType());
        // While the login runs, the connect button and the password field are both disabled.
        assertFalse(connect.isEnabled() || activity.findViewById(R.id.passwd).isEnabled());
        // Waits at most 300 rounds of sleep and idle for two entries: the onLogin call and the
        // success or failure.
        for (int i = 0; i < 300 && activity.events.size() < 2; i++) {
            App.sleep();
            App.idle();
        }
        assertTrue(connect.isEnabled() && activity.findViewById(R.id.login).isEnabled());
        return dialog;
    }

    @Test
    public void successDismissesTheProgressAndCallsOnLoginSuccess() {
        Spanned signUp = (Spanned) ((TextView) activity.findViewById(R.id.signup)).getText();
        // The sign-up label carries exactly one underline span.
        assertEquals(1, signUp.getSpans(0, signUp.length(), UnderlineSpan.class).length);

        activity.result = LoginResult.createSuccessResult();
        SweetAlertDialog dialog = connectAndWait();
        assertEquals(Arrays.asList("amina/secret", "success"), activity.events);
        // Lets 300 ms of animation run, so the progress dialog's dismissal finishes before
        // isShowing is checked.
        App.animate();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failureTurnsTheProgressIntoAnErrorWithTheMessage() {
        activity.result = LoginResult.createFailResult("Wrong password");
        SweetAlertDialog dialog = connectAndWait();
        assertEquals(Arrays.asList("amina/secret", "failed"), activity.events);
        assertTrue(dialog.isShowing());
        // On failure the progress dialog stays open and becomes an error alert that shows the
        // result's message.
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("Wrong password", dialog.getContentText());
    }
}
