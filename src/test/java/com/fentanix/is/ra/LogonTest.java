/*
 * Logs on through StandIn.logon and checks three things: that the adapter keeps a session handle
 * for the user, that the StandIn server holds a SEC session under that user name, and that closing
 * the connection both logs the session off and clears the handle. A wrong password must be refused
 * with a coded error and leave no SEC session behind. The last test runs two interactions on a
 * fresh connection and closes it in finally.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.adapterSession;
import static com.fentanix.is.ra.StandIn.held;
import static com.fentanix.is.ra.StandIn.logon;
import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import isstub.Program;
import java.util.List;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.Record;
import org.junit.jupiter.api.Test;

/** The start: logon, a refused password, logoff, and the example's two interactions. */
class LogonTest {

    @Test
    void logonGivesConnectionAndCloseLogsOff() throws Exception {
        Connection con = logon("alice", "secret1");
        // adapterSession returns 0 when the adapter holds no session for the name, as the check
        // after close relies on.
        long handle = adapterSession("alice");
        assertTrue(handle != 0, "adapter keeps a logon session for alice");
        assertTrue(StandIn.server.data().isHeld(handle), "the stand-in holds SEC session " + handle);
        assertEquals("alice", StandIn.server.data().session(Program.SEC, handle).userName());

        con.close();
        assertTrue(held(handle, false), "SEC session " + handle + " logged off after close");
        // After close the adapter must have dropped its handle as well as the server session.
        assertEquals(0, adapterSession("alice"));
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        ResourceException e = assertThrows(ResourceException.class, () -> logon("alice", "wrong"));
        // SEC refuses with 0x5C020002, which the adapter maps to "password does not match".
        assertEquals("FN_IS_RA_10537", e.getErrorCode(), e.toString());
        // No SEC session is left for alice after the refused logon.
        assertTrue(StandIn.server.data().sessionsOf(Program.SEC, "alice").isEmpty());
    }

    @Test
    void getVersionAndGetCacheList() throws Exception {
        Connection con = logon("bob", "bobpw");
        try {
            Record version = run(con, "GetVersion", record("GetVersionInput"));
            assertEquals("Version", version.getRecordName());
            // The version reply is an indexed record whose first element is a map of version
            // attributes.
            assertEquals("3.3.0", ((Map<?, ?>) ((IndexedRecord) version).get(0)).get("Implementation-Version"));

            Record caches = run(con, "GetCacheList", record("GetCacheListInput"));
            // Only the cache the data marks ageable, as obj:domain:org.
            assertEquals(List.of("PageCache:TestDomain:TestOrg"), caches);
        } finally {
            con.close();
        }
    }
}
