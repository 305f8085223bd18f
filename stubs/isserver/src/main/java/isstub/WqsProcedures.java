// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueFieldChoice;
import com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * WQS (program 134231066): logon, logoff, workspaces and queues (create, describe, open, close)
 * and queue entries (insert, read by fetch specification, read one, update, delete). The state is
 * {@link Queues}; a session sees the workspaces of the WQS service it logged on to.
 */
public final class WqsProcedures {

    public static final int LOGON = 1, LOGOFF = 2, CREATE_QUEUE = 4, GET_QUEUE_DESC = 6, OPEN_QUEUE = 8,
            CLOSE_QUEUE = 9, READ_QUEUE = 11, READ_ENTRY = 12, INSERT_ENTRIES = 13, DELETE_ENTRY = 14,
            UPDATE_ENTRY = 15, CREATE_WORKSPACE = 33, READ_QUEUE_BY_ENTRY_TIME = 41;

    /** No such service, workspace, queue, queue handle or entry (the client reads 0x97-0-0xF as "entry not found"). */
    public static final long NOT_FOUND = 0x9700000FL;
    /** A workspace or queue of that name exists. */
    public static final long EXISTS = 0x97000011L;
    /** An entry names a field the queue does not have, or leaves a required field empty. */
    public static final long BAD_ENTRY = 0x97000012L;
    /** Error value of a read that selects nothing (the client reads it as "no entries"). */
    public static final int NO_ENTRIES = 15;

    /** Column names of the system fields, by value type. */
    static final List<String> SYSTEM_FIELDS = List.of("F_PRIORITY", "F_BUSY", "F_DELAYTIME", "F_TIMEOUT",
            "F_USER_NAME", "F_GROUP_NAME", "F_ENTRYTIME");
    static final int NULL_TYPE = 11;

    private WqsProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.WQS, LOGON, WqsProcedures::logon);
        server.register(Program.WQS, LOGOFF, Call::logoff);
        server.register(Program.WQS, CREATE_WORKSPACE, WqsProcedures::createWorkspace);
        server.register(Program.WQS, CREATE_QUEUE, WqsProcedures::createQueue);
        server.register(Program.WQS, GET_QUEUE_DESC, WqsProcedures::getQueueDesc);
        server.register(Program.WQS, OPEN_QUEUE, WqsProcedures::openQueue);
        server.register(Program.WQS, CLOSE_QUEUE, WqsProcedures::closeQueue);
        server.register(Program.WQS, INSERT_ENTRIES, WqsProcedures::insertEntries);
        server.register(Program.WQS, READ_QUEUE, WqsProcedures::readQueue);
        server.register(Program.WQS, READ_QUEUE_BY_ENTRY_TIME, WqsProcedures::readQueueByEntryTime);
        server.register(Program.WQS, READ_ENTRY, WqsProcedures::readEntry);
        server.register(Program.WQS, UPDATE_ENTRY, WqsProcedures::updateEntry);
        server.register(Program.WQS, DELETE_ENTRY, WqsProcedures::deleteEntry);
    }

    /** u16 204, userId[204] (nonce = SEC handle), S org, S domain, S service, LC 1 -> LC handle. */
    static void logon(Call c) throws Exception {
        byte[] block = c.in().logonBlock();
        c.in().str();
        c.in().str();
        String service = c.in().str();
        StubData.Rec r = c.data().find("service", "name", service);
        if (r == null || !r.str("kind").equalsIgnoreCase("WQS"))
            throw StubException.abort(NOT_FOUND, "no WQS service " + service);
        c.serviceLogon(block, service);
    }

    /** LC h, S workspace, AR access, S description -> nothing. */
    static void createWorkspace(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        String name = c.in().str();
        FN_IS_SEC_AccessRestrictions access = c.in().obj(new FN_IS_SEC_AccessRestrictions());
        String desc = c.in().str();
        if (Queues.of(c.data()).addWorkspace(name, s.service, access, desc) == null)
            throw StubException.abort(EXISTS, "workspace " + name + " exists");
    }

    /** LC h, WQS_QueueDesc -> nothing. The workspace must be one of this service. */
    static void createQueue(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        FN_IS_WQS_QueueDesc desc = c.in().obj(new FN_IS_WQS_QueueDesc());
        Queues.Workspace ws = workspace(c, s, desc.getWorkSpaceName().getString());
        // Kept with a field list of its own: a vector read from the wire writes only its count.
        FN_IS_Vector fields = new FN_IS_Vector();
        for (Object f : desc.getUserFieldList().getVector())
            fields.add(f, null);
        desc.setUserFieldList(fields);
        if (Queues.of(c.data()).addQueue(ws, desc) == null)
            throw StubException.abort(EXISTS, "queue " + ws.name + "/" + desc.getQueueName().getString() + " exists");
    }

    /** LC h, S workspace, S queue -> WQS_QueueDesc. */
    static void getQueueDesc(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        writeDesc(c.out(), queue(c, s, c.in().str(), c.in().str()).desc);
    }

    /** LC h, S workspace, S queue, B wants -> LC queue handle [, LC, LC, Vector WQS_QueueDesc]. */
    static void openQueue(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        Queues.Queue q = queue(c, s, c.in().str(), c.in().str());
        boolean wants = c.in().bool();
        c.out().lcard(Queues.of(c.data()).open(q));
        if (wants)
            c.out().lcard(0).lcard(0).list(List.of(q.desc), WqsProcedures::writeDesc); // no time-outs
    }

    /** LC h, LC queue handle -> nothing. */
    static void closeQueue(Call c) throws Exception {
        c.session(c.in().lcard());
        long qh = c.in().lcard();
        if (!Queues.of(c.data()).close(qh))
            throw StubException.abort(NOT_FOUND, "no open queue " + qh);
    }

    /** LC h, LC queue handle, Vector WQS_QueueEntryIn -> nothing. All entries or none. */
    static void insertEntries(Call c) throws Exception {
        c.session(c.in().lcard());
        Queues queues = Queues.of(c.data());
        Queues.Queue q = opened(c, c.in().lcard());
        int n = c.in().card();
        List<FN_IS_Vector[]> in = new ArrayList<>();
        for (int i = 0; i < n; i++)
            in.add(entryIn(c));
        synchronized (queues) {
            for (FN_IS_Vector[] e : in)
                check(q, e[0], true);
            for (FN_IS_Vector[] e : in)
                apply(queues.newEntry(q), e);
        }
    }

    /**
     * LC h, LC queue handle, WQS_FetchSpec, C max hits, B set busy, C entry data, Vector (empty)
     * -> Vector WQS_QueueEntryOut: the entries the fetch specification selects, in its sort order.
     */
    static void readQueue(Call c) throws Exception {
        readQueue(c, false);
    }

    /**
     * LC h, LC queue handle, WQS_FetchSpec, C max hits, B set busy, C entry data, C entry lock,
     * WQS_FetchSpec_FENTRYTIME -> Vector WQS_QueueEntryOut: as readQueue, of the entries whose entry
     * time meets the condition.
     */
    static void readQueueByEntryTime(Call c) throws Exception {
        readQueue(c, true);
    }

    static void readQueue(Call c, boolean byEntryTime) throws Exception {
        c.session(c.in().lcard());
        Queues queues = Queues.of(c.data());
        Queues.Queue q = opened(c, c.in().lcard());
        WireIn in = c.in();
        long deadline = seconds(in.obj(new FN_IS_Time()));
        int minPriority = in.card();
        int maxPriority = in.card();
        String group = in.str();
        String user = in.str();
        int status = in.card();
        boolean evenIfDelayed = in.bool();
        in.card(); // incomplete
        in.bool(); // check user
        FN_IS_Vector find = in.vector(FN_IS_WQS_UserFieldValue.class.getName());
        String sortField = in.str();
        int sortOrder = in.card();
        int maxHits = in.card();
        boolean setBusy = in.bool();
        in.card(); // entry data
        in.card(); // an empty vector, or the entry lock
        long[] when = byEntryTime ? entryTime(in) : null;
        long now = System.currentTimeMillis() / 1000;
        String enc = c.data().encoding();
        synchronized (queues) {
            List<Queues.Entry> hits = new ArrayList<>();
            for (Queues.Entry e : q.entries) {
                boolean match = e.priority() >= minPriority && e.priority() <= maxPriority
                        && (status == 0 ? !e.busy() : status != 2 || e.busy())
                        && (evenIfDelayed || e.seconds(Queues.DELAY_TIME) == Queues.NO_TIME
                                || e.seconds(Queues.DELAY_TIME) <= now)
                        && (deadline == Queues.NO_TIME || (e.seconds(Queues.TIMEOUT) != Queues.NO_TIME
                                && e.seconds(Queues.TIMEOUT) < deadline))
                        && (user.isEmpty() || user.equalsIgnoreCase(e.text(Queues.USER_NAME)))
                        && (group.isEmpty() || group.equalsIgnoreCase(e.text(Queues.GROUP_NAME)))
                        && (when == null || entryTimeMeets(when, e.seconds(Queues.ENTRY_TIME)));
                for (Object o : find.getVector()) {
                    FN_IS_WQS_UserFieldValue f = (FN_IS_WQS_UserFieldValue) o;
                    FN_IS_WQS_UserFieldValue v = e.values.get(f.getName().getString());
                    match &= v != null && Arrays.equals(bytes(v.getValue(), enc), bytes(f.getValue(), enc));
                }
                if (match)
                    hits.add(e);
            }
            if (!sortField.isEmpty()) {
                Comparator<Queues.Entry> order = (a, b) -> compare(sortKey(a, sortField), sortKey(b, sortField));
                hits.sort(sortOrder == 1 ? order.reversed() : order);
            }
            if (maxHits > 0 && hits.size() > maxHits)
                hits = hits.subList(0, maxHits);
            if (hits.isEmpty())
                throw StubException.abort(NOT_FOUND, NO_ENTRIES, "no entry of " + q.name() + " matches");
            for (Queues.Entry e : hits)
                if (setBusy)
                    e.sys[Queues.BUSY] = Queues.sysValue(Queues.BUSY, new FN_IS_Boolean(true));
            c.out().list(hits, (w, e) -> writeEntry(w, q, e));
        }
    }

    /** LC h, LC queue handle, S entry id, B full detail, B entry data, B lock -> WQS_QueueEntryOut. */
    static void readEntry(Call c) throws Exception {
        c.session(c.in().lcard());
        Queues.Queue q = opened(c, c.in().lcard());
        String id = c.in().str();
        synchronized (Queues.of(c.data())) {
            writeEntry(c.out(), q, entry(q, id));
        }
    }

    /** LC h, LC queue handle, S entry id, WQS_QueueEntryIn, B want data -> [B busy]. */
    static void updateEntry(Call c) throws Exception {
        c.session(c.in().lcard());
        Queues.Queue q = opened(c, c.in().lcard());
        String id = c.in().str();
        FN_IS_Vector[] in = entryIn(c);
        boolean wantData = c.in().bool();
        synchronized (Queues.of(c.data())) {
            Queues.Entry e = entry(q, id);
            check(q, in[0], false);
            apply(e, in);
            if (wantData)
                c.out().bool(e.busy());
        }
    }

    /** LC h, LC queue handle, Vector S entry ids -> nothing. All ids or none. */
    static void deleteEntry(Call c) throws Exception {
        c.session(c.in().lcard());
        Queues.Queue q = opened(c, c.in().lcard());
        FN_IS_Vector ids = c.in().vector(FN_IS_String.class.getName());
        synchronized (Queues.of(c.data())) {
            List<Queues.Entry> gone = new ArrayList<>();
            for (Object id : ids.getVector())
                gone.add(entry(q, ((FN_IS_String) id).getString()));
            q.entries.removeAll(gone);
        }
    }

    // ---------------------------------------------------------------- helpers

    static Queues.Workspace workspace(Call c, StubData.Session s, String name) throws StubException {
        Queues.Workspace ws = Queues.of(c.data()).workspace(name);
        if (ws == null || !ws.service.equalsIgnoreCase(s.service))
            throw StubException.abort(NOT_FOUND, "service " + s.service + " holds no workspace " + name);
        return ws;
    }

    static Queues.Queue queue(Call c, StubData.Session s, String workspace, String name) throws StubException {
        workspace(c, s, workspace);
        Queues.Queue q = Queues.of(c.data()).queue(workspace, name);
        if (q == null)
            throw StubException.abort(NOT_FOUND, "no queue " + workspace + "/" + name);
        return q;
    }

    static Queues.Queue opened(Call c, long handle) throws StubException {
        Queues.Queue q = Queues.of(c.data()).opened(handle);
        if (q == null)
            throw StubException.abort(NOT_FOUND, "no open queue " + handle);
        return q;
    }

    static Queues.Entry entry(Queues.Queue q, String id) throws StubException {
        Queues.Entry e = q.entry(id);
        if (e == null)
            throw StubException.abort(NOT_FOUND, "no entry " + id + " in " + q.name());
        return e;
    }

    /** WQS_QueueEntryIn: Vector WQS_UserFieldValue, Vector WQS_SysFieldValue. */
    static FN_IS_Vector[] entryIn(Call c) throws Exception {
        return new FN_IS_Vector[] {c.in().vector(FN_IS_WQS_UserFieldValue.class.getName()),
                c.in().vector(FN_IS_WQS_SysFieldValue.class.getName())};
    }

    /** Every value names a field of the queue; on insert, every required field has a value. */
    static void check(Queues.Queue q, FN_IS_Vector values, boolean insert) throws StubException {
        List<String> given = new ArrayList<>();
        for (Object o : values.getVector()) {
            FN_IS_WQS_UserFieldValue v = (FN_IS_WQS_UserFieldValue) o;
            String name = v.getName().getString();
            if (q.field(name) == null)
                throw StubException.abort(BAD_ENTRY, "queue " + q.name() + " has no field " + name);
            if (v.getValue().getValueType().getCardinal() != NULL_TYPE)
                given.add(name);
        }
        for (FN_IS_WQS_UserFieldDesc f : q.fields())
            if (insert && f.isRequired().getBoolean() && !given.contains(f.getFieldName().getString()))
                throw StubException.abort(BAD_ENTRY, "required field " + f.getFieldName().getString() + " has no value");
    }

    static void apply(Queues.Entry e, FN_IS_Vector[] in) {
        for (Object o : in[0].getVector()) {
            FN_IS_WQS_UserFieldValue v = (FN_IS_WQS_UserFieldValue) o;
            e.values.put(v.getName().getString(), v);
        }
        for (Object o : in[1].getVector()) {
            FN_IS_WQS_SysFieldValue v = (FN_IS_WQS_SysFieldValue) o;
            int type = v.getValueType().getCardinal();
            if (type != Queues.ENTRY_TIME && type >= 0 && type < e.sys.length)
                e.sys[type] = v;
        }
    }

    /** WQS_QueueDesc field by field (a vector read from the wire would write only its count). */
    static void writeDesc(WireOut w, FN_IS_WQS_QueueDesc d) throws Exception {
        w.str(d.getWorkSpaceName().getString()).str(d.getQueueName().getString()).obj(d.getDescriptionAccess())
                .obj(d.getContentAccess()).str(d.getTextDesc().getString());
        w.list(d.getUserFieldList().getVector(), (w2, f) -> w2.obj((FN_IS_WQS_UserFieldDesc) f));
    }

    /**
     * WQS_QueueEntryOut: the user field values in the queue's field order (null type for a field
     * without a value), the seven system fields, the entry id.
     */
    static void writeEntry(WireOut w, Queues.Queue q, Queues.Entry e) throws Exception {
        List<FN_IS_WQS_UserFieldValue> values = new ArrayList<>();
        for (FN_IS_WQS_UserFieldDesc f : q.fields()) {
            FN_IS_WQS_UserFieldValue v = e.values.get(f.getFieldName().getString());
            if (v == null) {
                v = new FN_IS_WQS_UserFieldValue();
                v.setName(f.getFieldName());
                FN_IS_WQS_QueueFieldChoice none = new FN_IS_WQS_QueueFieldChoice();
                none.setValueType(new FN_IS_Cardinal(NULL_TYPE));
                v.setValue(none);
            }
            values.add(v);
        }
        w.list(values, WireOut::obj).list(Arrays.asList(e.sys), WireOut::obj).str(e.id);
    }

    /**
     * WQS_FetchSpec_FENTRYTIME: LC conjunction (1 one condition, 2 AND, 3 OR), then per condition
     * LC operator (&lt; 0, &lt;= 1, &gt; 2, &gt;= 3, = 4, != 5) and LC seconds since 1970. Returned as
     * {conjunction, operator, seconds[, operator, seconds]}.
     */
    static long[] entryTime(WireIn in) throws Exception {
        long conjunction = in.lcard();
        long[] when = new long[conjunction == 1 ? 3 : 5];
        when[0] = conjunction;
        for (int i = 1; i < when.length; i++)
            when[i] = in.lcard();
        return when;
    }

    static boolean entryTimeMeets(long[] when, long t) {
        boolean first = meets(when[1], t, when[2]);
        if (when.length == 3)
            return first;
        boolean second = meets(when[3], t, when[4]);
        return when[0] == 3 ? first || second : first && second;
    }

    /** t against the condition's seconds by the entry-time operator code. */
    static boolean meets(long op, long t, long seconds) {
        switch ((int) op) {
            case 0: return t < seconds;
            case 1: return t <= seconds;
            case 2: return t > seconds;
            case 3: return t >= seconds;
            case 4: return t == seconds;
            case 5: return t != seconds;
            default: return false;
        }
    }

    static long seconds(FN_IS_Time t) {
        return t.getTime() == null ? Queues.NO_TIME : Math.floorDiv(t.getTime().getTime(), 1000L);
    }

    static byte[] bytes(FN_IS_WQS_QueueFieldChoice choice, String enc) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        choice.serialize(new DataOutputStream(b), enc, null);
        return b.toByteArray();
    }

    /** The value of a system or user field as something to sort by; null if it has none. */
    @SuppressWarnings({"rawtypes"})
    static Comparable sortKey(Queues.Entry e, String field) {
        int sys = SYSTEM_FIELDS.indexOf(field);
        Object v;
        if (sys >= 0) {
            v = e.sys[sys].getValue();
        } else {
            FN_IS_WQS_UserFieldValue u = e.values.get(field);
            v = u == null ? null : u.getValue().getValue();
        }
        if (v instanceof FN_IS_String)
            return ((FN_IS_String) v).getString();
        if (v instanceof FN_IS_Cardinal)
            return (long) ((FN_IS_Cardinal) v).getCardinal();
        if (v instanceof FN_IS_LongCardinal)
            return ((FN_IS_LongCardinal) v).getLongCardinal();
        if (v instanceof FN_IS_Boolean)
            return ((FN_IS_Boolean) v).getBoolean();
        if (v instanceof FN_IS_Time)
            return seconds((FN_IS_Time) v);
        if (v instanceof FN_IS_FPNumber)
            return ((FN_IS_FPNumber) v).getBigDecimal();
        if (v instanceof FN_IS_Date)
            return ((FN_IS_Date) v).getDate();
        return null;
    }

    /** Nulls first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static int compare(Comparable a, Comparable b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        return a.compareTo(b);
    }
}
