/*
 * Tests the resource adapter through the JCA SPI the way an application server drives it: Pool
 * stands in as the connection manager and event listener, and each CCI getConnection runs through
 * its allocateConnection. deploy runs once and wires the shared static mcf, pool and factory, then
 * gives the factory a JNDI Reference that carries the factory's own serialised bytes. reset runs
 * after each test and destroys the idle managed connections, so every test starts with an empty
 * pool. Tests read pool.last, pool.matched, pool.idle and pool.created to see which path
 * allocateConnection took, and check IS sessions on StandIn.server.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.adapterSession;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentanix.is.ra.cci.FN_IS_CciConnectionFactory;
import com.fentanix.is.ra.cci.FN_IS_CciConnectionSpec;
import com.fentanix.is.ra.spi.FN_IS_ObjectFactory;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import example.IsRaExample;
import isstub.Program;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import javax.naming.BinaryRefAddr;
import javax.naming.CompositeName;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The adapter used as an application server uses it, through the JCA SPI: the test's pool does
 * the container's part (matching, connection events, sign-on Subject, JNDI reference).
 */
class ContainerTest {

    /**
     * The container's connection manager: reuses an idle managed connection that
     * matchManagedConnections accepts, else creates one; on CONNECTION_CLOSED it returns the
     * managed connection to the pool while fewer than maxIdle are idle, else destroys it.
     */
    static final class Pool implements ConnectionManager, ConnectionEventListener {
        /**
         * ConnectionManager is Serializable, so serialising the factory in deploy reaches this
         * pool; the fields are transient so none of its connections or settings are written, and
         * readResolve supplies the live state instead.
         */
        transient Subject subject; // the container's sign-on identity, for getConnection() without a spec
        /**
         * Cap on the idle list checked in connectionClosed: with the default 1, the first close
         * pools its managed connection and a close while one is already idle destroys it; 0 makes
         * every close destroy.
         */
        transient int maxIdle = 1;
        /**
         * Managed connections closed by their handle and waiting for reuse; allocateConnection
         * takes a matched one out, and reset destroys whatever is left.
         */
        transient List<ManagedConnection> idle = new ArrayList<>();
        /**
         * Every managed connection this pool created since the last reset, in creation order,
         * whether it is now in use, idle or destroyed.
         */
        transient List<ManagedConnection> created = new ArrayList<>();
        /**
         * Outcome of the most recent allocateConnection: the managed connection handed out, and
         * whether it came from the idle list.
         */
        transient ManagedConnection last;
        transient boolean matched;

        @Override
        public synchronized Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo cri)
                throws ResourceException {
            // The factory is asked only when something is idle, and gets a new HashSet holding the
            // idle connections rather than the list itself; under JCA a null result means none
            // fits this subject and request.
            ManagedConnection mc = idle.isEmpty() ? null : mcf.matchManagedConnections(new HashSet<>(idle), subject, cri);
            matched = mc != null;
            if (matched) {
                // Taking it off the idle list keeps one managed connection from being handed out
                // twice while a handle to it is open.
                idle.remove(mc);
            } else {
                mc = mcf.createManagedConnection(subject, cri);
                // Without this registration connectionClosed would never run for this managed
                // connection, so a closed handle would neither be pooled nor destroyed.
                mc.addConnectionEventListener(this);
                created.add(mc);
            }
            last = mc;
            // The application gets a handle, not the managed connection; closing that handle fires
            // the CONNECTION_CLOSED event handled below.
            return mc.getConnection(subject, cri);
        }

        @Override
        public synchronized void connectionClosed(ConnectionEvent event) {
            ManagedConnection mc = (ManagedConnection) event.getSource();
            try {
                // With maxIdle 1, a close when idle is empty runs cleanup and pools the
                // connection; a second close while one is idle destroys it, since 1 < 1 fails.
                if (idle.size() < maxIdle) {
                    mc.cleanup();
                    idle.add(mc);
                } else {
                    mc.destroy();
                }
            } catch (ResourceException e) {
                // Listener methods cannot throw the checked ResourceException, so it is rethrown
                // unchecked to the caller that closed the handle.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public synchronized void connectionErrorOccurred(ConnectionEvent event) {
            // A managed connection that reported an error is destroyed and never put back on the
            // idle list.
            try {
                ((ManagedConnection) event.getSource()).destroy();
            } catch (ResourceException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Local transaction events need no pool bookkeeping, so the three methods do nothing.
         */
        @Override
        public void localTransactionStarted(ConnectionEvent event) {
        }

        @Override
        public void localTransactionCommitted(ConnectionEvent event) {
        }

        @Override
        public void localTransactionRolledback(ConnectionEvent event) {
        }

        /** Destroys the idle managed connections and resets the pool's settings. */
        synchronized void reset() throws ResourceException {
            // Only idle connections are destroyed; ones still held by a handle are left alone,
            // which is why tests close their connections in finally blocks.
            for (ManagedConnection mc : idle)
                mc.destroy();
            idle.clear();
            created.clear();
            // Clearing the settings a test may change keeps its subject or maxIdle from reaching
            // the next test.
            subject = null;
            maxIdle = 1;
        }

        /** A container's manager comes back as the live one when its factory is deserialised. */
        private Object readResolve() {
            // The transient fields would come back empty in a deserialised copy; returning the
            // static pool makes a factory read from its Reference share this pool, as
            // connectionFactoryComesBackFromItsReference checks.
            return pool;
        }
    }

    /**
     * Set once in deploy and shared by every test in the class.
     */
    static FN_IS_SpiManagedConnectionFactory mcf;
    static Pool pool;
    static FN_IS_CciConnectionFactory factory;

    @BeforeAll
    static void deploy() throws Exception {
        StandIn.factory(); // the stand-in IS server
        mcf = IsRaExample.configure("TestDomain", "TestOrg", "target/ISRA_Log_Container");
        pool = new Pool();
        // Built on pool, so each getConnection on this factory goes through
        // Pool.allocateConnection.
        factory = (FN_IS_CciConnectionFactory) mcf.createConnectionFactory(pool);
        // Bound in JNDI at deployment: its serialised form under "ISRACF", FN_IS_ObjectFactory to read it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Serialised before setReference runs, so the bytes carry the factory without its
        // Reference.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(factory);
        }
        // The null factory location means FN_IS_ObjectFactory is loaded by class name from the
        // class path when NamingManager resolves the Reference.
        factory.setReference(new Reference(ConnectionFactory.class.getName(),
                new BinaryRefAddr("ISRACF", bytes.toByteArray()), FN_IS_ObjectFactory.class.getName(), null));
    }

    @AfterEach
    void reset() throws Exception {
        pool.reset();
    }

    /**
     * Logs on with an explicit user and password, so allocateConnection gets them through the
     * request info rather than from pool.subject.
     */
    static Connection logon(ConnectionFactory cf, String user, String password) throws Exception {
        return cf.getConnection(new FN_IS_CciConnectionSpec(user, password));
    }

    @Test
    void secondConnectionOfSameUserReusesPooledManagedConnection() throws Exception {
        // The pool is empty at the start of each test, so this logon creates a new managed
        // connection and pool.last is it.
        Connection first = logon(factory, "frank", "frankpw");
        ManagedConnection mc = pool.last;
        long handle = adapterSession(mcf, "frank");
        first.close();
        assertEquals(List.of(mc), pool.idle, "the closed connection's managed connection is pooled");
        // Pooling the managed connection leaves its IS session open for the next user who matches.
        assertTrue(StandIn.server.data().isHeld(handle), "no logoff while pooled");

        Connection second = logon(factory, "frank", "frankpw");
        try {
            assertTrue(pool.matched, "matchManagedConnections accepted the pooled one");
            assertSame(mc, pool.last);
            assertEquals(handle, adapterSession(mcf, "frank"));
            assertEquals(1, StandIn.server.data().sessionsOf(Program.SEC, "frank").size());
        } finally {
            second.close();
        }
    }

    @Test
    void differentPasswordDoesNotMatch() throws Exception {
        // Leaves frank's managed connection idle, logged on with frankpw.
        logon(factory, "frank", "frankpw").close();
        ManagedConnection pooled = pool.idle.get(0);

        // The match fails because of the password, so allocateConnection tries to create a new
        // managed connection with otherpw and the failure propagates out of getConnection.
        ResourceException e = assertThrows(ResourceException.class, () -> logon(factory, "frank", "otherpw"));
        assertFalse(pool.matched, "matchManagedConnections refused the pooled one");
        assertEquals("FN_IS_RA_10537", e.getErrorCode(), e.toString()); // the IS server refuses the new logon
        // A failed allocation takes nothing from the idle list, so frank's pooled connection stays
        // there.
        assertEquals(List.of(pooled), pool.idle);
    }

    @Test
    void closingTheLastConnectionLogsOff() throws Exception {
        pool.maxIdle = 0; // the container destroys managed connections on close
        Connection first = logon(factory, "grace", "gracepw");
        // The first handle is still open and idle is empty, so a second managed connection is
        // created for the same user.
        Connection second = logon(factory, "grace", "gracepw");
        assertNotSame(pool.created.get(0), pool.created.get(1));
        long handle = adapterSession(mcf, "grace");
        // The two managed connections share one IS session for grace, so closing one of them must
        // not log it off.
        assertEquals(1, StandIn.server.data().sessionsOf(Program.SEC, "grace").size(), "one IS session shared");

        first.close();
        assertTrue(StandIn.server.data().isHeld(handle), "still used by the second connection");
        second.close();
        assertTrue(StandIn.held(handle, false), "SEC session " + handle + " logged off after the last close");
        assertEquals(0, adapterSession(mcf, "grace"));
    }

    @Test
    void getConnectionWithCredentialInSubjectLogsOnAsThatUser() throws Exception {
        PasswordCredential credential = new PasswordCredential("grace", "gracepw".toCharArray());
        // Ties the credential to this factory so the adapter can pick it out of the Subject.
        credential.setManagedConnectionFactory(mcf);
        // getConnection() without a spec reaches allocateConnection, which passes this subject to
        // createManagedConnection and getConnection.
        pool.subject = new Subject();
        pool.subject.getPrivateCredentials().add(credential);

        Connection con = factory.getConnection();
        try {
            long handle = adapterSession(mcf, "grace");
            assertEquals("grace", StandIn.server.data().session(Program.SEC, handle).userName());
            assertEquals("grace", con.getMetaData().getUserName());
            assertEquals("grace", pool.last.getMetaData().getUserName());
        } finally {
            con.close();
        }
    }

    @Test
    void pooledConnectionRefusesAnotherUsersCredential() throws Exception {
        // Leaves grace's managed connection as the only idle one.
        logon(factory, "grace", "gracepw").close();
        PasswordCredential credential = new PasswordCredential("frank", "frankpw".toCharArray());
        credential.setManagedConnectionFactory(mcf);
        Subject subject = new Subject();
        subject.getPrivateCredentials().add(credential);
        // Asks the pooled managed connection directly for a handle under another user's Subject;
        // the SPI SecurityException is named in full because java.lang.SecurityException would
        // otherwise apply.
        assertThrows(javax.resource.spi.SecurityException.class, () -> pool.idle.get(0).getConnection(subject, null));
    }

    @Test
    void connectionFactoryComesBackFromItsReference() throws Exception {
        // A JNDI look-up of the bound factory: the naming manager hands its Reference to the factory it names.
        Object found = NamingManager.getObjectInstance(factory.getReference(), new CompositeName("eis/IS"), null,
                new Hashtable<>());
        // NamingManager builds the copy through FN_IS_ObjectFactory from the bytes in the ISRACF
        // address.
        FN_IS_CciConnectionFactory copy = (FN_IS_CciConnectionFactory) found;
        assertNotSame(factory, copy);
        assertEquals(factory.getMetaData().getAdapterName(), copy.getMetaData().getAdapterName());
        // Pool.readResolve replaced the deserialised manager with the live static pool.
        assertSame(pool, copy.getCmManagerReference());

        // A logon through the copy runs through the same pool and reaches the IS server like the
        // original factory.
        Connection con = logon(copy, "frank", "frankpw");
        try {
            assertEquals("frank", con.getMetaData().getUserName());
            assertFalse(StandIn.server.data().sessionsOf(Program.SEC, "frank").isEmpty(), "logged on to IS");
        } finally {
            con.close();
        }
    }
}
