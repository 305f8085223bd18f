/*
 * Tests performance logging end to end. An embedded ActiveMQ broker is started, and a managed
 * connection factory of this class's own is pointed at it through its JMS settings. A plain JMS
 * consumer then reads the lines the adapter sends. start must run before any test, because every
 * test uses the factory, the managed connection factory and the consumer it creates; stop closes
 * the reader before the broker. The tests share one queue and one flag file, so drain is used to
 * clear leftover messages and keep one test's lines out of another's checks.
 */
package com.fentanix.is.ra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentanix.is.ra.cci.FN_IS_CciConnectionSpec;
import com.fentanix.is.ra.cci.FN_IS_CciInteractionSpec;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import com.fentanix.pch.Accumulator;
import com.fentanix.pch.PCHeventClass;
import example.IsRaExample;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Performance logging: switched on and off through CCI, its start and end lines sent to a real JMS
 * queue (an ActiveMQ broker on loopback, reached only through the factory's JMS settings), and
 * each run's duration counted by the PCH listener under the function's name.
 */
class PerformanceLoggingTest {

    /**
     * This is the queue the consumer reads directly. The factory reaches the same queue through
     * the JNDI name dynamicQueues/ followed by this name.
     */
    private static final String QUEUE = "ISRA.PerformanceLog";

    private static BrokerService broker;
    /**
     * Kept beside factory so that tests can read its flag-file name and the PCH listener of its IS
     * interface.
     */
    private static FN_IS_SpiManagedConnectionFactory mcf;
    private static ConnectionFactory factory;
    /**
     * A JMS connection used only to read the queue, closed in stop before the broker.
     */
    private static QueueConnection reader;
    private static QueueSession readerSession;
    private static MessageConsumer queue;

    @BeforeAll
    static void start() throws Exception {
        StandIn.factory(); // the stand-in IS server

        int port;
        // Port 0 asks the system for a free port. Its number is kept after the socket closes so
        // the broker can bind it.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        broker = new BrokerService();
        broker.setBrokerName("perflog");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // The broker listens over HTTP on that port, and setPortNumber below passes the same
        // number to the factory.
        broker.addConnector("http://127.0.0.1:" + port);
        broker.start();
        // Waits so that the factory built below, and the reader, find the broker running.
        broker.waitUntilStarted();

        // A host of its own: the JMS settings are read when the IS interface is built.
        File flagFile = new File("target/perf-logging-test.properties");
        // Deleted so that what fileFlag later reads comes only from this run's writes.
        Files.deleteIfExists(flagFile.toPath());
        mcf = new FN_IS_SpiManagedConnectionFactory();
        mcf.setEnableLoggingFileName(flagFile.getPath());
        // ActiveMQ's JNDI context factory; the machine name and port below say where it connects.
        mcf.setAppServerInitialContext("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        mcf.setMachineName("127.0.0.1");
        mcf.setPortNumber(Integer.toString(port));
        mcf.setJmsConnectionFactory("QueueConnectionFactory");
        // The dynamicQueues/ prefix lets ActiveMQ's JNDI context create the queue by name without
        // configuring it beforehand.
        mcf.setJmsQueueName("dynamicQueues/" + QUEUE);
        IsRaExample.configure(mcf, "TestDomain", "TestOrg", "target/ISRA_PerfLog");
        factory = (ConnectionFactory) mcf.createConnectionFactory();

        // An in-VM connection to the broker named perflog. With create=false it fails instead of
        // starting a new, empty broker of that name.
        reader = new ActiveMQConnectionFactory("vm://perflog?create=false").createQueueConnection();
        // A JMS connection delivers no messages to its consumers until it is started.
        reader.start();
        // The session is not transacted and acknowledges automatically, so each received message
        // is removed from the queue.
        readerSession = reader.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        queue = readerSession.createConsumer(readerSession.createQueue(QUEUE));
    }

    @AfterAll
    static void stop() throws Exception {
        // The null checks cover a start that failed part way through.
        if (reader != null)
            reader.close();
        if (broker != null) {
            broker.stop();
            broker.waitUntilStopped();
        }
    }

    private static Connection logon() throws Exception {
        // Every test logs on as the same user through this class's own factory, not through
        // StandIn's factory.
        return factory.getConnection(new FN_IS_CciConnectionSpec("perfuser", "perfpw"));
    }

    private static FN_IS_CciInteractionSpec spec(String function) {
        FN_IS_CciInteractionSpec spec = new FN_IS_CciInteractionSpec();
        spec.setFunctionName(function);
        return spec;
    }

    /** EnablePerformanceLogging (3-arg execute); returns out_logging_required. */
    private static Object enable(Connection con, Object value) throws Exception {
        MappedRecord in = factory.getRecordFactory().createMappedRecord("EnablePerformanceLogging");
        in.put("Islogging_required", value);
        MappedRecord out = factory.getRecordFactory().createMappedRecord("OutputEnableLogging");
        // The three-argument execute fills the output record the caller created; its boolean
        // return value is not used.
        con.createInteraction().execute(spec("EnablePerformanceLogging"), in, out);
        return out.get("out_logging_required");
    }

    /** GetEnablePerformanceLogging (3-arg execute); returns get_perf_logging. */
    private static Object enabled(Connection con) throws Exception {
        MappedRecord in = factory.getRecordFactory().createMappedRecord("GetEnablePerformanceLogging");
        MappedRecord out = factory.getRecordFactory().createMappedRecord("OutputGetEnableLogging");
        con.createInteraction().execute(spec("GetEnablePerformanceLogging"), in, out);
        return out.get("get_perf_logging");
    }

    private static void getVersion(Connection con) throws Exception {
        Interaction interaction = con.createInteraction();
        // The call's result is not used. It is made only to produce log lines and a duration.
        interaction.execute(spec("GetVersion"), factory.getRecordFactory().createMappedRecord("GetVersionInput"));
        interaction.close();
    }

    /** The texts the queue holds now (waits up to two seconds for the first, then half a second). */
    private static List<String> drain() throws Exception {
        List<String> texts = new ArrayList<>();
        long wait = 2000;
        Message m;
        // receive returns null once the wait expires, which ends the loop. After the first
        // message, the shorter wait keeps the draining quick.
        while ((m = queue.receive(wait)) != null) {
            // Every message is cast to TextMessage. trim removes surrounding whitespace so the
            // startsWith checks line up.
            texts.add(((TextMessage) m).getText().trim());
            wait = 500;
        }
        return texts;
    }

    private static String fileFlag() throws Exception {
        Properties p = new Properties();
        // Reads the file named by the factory's setting, the path given in start.
        try (InputStream in = Files.newInputStream(new File(mcf.getEnableLoggingFileName()).toPath())) {
            p.load(in);
        }
        // Returns null if the file has no enableLogging key.
        return p.getProperty("enableLogging");
    }

    @Test
    void switchingOnAndOffIsKeptAndReadBack() throws Exception {
        Connection con = logon();
        try {
            // The echoed value, the read-back and the file together show the setting was kept in
            // all three places.
            assertEquals(Boolean.TRUE, enable(con, Boolean.TRUE));
            assertEquals(Boolean.TRUE, enabled(con));
            assertEquals("true", fileFlag());

            assertEquals(Boolean.FALSE, enable(con, Boolean.FALSE));
            assertEquals(Boolean.FALSE, enabled(con));
            assertEquals("false", fileFlag());
        } finally {
            con.close();
            // Drained in finally so that lines produced here never reach another test's drain.
            drain();
        }
    }

    @Test
    void startAndEndLinesReachTheQueueWhileLoggingIsOn() throws Exception {
        Connection con = logon();
        try {
            // Clears messages left by earlier tests before logging is switched on.
            drain();
            enable(con, Boolean.TRUE);
            getVersion(con);
            getVersion(con);
            enable(con, Boolean.FALSE);
            // Drained only after logging is off, so every line of the sequence has already been
            // sent.
            List<String> texts = drain();

            // Switching on sends only its end line, switching off only its start line.
            assertEquals(6, texts.size(), texts.toString());
            String[] expected = { "EnablePerformanceLogging :End Time :", "GetVersion :Start Time :",
                    "GetVersion :End Time :", "GetVersion :Start Time :", "GetVersion :End Time :",
                    "EnablePerformanceLogging :Start Time :" };
            for (int i = 0; i < expected.length; i++) {
                assertTrue(texts.get(i).startsWith(expected[i]), texts.get(i));
                // Every line also carries the interaction's identity, the class name followed by
                // an at sign.
                assertTrue(texts.get(i).contains("::Interaction Address:: FN_IS_CciInteraction@"), texts.get(i));
            }

            getVersion(con);
            // With logging off, a further call must leave the queue empty for a full second.
            assertNull(queue.receive(1000), "no message once logging is off");
        } finally {
            con.close();
        }
    }

    @Test
    void eachRunCountsOneDurationUnderItsFunctionName() throws Exception {
        // These accumulators collect the listener's RPC durations per function name. Taking the
        // counts before the calls makes runs from other tests irrelevant to the checks.
        Accumulator versions = mcf.getISInterface().getListener()
                .lookupEvent(PCHeventClass.RPC, "GetVersion").lookupAccumulator("duration");
        Accumulator reads = mcf.getISInterface().getListener()
                .lookupEvent(PCHeventClass.RPC, "GetEnablePerformanceLogging").lookupAccumulator("duration");
        int versionsBefore = versions.count();
        int readsBefore = reads.count();
        long totalBefore = versions.total();
        Connection con = logon();
        try {
            getVersion(con);
            getVersion(con);
            getVersion(con);
            // One read of the flag, counted under its own function name and not under GetVersion.
            enabled(con);
        } finally {
            con.close();
        }
        assertEquals(versionsBefore + 3, versions.count());
        // A strict greater-than, so together the three runs must add a total above zero.
        assertTrue(versions.total() > totalBefore);
        assertEquals(readsBefore + 1, reads.count());
    }

    @Test
    void loggingFlagThatIsNoBooleanIsRefused() throws Exception {
        Connection con = logon();
        try {
            // The flag is read before the refused call to show that the refusal left it unchanged.
            Object before = enabled(con);
            // The flag is given as the String "yes" instead of a Boolean.
            ResourceException e = assertThrows(ResourceException.class, () -> enable(con, "yes"));
            assertEquals("FN_IS_RA_10428", e.getErrorCode(), e.toString());
            assertEquals(before, enabled(con));
        } finally {
            con.close();
        }
    }
}
