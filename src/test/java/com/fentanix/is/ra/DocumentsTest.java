/*
 * Tests the document functions through the connection con that StandIn.LoggedOn provides. Each
 * result is checked in the returned record and, where it matters, in StandIn.server.documents().
 * The helpers build AddDocRequest and DocumentPropertiesRequest records and run a named function
 * on an Interaction through an FN_IS_CciInteractionSpec. A lock taken by GetDocProperties with
 * is_lock_desired belongs to the interaction that asked for it, so update and cancel are sent on
 * that same interaction. property and setProperty find a property by index_name in the
 * doc_properties list.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.index;
import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentanix.is.ra.cci.FN_IS_CciInteractionSpec;
import isstub.Documents;
import isstub.InxDocProcedures;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import org.junit.jupiter.api.Test;

/** Documents: add, read, update and cancel under the lock, F_CLOSED, delete; refused inputs. */
class DocumentsTest extends StandIn.LoggedOn {

    @Test
    void addDocGivesANewNumberAndTheStandInHoldsItsPagesAndValues() throws Exception {
        // Adds an Invoice with two pages, returning the new document number.
        long id = addInvoice("D4-ADD", "first page", "second page");

        Documents.Doc doc = StandIn.server.documents().get(id);
        assertNotNull(doc, "document " + id + " committed");
        assertEquals("Invoice", doc.docClass);
        // The stored pages are decoded with ISO_8859_1, the charset addRequest encoded them with,
        // so they compare equal to the strings given.
        assertEquals(List.of("first page", "second page"),
                doc.pages.stream().map(p -> new String(p, StandardCharsets.ISO_8859_1)).toList());
        assertEquals("D4-ADD", property(properties(id, false), "InvoiceNo"));
        // A second add must not reuse the first document number.
        assertTrue(id != addInvoice("D4-ADD-2", "other"), "each document gets its own number");
    }

    @Test
    void getDocPropertiesReturnsTheValuesGivenAndTheSystemValues() throws Exception {
        MappedRecord add = addRequest("D4-GET", "p1", "p2", "p3");
        // A negative amount whose integer part fills two groups of four digits.
        ((IndexedRecord) add.get("index_records")).add(index("Amount", (short) 49, new BigDecimal("-12345678.5")));
        // Adds through run rather than addInvoice, to keep the extra Amount index on the request.
        long id = (Long) ((MappedRecord) run(con, "AddDoc", add)).get("doc_id");

        MappedRecord props = properties(id, false);
        assertEquals("DocumentPropertiesReturn", props.getRecordName());
        assertEquals("D4-GET", property(props, "InvoiceNo"));
        // Department was added as the int 2, so the value must come back as an Integer for this
        // assertEquals to pass.
        assertEquals(2, property(props, "Department"));
        // stripTrailingZeros makes the check ignore scale, so -12345678.50 and -12345678.5 both
        // give "-12345678.5".
        assertEquals("-12345678.5", ((BigDecimal) property(props, "Amount")).stripTrailingZeros().toPlainString());
        // These F_ values were not in the add request; the server supplies them, and F_PAGES
        // counts the three page streams.
        assertEquals(id, property(props, "F_DOCNUMBER"));
        assertEquals("Invoice", property(props, "F_DOCCLASSNAME"));
        assertEquals(3, property(props, "F_PAGES"));
        assertEquals(Boolean.FALSE, property(props, "F_CLOSED"));
        // Without a lock request item_lock still comes back as four longs, all zero.
        assertArrayEquals(new long[4], (long[]) props.get("item_lock"), "no lock asked, none given");
    }

    @Test
    void updateDocPropertiesUnderTheLockChangesTheValues() throws Exception {
        long id = addInvoice("D4-UPD", "page");
        Interaction interaction = con.createInteraction();
        try {
            // The lock belongs to this interaction, which must stay open until the update; the
            // two-argument properties would close its interaction and cancel the lock.
            MappedRecord locked = properties(interaction, id, true);
            long[] lock = (long[]) locked.get("item_lock");
            assertEquals(id, lock[0], "the lock is on the document");
            assertNotNull(StandIn.server.documents().get(id).lock);

            // The locked record is edited in place and sent back whole, item_lock included, as the
            // update's input.
            setProperty(locked, "InvoiceNo", "D4-UPD-NEW");
            MappedRecord result = (MappedRecord) execute(interaction, "UpdateDocProperties", locked);
            assertEquals(0L, result.get("result"));
        } finally {
            interaction.close();
        }
        // Read through a fresh interaction after the locking one is closed.
        assertEquals("D4-UPD-NEW", property(properties(id, false), "InvoiceNo"));
        assertNull(StandIn.server.documents().get(id).lock, "the update released the lock");
    }

    @Test
    void cancelReleasesTheLockUnderEitherListedName() throws Exception {
        long id = addInvoice("D4-CANCEL", "page");
        Interaction first = con.createInteraction();
        Interaction second = con.createInteraction();
        try {
            MappedRecord locked = properties(first, id, true);
            // A second interaction on the same connection cannot lock the document while the first
            // holds it.
            ResourceException e = assertThrows(ResourceException.class, () -> properties(second, id, true));
            assertEquals("FN_IS_RA_10458", e.getErrorCode(), "the record is locked by the first interaction");

            MappedRecord result = (MappedRecord) execute(first, "CancelDocPropertiesUpdate", locked);
            assertEquals(0L, result.get("result"));
            // After the cancel the second interaction can take the lock.
            MappedRecord lockedAgain = properties(second, id, true);

            // The adapter's metadata also lists the function as CancelDocumentPropertiesUpdate.
            result = (MappedRecord) execute(second, "CancelDocumentPropertiesUpdate", lockedAgain);
            assertEquals(0L, result.get("result"));
            assertNull(StandIn.server.documents().get(id).lock);
            // The first interaction locks again and nothing releases this lock before the finally
            // block, so the check after it shows that closing the interaction ends the lock.
            properties(first, id, true);
        } finally {
            first.close();
            second.close();
        }
        assertNull(StandIn.server.documents().get(id).lock, "closing the interaction cancelled its lock");
        assertEquals("D4-CANCEL", property(properties(id, false), "InvoiceNo"), "a cancel changes no value");
    }

    @Test
    void setFClosedPropertyClosesTheDocument() throws Exception {
        long id = addInvoice("D4-CLOSE", "page");
        MappedRecord in = record("setFCLOSEDRequest");
        in.put("doc_id", id);
        in.put("new_fclosed", Boolean.TRUE);

        // The request record is named setFCLOSEDRequest while the function is SetFCLOSEDProperty.
        MappedRecord result = (MappedRecord) run(con, "SetFCLOSEDProperty", in);
        assertEquals(0L, result.get("result"));
        assertTrue(StandIn.server.documents().get(id).closed);
        assertEquals(Boolean.TRUE, property(properties(id, false), "F_CLOSED"));
    }

    @Test
    void deleteDocsRemovesTheDocumentAndADeletedOneIsReported() throws Exception {
        long id = addInvoice("D4-DEL", "page");
        IndexedRecord ids = StandIn.factory().getRecordFactory().createIndexedRecord("DocSet");
        ids.add(id);

        // DeleteDocs takes a DocSet of numbers and returns a DocErrorSet that is empty when every
        // document was deleted.
        IndexedRecord errors = (IndexedRecord) run(con, "DeleteDocs", ids);
        assertEquals("DocErrorSet", errors.getRecordName());
        assertTrue(errors.isEmpty(), errors.toString());
        assertNull(StandIn.server.documents().get(id));

        // Deleting the same number again yields one error entry with that number and
        // InxDocProcedures.NO_SUCH_DOC.
        errors = (IndexedRecord) run(con, "DeleteDocs", ids);
        assertEquals(1, errors.size());
        MappedRecord error = (MappedRecord) errors.get(0);
        assertEquals(id, error.get("doc_id"));
        assertEquals(InxDocProcedures.NO_SUCH_DOC, error.get("error_code"));
    }

    @Test
    void inputsRefusedBeforeAnyCall() throws Exception {
        MappedRecord add = addRequest("D4-REFUSED", "page");
        // Only the class name is blanked; the rest of the request is valid, so this code belongs
        // to the empty name.
        add.put("doc_class_name", "");
        ResourceException e = assertThrows(ResourceException.class, () -> run(con, "AddDoc", add));
        assertEquals("FN_IS_RA_10401", e.getErrorCode());

        MappedRecord update = record("DocumentPropertiesReturn");
        // An all-zero item_lock with an empty property list, sent through run without a lock taken
        // first.
        update.put("item_lock", new long[4]);
        update.put("doc_properties", StandIn.factory().getRecordFactory().createIndexedRecord("DocProperties"));
        e = assertThrows(ResourceException.class, () -> run(con, "UpdateDocProperties", update));
        assertEquals("FN_IS_RA_10461", e.getErrorCode(), "no lock held on this interaction");
    }

    // ------------------------------------------------------------------ helpers

    private MappedRecord addRequest(String invoiceNo, String... pages) throws Exception {
        // Builds an Invoice add request with InvoiceNo and Department 2, one stream per page
        // string.
        MappedRecord in = record("AddDocRequest");
        in.put("doc_class_name", "Invoice");
        IndexedRecord indices = StandIn.factory().getRecordFactory().createIndexedRecord("IndexRecords");
        indices.add(index("InvoiceNo", (short) 50, invoiceNo));
        indices.add(index("Department", (short) 52, 2));
        in.put("index_records", indices);
        InputStream[] streams = new InputStream[pages.length];
        for (int i = 0; i < pages.length; i++)
            streams[i] = new ByteArrayInputStream(pages[i].getBytes(StandardCharsets.ISO_8859_1));
        in.put("doc_page_streams", streams);
        return in;
    }

    private long addInvoice(String invoiceNo, String... pages) throws Exception {
        // A successful add returns a record named DocID whose doc_id is a Long.
        MappedRecord out = (MappedRecord) run(con, "AddDoc", addRequest(invoiceNo, pages));
        assertEquals("DocID", out.getRecordName());
        return (Long) out.get("doc_id");
    }

    private MappedRecord properties(long id, boolean lock) throws Exception {
        // Opens and closes its own interaction, so a lock taken here ends with the close; tests
        // that need to keep a lock pass their own interaction.
        Interaction interaction = con.createInteraction();
        try {
            return properties(interaction, id, lock);
        } finally {
            interaction.close();
        }
    }

    private static MappedRecord properties(Interaction interaction, long id, boolean lock) throws Exception {
        MappedRecord in = record("DocumentPropertiesRequest");
        in.put("doc_id", id);
        in.put("is_lock_desired", lock);
        return (MappedRecord) execute(interaction, "GetDocProperties", in);
    }

    private static Record execute(Interaction interaction, String function, Record input) throws Exception {
        // A new spec for each call, with only the function name set.
        FN_IS_CciInteractionSpec spec = new FN_IS_CciInteractionSpec();
        spec.setFunctionName(function);
        return interaction.execute(spec, input);
    }

    /** The index_value of the named property. */
    static Object property(MappedRecord props, String name) {
        // Returns the first entry whose index_name matches, and fails the test with the whole
        // record shown when none does.
        for (Object o : (IndexedRecord) props.get("doc_properties")) {
            Map<?, ?> p = (Map<?, ?>) o;
            if (name.equals(p.get("index_name")))
                return p.get("index_value");
        }
        throw new AssertionError("no property " + name + " in " + props);
    }

    private static void setProperty(MappedRecord props, String name, Object value) {
        // Writes into the maps inside the record, so the caller's record changes; every entry with
        // that name is set, and a missing name changes nothing.
        for (Object o : (IndexedRecord) props.get("doc_properties")) {
            @SuppressWarnings("unchecked")
            Map<Object, Object> p = (Map<Object, Object>) o;
            if (name.equals(p.get("index_name")))
                p.put("index_value", value);
        }
    }
}
