/*
 * Checks the adapter's metadata interactions on one connection for erin: document classes, their
 * indices, menus, SEC users and groups, and the adapter's settings. The connection is opened in
 * logOn, shared by every test, and closed in logOff. `input` builds records from key/value pairs
 * and `refused` returns the error code of a rejected call. Most replies are compared whole with
 * Map.of and List.of, so an extra field or a different boxed type fails the test; for example, a
 * short index_type does not equal an int. changeLogLevel alters adapter-wide state and is undone
 * in finally. The refresh test builds a factory of its own.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.logon;
import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.ra.cci.FN_IS_CciConnectionSpec;
import com.fentanix.is.ra.cci.FN_IS_CciInteractionSpec;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import example.IsRaExample;
import isstub.StubData;
import java.util.List;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The metadata the cache read at logon (document classes, their indices, menus), the live SEC
 * look-up of users and groups, and the adapter's log level and settings.
 */
class MetadataTest {

    static Connection con;

    @BeforeAll
    static void logOn() throws Exception {
        con = logon("erin", "erin1");
    }

    @AfterAll
    static void logOff() throws Exception {
        con.close();
    }

    /**
     * Arguments are read as key, value pairs. An odd count fails on the last key with an index
     * error, and no pairs gives an empty record.
     */
    static MappedRecord input(String name, Object... keyValues) throws Exception {
        MappedRecord r = record(name);
        for (int i = 0; i < keyValues.length; i += 2)
            r.put(keyValues[i], keyValues[i + 1]);
        return r;
    }

    static String refused(String function, Record input) {
        // Fails the test if the call succeeds. Otherwise it returns only the error code of the
        // ResourceException.
        return assertThrows(ResourceException.class, () -> run(con, function, input)).getErrorCode();
    }

    @Test
    void getDocClassIndices() throws Exception {
        IndexedRecord indices = (IndexedRecord) run(con, "GetDocClassIndices",
                input("DocClassName", "docclass_name", "Contract"));
        assertEquals("DocClassIndex", indices.getRecordName());
        // The indices come back in this order, with index_type as a short and required as a
        // Boolean.
        assertEquals(List.of(
                Map.of("index_name", "ContractNo", "index_type", (short) 50, "required", true, "INDEX_MASK", "CN-####"),
                Map.of("index_name", "Region", "index_type", (short) 52, "required", false, "INDEX_MASK", "")),
                indices);

        assertEquals("FN_IS_RA_10398", refused("GetDocClassIndices", input("DocClassName", "docclass_name", "Memo")));
        // An unknown class and an empty name are refused with different codes.
        assertEquals("FN_IS_RA_10401", refused("GetDocClassIndices", input("DocClassName", "docclass_name", "")));
    }

    @Test
    void getDocClassDesc() throws Exception {
        IndexedRecord byName = (IndexedRecord) run(con, "GetDocClassDesc",
                input("DocClassDesc", "doc_class_name", "Contract"));
        assertEquals("DocClassSet", byName.getRecordName());
        // doc_class_id is an Integer, while pages_per_doc and the access ids are Longs.
        assertEquals(List.of(Map.of("doc_class_id", 2, "doc_class_name", "Contract", "pages_per_doc", 3L,
                "queue_name", "Signing", "workspace_name", "Legal", "read_access_id", 1002L,
                "write_access_id", 1L, "execute_access_id", 1L)), byName);
        // The same class by its id.
        assertEquals(byName, run(con, "GetDocClassDesc", input("DocClassDesc", "doc_class_id", 2)));

        assertEquals("FN_IS_RA_11035", refused("GetDocClassDesc", input("DocClassDesc", "doc_class_name", "Memo")));
        // The same id given as the string "2" is refused, so the type of doc_class_id matters.
        assertEquals("FN_IS_RA_20361", refused("GetDocClassDesc", input("DocClassDesc", "doc_class_id", "2")));
    }

    @Test
    void getMenuDesc() throws Exception {
        IndexedRecord items = (IndexedRecord) run(con, "GetMenuDesc", input("IndexName", "index_name", "Region"));
        assertEquals("MenuItemSet", items.getRecordName());
        // The items are ordered by label (East, North, South), not by value (30, 10, 20).
        assertEquals(List.of(Map.of("menu_label", "East", "menu_value", 30),
                Map.of("menu_label", "North", "menu_value", 10),
                Map.of("menu_label", "South", "menu_value", 20)), items);

        // ContractNo is an index without a menu.
        assertEquals("FN_IS_RA_10365", refused("GetMenuDesc", input("IndexName", "index_name", "ContractNo")));
        // A record with no index_name key at all gets its own code.
        assertEquals("FN_IS_RA_20366", refused("GetMenuDesc", input("IndexName")));
    }

    @Test
    void getMenuValue() throws Exception {
        MappedRecord value = (MappedRecord) run(con, "GetMenuValue",
                input("MenuValueRequest", "index_name", "Region", "menu_label", "South"));
        assertEquals("MenuValueReturn", value.getRecordName());
        assertEquals(Map.of("menu_label", "South", "menu_value", 20), value);

        assertEquals("FN_IS_RA_10372", refused("GetMenuValue",
                input("MenuValueRequest", "index_name", "Region", "menu_label", "West")));
        assertEquals("FN_IS_RA_10365", refused("GetMenuValue",
                input("MenuValueRequest", "index_name", "ContractNo", "menu_label", "South")));
        // An empty index name gets a different code from an index that has no menu.
        assertEquals("FN_IS_RA_10394", refused("GetMenuValue",
                input("MenuValueRequest", "index_name", "", "menu_label", "South")));
    }

    @Test
    void getSecurityInfo() throws Exception {
        IndexedRecord user = (IndexedRecord) run(con, "GetSecurityInfo",
                input("SecurityInputRecord", "object_name", "erin"));
        assertEquals("SecurityInfo", user.getRecordName());
        // Full name, id, primary group (the first of its groups) and the groups it is in.
        Map<?, ?> erin = (Map<?, ?>) user.get(0);
        assertEquals(1, user.size());
        // object_name comes back qualified as name:domain:org.
        assertEquals("erin:TestDomain:TestOrg", erin.get("object_name"));
        assertEquals(105L, erin.get("object_id"));
        assertEquals(1002L, erin.get("primary_group"));
        // The group ids are wrapped in FN_IS_LongCardinal and unwrapped here. The first, 1002, is
        // the same value as primary_group.
        assertEquals(List.of(1002L, 1001L), ((List<?>) erin.get("members_in")).stream()
                .map(m -> ((FN_IS_LongCardinal) m).getLongCardinal()).toList());

        IndexedRecord group = (IndexedRecord) run(con, "GetSecurityInfo",
                input("SecurityInputRecord", "object_id", 1002));
        assertEquals("Auditors:TestDomain:TestOrg", ((Map<?, ?>) group.get(0)).get("object_name"));

        assertEquals("FN_IS_RA_11034", refused("GetSecurityInfo", input("SecurityInputRecord", "object_name", "zoe")));
        assertEquals("FN_IS_RA_20359", refused("GetSecurityInfo", input("SecurityInputRecord", "object_id", 1002L)));
    }

    @Test
    void changeLogLevelShowsInReturnRA() throws Exception {
        // The level is expected to start at 0, which the finally block restores for later tests.
        assertEquals(0, settings().get("LoggingLevel"));
        try {
            run(con, "changeLogLevel", input("LogLevel", "mode", 1, "rpc_mode", 0));
            MappedRecord ra = settings();
            assertEquals(1, ra.get("LoggingLevel"));
            assertEquals("TestDomain", ra.get("DomainName"));
            assertEquals("TestOrg", ra.get("OrgName"));
            assertEquals(60L, ra.get("CacheRefresh"));
            assertEquals("ISO-8859-1", ra.get("ClientCodePage"));
            assertEquals(15, ra.get("MetaDataMode"));
        } finally {
            // Restoring in finally keeps a failed check from leaving the shared adapter at level
            // 1.
            run(con, "changeLogLevel", input("LogLevel", "mode", 0, "rpc_mode", 0));
        }
        assertEquals(0, settings().get("LoggingLevel"));
    }

    /**
     * The cache's background refresh, on a factory of its own configured with the shortest
     * interval the adapter takes (CacheRefreshInterval is in whole minutes): once the stand-in's
     * dictionary time stamp has moved on, the next pass reads the document classes again.
     */
    @Test
    void refreshReadsChangedDocClassAgain() throws Exception {
        StandIn.factory();
        // A separate factory keeps the one-minute refresh and the changed class away from the
        // shared connection.
        FN_IS_SpiManagedConnectionFactory mcf = new FN_IS_SpiManagedConnectionFactory();
        mcf.setEnableLoggingFileName("target/enableJMS_ISCF.properties");
        IsRaExample.configure(mcf, "TestDomain", "TestOrg", "target/ISRA_Refresh_Log", 1);
        ConnectionFactory factory = (ConnectionFactory) mcf.createConnectionFactory();
        Connection henry = factory.getConnection(new FN_IS_CciConnectionSpec("henry", "henry1"));
        // The "Lease" docclass record and the system record are edited directly in the StandIn
        // server's data.
        StubData.Rec lease = StandIn.server.data().find("docclass", "name", "Lease");
        StubData.Rec system = StandIn.server.data().system();
        try {
            MappedRecord byName = input("DocClassDesc", "doc_class_name", "Lease");
            // The class has 1 page before the change.
            assertEquals(1L, ((Map<?, ?>) ((IndexedRecord) run(henry, "GetDocClassDesc", byName)).get(0)).get("pages_per_doc"));

            lease.set("pages", "4");
            // Changing pages alone is not enough. The dictionary time stamp must also advance for
            // the next refresh pass to reread the classes.
            system.set("dictts", String.valueOf(system.num("dictts") + 1));
            // The test polls once a second for up to 150 seconds, which covers more than two
            // one-minute refresh intervals.
            long end = System.currentTimeMillis() + 150_000;
            Object pages;
            do {
                Thread.sleep(1000);
                pages = ((Map<?, ?>) ((IndexedRecord) run(henry, "GetDocClassDesc", byName)).get(0)).get("pages_per_doc");
            } while (!pages.equals(4L) && System.currentTimeMillis() < end);
            // The loop ends on success or at the deadline. If the deadline was reached, this
            // assertion reports the last value seen.
            assertEquals(4L, pages);
        } finally {
            // The data record goes back to one page, and henry's connection is closed even if the
            // wait failed.
            lease.set("pages", "1");
            henry.close();
        }
    }

    /** returnRA: the adapter's settings, into the caller's output record. */
    static MappedRecord settings() throws Exception {
        Interaction interaction = con.createInteraction();
        FN_IS_CciInteractionSpec spec = new FN_IS_CciInteractionSpec();
        spec.setFunctionName("returnRA");
        MappedRecord out = record("RASettings");
        // This three-argument execute fills the caller's output record instead of returning a new
        // one, which is why the spec and the "RASettings" record are built here.
        interaction.execute(spec, record("RAInput"), out);
        return out;
    }
}
