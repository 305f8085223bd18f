/*
 * Tests printing through the adapter on the connection that StandIn.LoggedOn opens for printuser.
 * Results are checked against the print requests and sessions the server records. list builds an
 * IndexedRecord of entry records named after the list, and printRequest wraps documents and
 * options in a PrintRequest. requestsOf gathers a user's stored requests, so that refused calls
 * can be shown to have added none. One test builds a factory of its own to check that closing its
 * connection logs off the print-service sessions.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.held;
import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentanix.is.ra.cci.FN_IS_CciConnectionSpec;
import example.IsRaExample;
import isstub.Program;
import isstub.StubData;
import java.util.List;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import org.junit.jupiter.api.Test;

/** Printing: PrintDocs to a printer of the stand-in's print service, GetPrinterAttributes. */
class PrintTest extends StandIn.LoggedOn {

    PrintTest() {
        // Passes the user and password that StandIn.LoggedOn logs on with; the tests use its con
        // connection.
        super("printuser", "print11");
    }

    @SuppressWarnings("unchecked")
    private static IndexedRecord list(String name, Map<?, ?>... entries) throws Exception {
        // Each map becomes a record named after the list plus "Entry" and is added in argument
        // order. With no maps, the list stays empty.
        IndexedRecord r = StandIn.factory().getRecordFactory().createIndexedRecord(name);
        for (Map<?, ?> e : entries) {
            MappedRecord m = record(name + "Entry");
            m.putAll(e);
            r.add(m);
        }
        return r;
    }

    private static MappedRecord printRequest(IndexedRecord docs, Map<?, ?> options) throws Exception {
        MappedRecord in = record("PrintRequest");
        in.put("DocSpecificationList", docs);
        // The options are sent as a one-entry OptionList.
        in.put("OptionList", list("OptionList", options));
        // Every request this helper builds asks for no fax and passes 0 for Notify.
        in.put("FaxRequest", Boolean.FALSE);
        in.put("Notify", (short) 0);
        return in;
    }

    private static List<StubData.Rec> requestsOf(String user) {
        // Keeps only the print requests, out of all the data holds, whose user field matches.
        return StandIn.server.data().all("printrequest").stream().filter(r -> r.str("user").equals(user)).toList();
    }

    @Test
    void printDocsOfTwoDocumentsIsRecordedAtThePrintService() throws Exception {
        // The first document has a page range and the second has none.
        IndexedRecord docs = list("DocSpecificationList",
                Map.of("doc_id", 11001L, "FirstPage", 2, "LastPage", 3),
                Map.of("doc_id", 11002L));
        MappedRecord in = printRequest(docs, Map.of("PrintService", "PrintService", "PrinterName", "Printer11",
                "Copies", 2, "Staple", Boolean.TRUE, "Paper", (short) 11));

        Record out = run(con, "PrintDocs", in);
        // The INX session count after the first print, compared again after the second print
        // below.
        int inxSessions = StandIn.server.data().sessionsOf(Program.INX, "printuser").size();

        assertEquals("RequestID", out.getRecordName());
        // The result field of the RequestID record is the id of the print request the server
        // stored.
        long id = (Long) ((MappedRecord) out).get("result");
        StubData.Rec req = StandIn.server.data().find("printrequest", "id", Long.toString(id));
        assertEquals("printuser", req.str("user"));
        assertEquals("PrintService", req.str("service"));
        // Page 1 of 11001 and the whole of 11002 (0-0 on the wire).
        assertEquals("11001:2-3,11002:1-2", req.str("docs"));
        // FaxRequest false is stored as 0.
        assertEquals("0", req.str("fax"));
        assertEquals("Printer11", req.str("PrinterName"));
        assertEquals("2", req.str("Copies"));
        assertEquals("true", req.str("Staple"));
        assertEquals("11", req.str("Paper"));
        // A priority of 4 is stored even though the request gave none.
        assertEquals("4", req.str("Priority"));

        // The same input is sent a second time.
        run(con, "PrintDocs", in);
        assertEquals(inxSessions, StandIn.server.data().sessionsOf(Program.INX, "printuser").size(),
                "the page counts of a second print are read on the INX sessions of the first");
    }

    @Test
    void getPrinterAttributesListsThePrintersOfTheData() throws Exception {
        IndexedRecord out = (IndexedRecord) run(con, "GetPrinterAttributes", record("PrinterAttributes"));

        assertEquals("PrinterAttribs", out.getRecordName());
        // The printers the data lists, in its order (every print service's).
        List<String> names = StandIn.server.data().all("printer").stream().map(p -> p.str("name")).toList();
        // Compares the names in the data's order with the output's order, so the adapter must keep
        // both the set and the order.
        assertEquals(names, out.stream().map(p -> ((Map<?, ?>) p).get("PrinterName")).toList());
        // Printer11's entry, located by its position in the data's list.
        Map<?, ?> printer11 = (Map<?, ?>) out.get(names.indexOf("Printer11"));
        assertEquals(Map.of("PrinterName", "Printer11", "Fax", 0, "Trays", 3, "Staple", true, "TwoSided", true,
                "Security", "Staff:TestDomain:TestOrg", "Speed", 40, "PrintService", "PrintService",
                "PaperSupported", "LETTER,A4,GLOBAL_DEFAULT"), printer11);
    }

    @Test
    void printerThePrintServiceDoesNotHoldIsRefusedByIt() throws Exception {
        // The request count before the call, to show that the refusal below stored nothing.
        int before = requestsOf("printuser").size();
        // Printer11 is in the adapter's printer cache, but of PrintService, not PrintService11.
        MappedRecord in = printRequest(list("DocSpecificationList", Map.of("doc_id", 11001L)),
                Map.of("PrintService", "PrintService11", "PrinterName", "Printer11"));
        // The server's refusal reaches the caller as a ResourceException thrown by run.
        ResourceException e = assertThrows(ResourceException.class, () -> run(con, "PrintDocs", in));
        assertEquals("FN_IS_RA_10517", e.getErrorCode(), e.toString());
        // The server's error (PRI category 87, function 4, number 257) with its message text.
        assertTrue(e.getMessage().startsWith("<87,4,257>The print service holds no printer"), e.getMessage());
        assertEquals(before, requestsOf("printuser").size());
    }

    /**
     * On a factory of its own, whose first connection builds the printer cache through a session
     * on each of the data's two print services: once it is closed, none of them is held.
     */
    @Test
    void closeLogsOffTheSessionsOfEveryPrintService() throws Exception {
        // Makes sure StandIn's server is running before the separate factory connects.
        StandIn.factory();
        ConnectionFactory factory = (ConnectionFactory) IsRaExample.configure("TestDomain", "TestOrg",
                "target/ISRA_Print_Log").createConnectionFactory();
        // The connection is opened and closed at once; only the sessions it leaves behind are
        // checked.
        factory.getConnection(new FN_IS_CciConnectionSpec("printuser", "print11")).close();

        // Every PRI session the data records for printuser must pass held with false.
        for (StubData.Session s : StandIn.server.data().sessionsOf(Program.PRI, "printuser"))
            assertTrue(held(s.handle, false), s + " logged off after close");
    }

    @Test
    void docIdThatIsNotANumberIsRefused() throws Exception {
        int before = requestsOf("printuser").size();
        // doc_id is given as the String "11001" instead of a Long.
        MappedRecord in = printRequest(list("DocSpecificationList", Map.of("doc_id", "11001")),
                Map.of("PrintService", "PrintService", "PrinterName", "Printer11"));
        ResourceException e = assertThrows(ResourceException.class, () -> run(con, "PrintDocs", in));
        assertEquals("FN_IS_RA_10455", e.getErrorCode(), e.toString());
        assertEquals(before, requestsOf("printuser").size(), "nothing reached the print service");
    }
}
