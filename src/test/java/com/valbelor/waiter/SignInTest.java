/*
 * Exercises the sign-in screens against the backend: email login, Facebook login through
 * LoginButton's static profile, skipping, an already open session, sign-up and forgotten password.
 * Success is judged by the next started activity and by SessionManager state. Failure is judged by
 * the latest toast. Local checks toast at once, while replies from the server are awaited with
 * waitForToast. backend.users shows the accounts the backend created. The @After hook clears the
 * static Facebook profile so that it does not carry over into the next test.
 */
package com.valbelor.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.login.widget.LoginButton;
import com.google.gson.JsonObject;
import com.valbelor.waiter.activities.ActivityLogin;
import com.valbelor.waiter.activities.ActivitySignUp;
import com.valbelor.waiter.activities.ForgetPassword;
import com.valbelor.waiter.activities.MainActivity;
import com.valbelor.waiter.helper.SessionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Email, Facebook and skipped sign-in, an open session, sign-up, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    @After
    public void forgetFacebookProfile() {
        LoginButton.setProfile(null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest toast equals the text exactly. It is needed for messages that come
     * from a server reply after the click.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emailSignInOpensMainScreenWithSession() {
        ActivityLogin login = launch(ActivityLogin.class, null);
        // These credentials must match a seeded account whose id is "1", as the session check
        // shows.
        type(login, R.id.input_name, "guest@waiter.example");
        type(login, R.id.input_pass, "secret1");
        login.findViewById(R.id.sign_in).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(new SessionManager(login).isLoggedIn());
        assertEquals("1", new SessionManager(login).getUserId());
    }

    @Test
    public void emailSignInShowsWhatIsWrong() {
        ActivityLogin login = launch(ActivityLogin.class, null);
        // Fields are checked locally, email before password, so those toasts can be read straight
        // away. A wrong password gets the server's "Invalid email or password", starts nothing and
        // opens no session.
        login.findViewById(R.id.sign_in).performClick();
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_name, "guest@waiter.example");
        login.findViewById(R.id.sign_in).performClick();
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_pass, "wrong");
        login.findViewById(R.id.sign_in).performClick();
        waitForToast("Invalid email or password");
        assertFalse(new SessionManager(login).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void facebookSignInCreatesAccountAndSession() throws Exception {
        // The profile set here is used when the button is clicked. The newest backend account must
        // carry facebook_id "fb-77", and the session's user id must equal that account's id.
        LoginButton.setProfile(new JSONObject().put("id", "fb-77").put("email", "ann@waiter.example").put("name", "Ann"));
        ActivityLogin login = launch(ActivityLogin.class, null);
        login.findViewById(R.id.login_button).performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JsonObject account = backend.users.get(backend.users.size() - 1);
        assertEquals("fb-77", account.get("facebook_id").getAsString());
        assertEquals(account.get("id").getAsString(), new SessionManager(login).getUserId());

        // Second round, after logout, with a profile that has no email. An account must still be
        // created, named "Cy". The test waits on the account count because the request completes
        // later.
        new SessionManager(login).logoutUser();
        int accounts = backend.users.size();
        LoginButton.setProfile(new JSONObject().put("id", "fb-78").put("name", "Cy"));
        launch(ActivityLogin.class, null).findViewById(R.id.login_button).performClick();
        waitFor(() -> backend.users.size() > accounts);
        assertEquals("Cy", backend.users.get(backend.users.size() - 1).get("name").getAsString());
    }

    @Test
    public void signInReportsUnreachableServer() {
        ActivityLogin login = launch(ActivityLogin.class, null);
        type(login, R.id.input_name, "guest@waiter.example");
        type(login, R.id.input_pass, "secret1");
        // The click happens while withBackendDown is in effect, so the request fails. The app must
        // show its generic server-problem toast and leave no session.
        withBackendDown(() -> {
            login.findViewById(R.id.sign_in).performClick();
            waitForToast("Server Problem Try After Some Time");
        });
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void checkLoginOpensLoginWithoutSessionAndMainScreenWithOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Both starts are recorded on the application's shadow: ActivityLogin without a session,
        // MainActivity once a session exists.
        new SessionManager(app).checkLogin();
        assertEquals(ActivityLogin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new SessionManager(app).createLoginSession(true, true, "", "1");
        new SessionManager(app).checkLogin();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipOpensMainScreenWithoutSession() {
        ActivityLogin login = launch(ActivityLogin.class, null);
        login.findViewById(R.id.skiplogin).performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Skipping still passes the "login" extra as true, the same extra MenuTest uses to open
        // MainActivity, yet opens no session.
        assertTrue(main.getBooleanExtra("login", false));
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void openSessionGoesStraightToMainScreen() {
        // With a session already open, ActivityLogin must forward to MainActivity and finish
        // itself during launch.
        new SessionManager(org.robolectric.RuntimeEnvironment.getApplication()).createLoginSession(true, true, "", "1");
        ActivityLogin login = launch(ActivityLogin.class, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signUpCreatesAccountOnceAndSignsIn() {
        ActivityLogin login = launch(ActivityLogin.class, null);
        login.findViewById(R.id.sign_up_link).performClick();
        // This intent is reused to launch both sign-up attempts.
        Intent signUpIntent = nextStarted(login);
        assertEquals(ActivitySignUp.class.getName(), signUpIntent.getComponent().getClassName());

        ActivitySignUp signUp = launch(ActivitySignUp.class, signUpIntent);
        // An empty name is rejected locally before any request.
        signUp.findViewById(R.id.sign_up).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.signup_name, "Bo");
        type(signUp, R.id.signup_email, "bo@waiter.example");
        type(signUp, R.id.signup_pass, "pw2");
        signUp.findViewById(R.id.sign_up).performClick();
        // Sign-up also signs in: the session holds the newest backend account's id, and "Bo" is
        // saved as "username" in "myprefs".
        assertEquals(MainActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        SessionManager session = new SessionManager(signUp);
        assertEquals(backend.users.get(backend.users.size() - 1).get("id").getAsString(), session.getUserId());
        assertEquals("Bo", signUp.getSharedPreferences("myprefs", 0).getString("username", null));

        // A second sign-up with the same email but another password must be refused by the
        // backend. The account count stays the same and no session is opened.
        session.logoutUser();
        int accounts = backend.users.size();
        ActivitySignUp again = launch(ActivitySignUp.class, signUpIntent);
        type(again, R.id.signup_name, "Bo");
        type(again, R.id.signup_email, "bo@waiter.example");
        type(again, R.id.signup_pass, "other");
        again.findViewById(R.id.sign_up).performClick();
        waitForToast("Email already registered");
        assertEquals(accounts, backend.users.size());
        assertFalse(new SessionManager(again).isLoggedIn());
    }

    @Test
    public void forgotPasswordShowsTheReply() {
        ForgetPassword forget = launch(ForgetPassword.class, null);
        // An empty email is rejected locally. After that, the server's reply for an unknown and
        // for a known email is shown word for word.
        forget.findViewById(R.id.forgot_pass).performClick();
        assertEquals("Please enter your email!", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forgot_email, "nobody@waiter.example");
        forget.findViewById(R.id.forgot_pass).performClick();
        waitForToast("No account found for nobody@waiter.example");
        type(forget, R.id.forgot_email, "guest@waiter.example");
        forget.findViewById(R.id.forgot_pass).performClick();
        waitForToast("Password reset link sent to guest@waiter.example");
    }
}
