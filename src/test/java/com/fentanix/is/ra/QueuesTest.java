/*
 * Tests the adapter's work-queue functions against the Queues model of StandIn's server data,
 * using the logged-on connection of StandIn.LoggedOn. The helpers build QueueField and QueueEntry
 * records, insert entries into a queue of QtWs, run a query and collect the ClaimNo of each row,
 * and find a stored entry by its ClaimNo. Reads of stored entries and values synchronize on the
 * object Queues.of returns. Each test works on its own queue or a new workspace, so entries left
 * behind by one test do not change another's results.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import isstub.Queues;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import javax.resource.cci.ResultSet;
import org.junit.jupiter.api.Test;

/**
 * Work queues through the WQS and NCH of the stand-in. The data file's queue workspace QtWs holds
 * one queue per entry test (QtIns, QtGet, QtUpd, QtDel, QtTime); workspace ClaimsWs is held by the
 * second WQS service, ClaimsService.
 */
class QueuesTest extends StandIn.LoggedOn {

    private static Queues queues() {
        // The Queues model over the server's current data; held and value synchronize on what this
        // returns.
        return Queues.of(StandIn.server.data());
    }

    private static IndexedRecord indexed(String name) throws Exception {
        return StandIn.factory().getRecordFactory().createIndexedRecord(name);
    }

    /**
     * One field as a QueueField record, holding the name and the value with the value's Java type
     * kept.
     */
    private static MappedRecord field(String name, Object value) throws Exception {
        MappedRecord f = record("QueueField");
        f.put("field_name", name);
        f.put("field_value", value);
        return f;
    }

    /** One queue entry: ClaimNo, Amount, Status and a priority. */
    @SuppressWarnings("unchecked")
    private static IndexedRecord entry(String claim, long amount, String status, int priority) throws Exception {
        IndexedRecord e = indexed("QueueEntry");
        e.add(field("ClaimNo", claim));
        e.add(field("Amount", amount));
        e.add(field("Status", status));
        // The priority travels as an ordinary field named F_PRIORITY, and the stored entry reports
        // it through priority().
        e.add(field("F_PRIORITY", priority));
        return e;
    }

    @SuppressWarnings("unchecked")
    private Record insert(String queue, IndexedRecord... entries) throws Exception {
        MappedRecord in = record("QueueInsertRequest");
        // Entries always go into workspace QtWs; only the queue name varies.
        in.put("workspace_name", "QtWs");
        in.put("queue_name", queue);
        IndexedRecord all = indexed("QueueEntries");
        all.addAll(List.of(entries));
        in.put("queue_entries", all);
        return run(con, "InsertQueueEntries", in);
    }

    /** ClaimNo of each row of a GetQueueEntries result. */
    private List<String> claims(String query) throws Exception {
        return claims(query, false);
    }

    /**
     * Asks for at most 50 rows with delete_spec 0 and the given set_busy. The result is a
     * ResultSet read row by row.
     */
    private List<String> claims(String query, boolean setBusy) throws Exception {
        MappedRecord in = record("QueueRequest");
        in.put("query", query);
        in.put("max_rows", 50);
        in.put("set_busy", setBusy);
        in.put("delete_spec", 0);
        ResultSet rs = (ResultSet) run(con, "GetQueueEntries", in);
        assertEquals("QueueQueryResult", rs.getRecordName());
        List<String> out = new ArrayList<>();
        // ClaimNo values are collected in the order the result returns them, so an ORDER BY in the
        // query shows up in the list.
        while (rs.next())
            out.add(rs.getString("ClaimNo"));
        return out;
    }

    /**
     * Walks the stored entries of a QtWs queue for the one whose ClaimNo value, as text, equals
     * claim. It returns null when there is none, which deleteQueueEntriesRemovesTheEntry relies
     * on.
     */
    private static Queues.Entry held(String queue, String claim) {
        synchronized (queues()) {
            for (Queues.Entry e : queues().queue("QtWs", queue).entries)
                if (claim.equals(e.values.get("ClaimNo").getValue().getValue().toString()))
                    return e;
        }
        return null;
    }

    /**
     * The text of a field's stored value, so numeric fields such as Amount compare as strings, for
     * example "250".
     */
    private static String value(Queues.Entry e, String field) {
        synchronized (queues()) {
            return e.values.get(field).getValue().getValue().toString();
        }
    }

    private static String code(Executable call) {
        // A call that completes without throwing fails the test.
        ResourceException e = assertThrows(ResourceException.class, call::run);
        return e.getErrorCode();
    }

    @FunctionalInterface
    private interface Executable {
        void run() throws Throwable;
    }

    // ---------------------------------------------------------------- workspaces and queues

    @Test
    void getWorkspacesListsTheWorkspacesOfTheNameService() throws Exception {
        Record out = run(con, "GetWorkspaces", record("Any"));
        assertEquals("Workspaces", out.getRecordName());
        // containsAll is used because workspaces created by other tests may be listed as well.
        assertTrue(((List<?>) out).containsAll(List.of("TestWorkspace", "QtWs", "ClaimsWs")), out.toString());
    }

    @Test
    void createWorkSpaceIsHeldByTheServiceAndListed() throws Exception {
        MappedRecord in = record("WorkSpaceDescription");
        // ClaimsService is named instead of WorkflowService, to show the new workspace goes to the
        // service requested.
        in.put("WQSService", "ClaimsService");
        in.put("workspace_name", "QtNewWs");
        in.put("text_desc", "created by the test");
        MappedRecord out = (MappedRecord) run(con, "CreateWorkSpace", in);
        assertEquals(0L, out.get("result"));
        assertEquals("ClaimsService", queues().workspace("QtNewWs").service);
        assertEquals("created by the test", queues().workspace("QtNewWs").desc);
        assertTrue(((List<?>) run(con, "GetWorkspaces", record("Any"))).contains("QtNewWs"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void createQueueIsListedWithItsFields() throws Exception {
        MappedRecord ws = record("WorkSpaceDescription");
        ws.put("WQSService", "WorkflowService");
        ws.put("workspace_name", "QtQueueWs");
        assertEquals(0L, ((MappedRecord) run(con, "CreateWorkSpace", ws)).get("result"));

        MappedRecord policy = record("Field");
        policy.put("fieldName", "PolicyNo");
        // fieldType and fieldLength go in as shorts; GetQueueFields returns them as ints, as the
        // checks below show.
        policy.put("fieldType", (short) 2);
        policy.put("fieldLength", (short) 12);
        policy.put("isRequired", Boolean.TRUE);
        MappedRecord due = record("Field");
        due.put("fieldName", "Days");
        due.put("fieldType", (short) 5);
        // Days is given no isRequired, and it reads back as false.
        due.put("fieldLength", (short) 0);
        IndexedRecord fields = indexed("UserFields");
        fields.add(policy);
        fields.add(due);
        MappedRecord in = record("QueueDescription");
        in.put("workspace_name", "QtQueueWs");
        in.put("queue_name", "Renewals");
        in.put("user_field_desc", fields);
        in.put("text_desc", "renewals to do");
        assertEquals(0L, ((MappedRecord) run(con, "CreateQueue", in)).get("result"));

        MappedRecord list = record("WorkspaceName");
        list.put("workspace_name", "QtQueueWs");
        Record listed = run(con, "GetQueues", list);
        assertEquals("Queues", listed.getRecordName());
        // GetQueues returns one map from the workspace name to its queue names.
        assertEquals(List.of(Map.of("QtQueueWs", List.of("Renewals"))), listed);

        MappedRecord name = record("QueueName");
        name.put("workspace_name", "QtQueueWs");
        name.put("queue_name", "Renewals");
        Record described = run(con, "GetQueueFields", name);
        assertEquals("QueueFieldDescription", described.getRecordName());
        List<Map<String, Object>> got = (List<Map<String, Object>>) described;
        assertEquals(2, got.size());
        assertEquals("PolicyNo", got.get(0).get("field_name"));
        assertEquals(2, got.get(0).get("field_type"));
        assertEquals(12, got.get(0).get("field_length"));
        assertEquals(true, got.get(0).get("is_required"));
        assertEquals("Days", got.get(1).get("field_name"));
        assertEquals(5, got.get(1).get("field_type"));
        assertEquals(false, got.get(1).get("is_required"));
        // The description is checked in the model because GetQueueFields returns only the fields.
        assertEquals("renewals to do", queues().queue("QtQueueWs", "Renewals").desc.getTextDesc().getString());
    }

    // ---------------------------------------------------------------- queue entries

    @Test
    void insertQueueEntriesAddsThemToTheQueue() throws Exception {
        MappedRecord out = (MappedRecord) insert("QtIns", entry("C-100", 250, "open", 3), entry("C-101", 90, "new", 8));
        assertEquals("GenericResult", out.getRecordName());
        assertEquals(0L, out.get("result"));
        Queues.Entry first = held("QtIns", "C-100");
        assertEquals("250", value(first, "Amount"));
        assertEquals("open", value(first, "Status"));
        // The F_PRIORITY value of 3 became the stored entry's priority.
        assertEquals(3, first.priority());
        assertEquals(8, held("QtIns", "C-101").priority());
    }

    @Test
    void getQueueEntriesReturnsTheEntriesTheQuerySelects() throws Exception {
        insert("QtGet", entry("G-1", 10, "open", 2), entry("G-2", 20, "done", 9), entry("G-3", 30, "open", 7));
        // No condition: every entry (the fetch spec keeps its full priority range).
        assertEquals(List.of("G-1", "G-2", "G-3"), claims("SELECT * FROM QtWs/QtGet"));
        // A user field condition, without a priority condition, sorted.
        assertEquals(List.of("G-3", "G-1"), claims("SELECT * FROM QtWs/QtGet WHERE Status = 'open' ORDER BY ClaimNo DESC"));
        // A priority condition.
        assertEquals(List.of("G-2", "G-3"), claims("SELECT * FROM QtWs/QtGet WHERE F_PRIORITY >= 7"));
        // Nothing selected: an empty result.
        assertEquals(List.of(), claims("SELECT * FROM QtWs/QtGet WHERE Status = 'lost'"));
        // A value holding the word "order" is part of the condition, not an ORDER BY clause.
        assertEquals(List.of(), claims("SELECT * FROM QtWs/QtGet WHERE Status = 'reorder'"));
        // set_busy marks what it reads busy; F_BUSY selects by that state.
        assertEquals(List.of("G-2"), claims("SELECT * FROM QtWs/QtGet WHERE Status = 'done'", true));
        // Only G-2, the entry read above with set_busy, is now busy.
        assertEquals(List.of("G-2"), claims("SELECT * FROM QtWs/QtGet WHERE F_BUSY = TRUE"));
        // The other entries are still not busy and come back in insertion order.
        assertEquals(List.of("G-1", "G-3"), claims("SELECT * FROM QtWs/QtGet WHERE F_BUSY = FALSE"));
    }

    @Test
    void getQueueEntriesByEntryTimeSelectsByTheSecondOfInsertion() throws Exception {
        // Three entries at distinct seconds; each time in the form the adapter parses (the default
        // locale's date-time form, to the second).
        List<String> at = new ArrayList<>();
        for (String claim : List.of("T-1", "T-2", "T-3")) {
            if (!at.isEmpty())
                Thread.sleep(1100);
            insert("QtTime", entry(claim, 1, "open", 1));
            // Times are read from the stored entries instead of the clock, so the bounds are
            // exactly the seconds of insertion.
            long seconds = held("QtTime", claim).seconds(Queues.ENTRY_TIME);
            at.add(DateFormat.getDateTimeInstance().format(new Date(seconds * 1000)));
        }
        String from = "SELECT * FROM QtWs/QtTime WHERE ";
        // Strictly after the second time, so only T-3 is selected.
        assertEquals(List.of("T-3"), claims(from + "F_ENTRYTIME > '" + at.get(1) + "'"));
        // The inclusive bound adds T-2.
        assertEquals(List.of("T-2", "T-3"), claims(from + "F_ENTRYTIME >= '" + at.get(1) + "'"));
        // Between the first and third times, both exclusive, only T-2 remains.
        assertEquals(List.of("T-2"),
                claims(from + "F_ENTRYTIME > '" + at.get(0) + "' AND F_ENTRYTIME < '" + at.get(2) + "'"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void updateQueueEntriesChangesTheEntry() throws Exception {
        insert("QtUpd", entry("U-1", 40, "open", 4));
        // The stored entry is kept, and after the update its values show the change.
        Queues.Entry e = held("QtUpd", "U-1");
        IndexedRecord fields = indexed("QueueFields");
        fields.add(field("Status", "approved"));
        fields.add(field("F_PRIORITY", 6));
        MappedRecord in = record("QueueIDEntry");
        in.put("workspace_name", "QtWs");
        in.put("queue_name", "QtUpd");
        // The stored entry's id selects which entry is updated.
        in.put("queue_entry_id", e.id);
        in.put("queue_field", fields);
        assertEquals(0L, ((MappedRecord) run(con, "UpdateQueueEntries", in)).get("result"));
        assertEquals("approved", value(e, "Status"));
        // Amount was not part of the update and keeps its value.
        assertEquals("40", value(e, "Amount"));
        assertEquals(6, e.priority());
    }

    @Test
    @SuppressWarnings("unchecked")
    void deleteQueueEntriesRemovesTheEntry() throws Exception {
        insert("QtDel", entry("D-1", 1, "open", 1), entry("D-2", 2, "open", 1));
        IndexedRecord ids = indexed("QueueEntryIDs");
        // Only D-1's id is listed, so D-2 must survive.
        ids.add(held("QtDel", "D-1").id);
        MappedRecord in = record("QueueEntryIDSet");
        in.put("workspace_name", "QtWs");
        in.put("queue_name", "QtDel");
        in.put("queue_entries", ids);
        assertEquals(0L, ((MappedRecord) run(con, "DeleteQueueEntries", in)).get("result"));
        assertNull(held("QtDel", "D-1"));
        assertTrue(held("QtDel", "D-2") != null);
    }

    // ---------------------------------------------------------------- WQS services

    @Test
    void getWqsListNamesTheListedServices() throws Exception {
        Record out = run(con, "GetWQSList", record("Any"));
        assertEquals("WflSvcList", out.getRecordName());
        // The check covers both the exact names and their order.
        assertEquals(List.of("WorkflowService", "ClaimsService"), out);
    }

    @Test
    void isValidWqsMatchesTheListExactly() throws Exception {
        MappedRecord in = record("IsValidWflService");
        in.put("WQSService", "ClaimsService");
        assertEquals(true, ((MappedRecord) run(con, "IsValidWQS", in)).get("result"));
        in.put("WQSService", "claimsservice");
        // The lower-case spelling is not valid, so the match is case-sensitive.
        assertEquals(false, ((MappedRecord) run(con, "IsValidWQS", in)).get("result"));
    }

    @Test
    void getWqServerNameNamesTheServiceOfTheWorkspaceOrQueue() throws Exception {
        MappedRecord in = record("GetWQServerName");
        in.put("Workspace", "ClaimsWs");
        MappedRecord out = (MappedRecord) run(con, "GetWQServerName", in);
        assertEquals("WQServerName", out.getRecordName());
        assertEquals("ClaimsService", out.get("result"));
        in.put("Workspace", "QtWs");
        in.put("Queue", "QtGet");
        // When a queue is given as well, the answer is the service of that queue's workspace,
        // QtWs.
        assertEquals("WorkflowService", ((MappedRecord) run(con, "GetWQServerName", in)).get("result"));
    }

    // ---------------------------------------------------------------- refused inputs

    @Test
    void refusedBeforeAnyCall() throws Exception {
        // Entries: InsertQueueEntries without queue_entries.
        MappedRecord insert = record("QueueInsertRequest");
        insert.put("workspace_name", "QtWs");
        insert.put("queue_name", "QtIns");
        assertEquals("FN_IS_RA_20375", code(() -> run(con, "InsertQueueEntries", insert)));

        // Creation: a workspace name of 15 characters.
        MappedRecord ws = record("WorkSpaceDescription");
        ws.put("workspace_name", "ABCDEFGHIJKLMNO");
        assertEquals("FN_IS_RA_40032", code(() -> run(con, "CreateWorkSpace", ws)));
        // The model confirms that no workspace of that name was created.
        assertNull(queues().workspace("ABCDEFGHIJKLMNO"));

        // Definitions: GetQueueFields without queue_name.
        MappedRecord fields = record("QueueName");
        fields.put("workspace_name", "QtWs");
        assertEquals("FN_IS_RA_20364", code(() -> run(con, "GetQueueFields", fields)));

        // Services: IsValidWQS with an empty service name.
        MappedRecord valid = record("IsValidWflService");
        valid.put("WQSService", "");
        // An empty service name is refused instead of being reported as not valid.
        assertEquals("FN_IS_RA_40114", code(() -> run(con, "IsValidWQS", valid)));
    }
}
