package com.fentanix.is.ra;

import com.fentanix.is.ra.cci.FN_IS_CciConnectionSpec;
import com.fentanix.is.ra.cci.FN_IS_CciInteractionSpec;
import com.fentanix.is.ra.spi.FN_IS_LogonSession;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import example.IsRaExample;
import isstub.IsStubServer;
import java.nio.file.Paths;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * The host of the tests, joined as the README's example joins it: one stand-in IS server on its
 * data file and one configured managed connection factory for the whole test run.
 */
public final class StandIn {

    public static IsStubServer server;
    public static FN_IS_SpiManagedConnectionFactory mcf;
    public static ConnectionFactory factory;

    private StandIn() {
    }

    public static synchronized ConnectionFactory factory() throws Exception {
        if (factory == null) {
            server = new IsStubServer(Paths.get(IsStubServer.DEFAULT_DATA));
            server.start();
            mcf = IsRaExample.configure("TestDomain", "TestOrg", "target/ISRA_Log");
            factory = (ConnectionFactory) mcf.createConnectionFactory();
        }
        return factory;
    }

    public static Connection logon(String user, String password) throws Exception {
        return factory().getConnection(new FN_IS_CciConnectionSpec(user, password));
    }

    public static MappedRecord record(String name) throws Exception {
        return factory().getRecordFactory().createMappedRecord(name);
    }

    /** An IndexRecord: a document's value of the named index, of the given index type. */
    public static MappedRecord index(String name, short type, Object value) throws Exception {
        MappedRecord r = record("IndexRecord");
        r.put("index_name", name);
        r.put("index_type", type);
        r.put("index_value", value);
        return r;
    }

    /** Runs one CCI function on a new interaction of the connection. */
    public static Record run(Connection connection, String function, Record input) throws Exception {
        Interaction interaction = connection.createInteraction();
        FN_IS_CciInteractionSpec spec = new FN_IS_CciInteractionSpec();
        spec.setFunctionName(function);
        return interaction.execute(spec, input);
    }

    /** The SEC handle the adapter holds for this user, 0 if none. */
    public static long adapterSession(String user) {
        return adapterSession(mcf, user);
    }

    /** The SEC handle this managed connection factory holds for this user, 0 if none. */
    public static long adapterSession(FN_IS_SpiManagedConnectionFactory mcf, String user) {
        FN_IS_LogonSession s = (FN_IS_LogonSession) mcf.getLogonSessiontable().get(user);
        return s == null ? 0 : s.getSessionHandle();
    }

    /** Waits up to ten seconds for the stand-in to hold (or drop) a session. */
    public static boolean held(long handle, boolean held) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (server.data().isHeld(handle) != held && System.currentTimeMillis() < end)
            Thread.sleep(50);
        return server.data().isHeld(handle) == held;
    }

    /**
     * A test class whose tests each run on a connection ({@code con}) of alice or of the user it
     * names, logged on before the test and off after it.
     */
    public abstract static class LoggedOn {

        private final String user, password;
        protected Connection con;

        protected LoggedOn() {
            this("alice", "secret1");
        }

        protected LoggedOn(String user, String password) {
            this.user = user;
            this.password = password;
        }

        @BeforeEach
        void logOn() throws Exception {
            con = logon(user, password);
        }

        @AfterEach
        void logOff() throws Exception {
            con.close();
        }
    }
}
