/*
 * Tests password status and password change through the adapter's CCI interactions against the
 * server that StandIn holds. Each outcome is checked in the returned record and also in the user
 * record stored at the server. The helpers do three jobs: build the PasswordChange input, look up
 * a user's stored record by name, and capture the error code of a refused logon. passwordChanged
 * combines them to confirm that a change took effect. The two change tests use different users,
 * carol and dave, because each change alters that user's stored password for every later logon.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.logon;
import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentanix.is.ra.cci.FN_IS_CciConnectionSpec;
import com.fentanix.is.ra.cci.FN_IS_CciInteractionSpec;
import isstub.SecProcedures;
import isstub.StubData;
import java.util.Date;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import org.junit.jupiter.api.Test;

/** The stand-in's record of a user's logons and password, read and changed through the adapter. */
class PasswordTest {

    /**
     * Fills a PasswordChange record with the user, the old password, the new password and the
     * confirmation. The confirmation is a separate argument so that a caller can pass one that
     * differs from the new password.
     */
    static MappedRecord change(String user, String old, String pw, String confirm) throws Exception {
        MappedRecord in = record("PasswordChange");
        in.put("object_name", user);
        in.put("old_password", old);
        in.put("new_password", pw);
        in.put("confirm_password", confirm);
        return in;
    }

    /**
     * Reads the user record the server holds at this moment, so assertions see the server's state
     * and not what the adapter returned.
     */
    static StubData.Rec user(String name) {
        return StandIn.server.data().find("user", "name", name);
    }

    /**
     * Expects the logon to throw and returns the ResourceException's error code. close runs only
     * if the logon succeeds against expectation, so the failing assertion does not leave a
     * connection open.
     */
    static String refusedLogon(String user, String password) {
        return assertThrows(ResourceException.class, () -> logon(user, password).close()).getErrorCode();
    }

    /** The stand-in holds the new password: a logon with the old one is refused, with the new one taken. */
    static void passwordChanged(String user, String old, String now) throws Exception {
        assertEquals(now, user(user).str("password"));
        // The old password is refused with the same code as the wrong password in
        // getPasswordStatus, so a superseded password and a wrong one are reported alike.
        assertEquals("FN_IS_RA_10537", refusedLogon(user, old));
        logon(user, now).close();
    }

    @Test
    void getPasswordStatus() throws Exception {
        // A refused logon comes before the successful one, and the status read below reports both
        // a last failure and a last success.
        assertEquals("FN_IS_RA_10537", refusedLogon("erin", "wrong"));
        Connection con = logon("erin", "erin1");
        try {
            MappedRecord in = record("StatusRequest");
            in.put("object_name", "erin");
            Interaction interaction = con.createInteraction();
            FN_IS_CciInteractionSpec spec = new FN_IS_CciInteractionSpec();
            spec.setFunctionName("GetPasswordStatus");
            // The two-argument execute returns a new output record, here cast to MappedRecord.
            MappedRecord status = (MappedRecord) interaction.execute(spec, in);

            StubData.Rec erin = user("erin");
            assertEquals("StatusDescription", status.getRecordName());
            // The logon above guarantees a count of at least one. The exact value is compared with
            // the server's record instead of a fixed number.
            assertTrue(erin.num("logons") >= 1);
            assertEquals(String.valueOf(erin.num("logons")), status.get("nbrLogons"));
            // The server stores times in seconds and the adapter returns Dates, so the stored
            // seconds are multiplied by 1000 before comparing.
            assertEquals(new Date(erin.num("lastlogon") * 1000), status.get("successLogTime"));
            assertEquals("127.0.0.1", status.get("successWhere"));
            assertEquals(new Date(erin.num("lastfail") * 1000), status.get("failedLogTime"));
            assertEquals("127.0.0.1", status.get("failedWhere"));
            // The failure's error comes back as the decimal text of the server's bad-logon code.
            assertEquals(String.valueOf(SecProcedures.BAD_LOGON), status.get("failedError"));
            // The data's expiry (2030-06-30 UTC) and grace period, which also gives a warning.
            assertEquals(new Date(1_909_008_000_000L), status.get("pwdExpiresTime"));
            assertEquals(Boolean.TRUE, status.get("pwdGracePeriod"));
            // The warning text must end with the expiry Date's toString form. The second argument
            // prints the actual message if the check fails.
            assertTrue(interaction.getWarnings().getMessage().endsWith(new Date(1_909_008_000_000L).toString()),
                    interaction.getWarnings().getMessage());

            // The same open connection is reused, so the refusal below can only come from the
            // empty object_name.
            MappedRecord empty = record("StatusRequest");
            empty.put("object_name", "");
            assertEquals("FN_IS_RA_10432",
                    assertThrows(ResourceException.class, () -> run(con, "GetPasswordStatus", empty)).getErrorCode());
        } finally {
            con.close();
        }
    }

    @Test
    void changePasswordOfLoggedOnUser() throws Exception {
        Connection con = logon("carol", "carol1");
        try {
            // carol changes her own password on the connection she logged on with.
            MappedRecord result = (MappedRecord) run(con, "ChangePassword", change("carol", "carol1", "carol2", "carol2"));
            assertEquals("GenericResult", result.getRecordName());
            assertEquals(0L, result.get("result"));
        } finally {
            con.close();
        }
        // This check runs after close, so the logons inside passwordChanged use connections of
        // their own.
        passwordChanged("carol", "carol1", "carol2");
    }

    @Test
    void changePasswordWithoutSession() throws Exception {
        // This connection is opened through a spec with a third argument TRUE instead of
        // StandIn.logon. Going by the test's name, this exercises ChangePassword without a
        // logged-on session.
        Connection con = StandIn.factory().getConnection(new FN_IS_CciConnectionSpec("dave", "dave1", Boolean.TRUE));
        try {
            // A confirmation that differs is refused before any password is sent.
            assertEquals("FN_IS_RA_11073", assertThrows(ResourceException.class,
                    () -> run(con, "ChangePassword", change("dave", "dave1", "dave2", "dave3"))).getErrorCode());
            // The stored password is still dave1. The refused request changed nothing, so the same
            // old password is still valid for the next request.
            assertEquals("dave1", user("dave").str("password"));

            // With a matching confirmation, the same request succeeds with result 0.
            MappedRecord result = (MappedRecord) run(con, "ChangePassword", change("dave", "dave1", "dave2", "dave2"));
            assertEquals(0L, result.get("result"));
        } finally {
            con.close();
        }
        passwordChanged("dave", "dave1", "dave2");
    }
}
