/*
 * Robolectric tests of login. A stockist lands on the dashboard with its session values stored, an
 * employee lands on the stockist choice with no supplier stored, empty fields and a wrong password
 * raise alerts, and a stored id skips the login screen. They go through AppTestSupport.login,
 * which fills the form, waits for the login activity to finish and follows into MainActivity. One
 * test checks SessionManager's MIME lookup on its own.
 */
package com.alromex;

import static com.alromex.AppTestSupport.alertMessage;
import static com.alromex.AppTestSupport.header;
import static com.alromex.AppTestSupport.login;
import static com.alromex.AppTestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quarevex.EmployeeStockistList;
import com.quarevex.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import OtherUtils.SessionManager;
import ServerCalls.Apis;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The fragment in the frame container shows which start screen the login chose.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void stockistLogsInAndSeesDashboardWithSessionStored() {
        MainActivity main = login("stockist1", "stock@123");
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("Shree Medico Agencies", header(main));
        assertEquals("11", SessionManager.getValue(main, "id"));
        assertEquals("Stockist", SessionManager.getValue(main, "type"));
        // Division ids and names are stored as comma-joined lists in matching order.
        assertEquals("1,2", SessionManager.getValue(main, "division_id"));
        assertEquals("Cardio,Neuro", SessionManager.getValue(main, "division_name"));
        // For a stockist, the supplier keys hold the same id as the login id.
        assertEquals("11", SessionManager.getValue(main, Apis.SUP_ID));
        assertEquals("Shree Medico Agencies", SessionManager.getValue(main, Apis.SUP_NAME));
        assertTrue(SessionManager.containsVlaue(main, Apis.LASTLOGINTIME));
    }

    @Test
    public void archivesGetAnArchiveMimeType() {
        assertEquals("application/zip", SessionManager.getCuztomeMIMEType("ZIP"));
    }

    @Test
    public void employeeLogsInToTheStockistChoiceWithoutSupplier() {
        MainActivity main = login("employee1", "emp@123");
        assertTrue(shown(main) instanceof EmployeeStockistList);
        assertEquals("Employee", SessionManager.getValue(main, "type"));
        // An employee has no supplier until one is picked from the list, so SUP_ID must be absent.
        assertFalse(SessionManager.containsVlaue(main, Apis.SUP_ID));
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowAlerts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Field checks raise their alerts at once, with no waiting. The wrong-password alert comes
        // from a server answer, hence waitForAlert below.
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter user name", alertMessage());

        ((EditText) login.findViewById(R.id.username)).setText("stockist1");
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter password", alertMessage());

        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        waitForAlert("Invalid user name or password");
        // A failed login keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedSessionSkipsLogin() {
        // This activity is only built, not set up, so it serves as a context for writing the
        // session before the second one starts.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).get();
        SessionManager.putValues(first, "id", "11");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an id already stored, LoginActivity finishes during setup and starts MainActivity.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
