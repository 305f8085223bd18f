// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The work queues the stand-in's WQS services hold: workspaces (each held by one WQS service),
 * queues with their user fields (kept as the wire's FN_IS_WQS_QueueDesc), and queue entries with
 * their user field values and the seven system fields (FN_IS_WQS_SysFieldValue, by value type 0..6:
 * priority, busy, delay time, time-out, user name, group name, entry time). Workspaces and queues
 * come from the data file's {@code workspace} and {@code queue} records; what the client creates,
 * inserts, updates and deletes is kept here. NCH names them {@code WFLWS.<workspace>} and
 * {@code WFLQ.<workspace>.<queue>}.
 */
public final class Queues {

    /** Value types of the system fields. */
    public static final int PRIORITY = 0, BUSY = 1, DELAY_TIME = 2, TIMEOUT = 3, USER_NAME = 4, GROUP_NAME = 5,
            ENTRY_TIME = 6;
    /** Priority of an entry inserted without F_PRIORITY (what the client sends for a null F_PRIORITY). */
    public static final int DEFAULT_PRIORITY = 5;
    /** FN_IS_Time's "no time" marker, in seconds. */
    static final long NO_TIME = -2000000000L;

    public static final class Workspace {
        public final String name;
        /** The WQS service that holds it. */
        public final String service;
        public final FN_IS_SEC_AccessRestrictions access;
        public final String desc;

        Workspace(String name, String service, FN_IS_SEC_AccessRestrictions access, String desc) {
            this.name = name;
            this.service = service;
            this.access = access;
            this.desc = desc;
        }
    }

    public static final class Queue {
        public final Workspace workspace;
        public final FN_IS_WQS_QueueDesc desc;
        public final List<Entry> entries = new ArrayList<>();

        Queue(Workspace workspace, FN_IS_WQS_QueueDesc desc) {
            this.workspace = workspace;
            this.desc = desc;
        }

        public String name() { return desc.getQueueName().getString(); }

        /** The user field descriptions, in queue order. */
        public List<FN_IS_WQS_UserFieldDesc> fields() {
            List<FN_IS_WQS_UserFieldDesc> out = new ArrayList<>();
            for (Object o : desc.getUserFieldList().getVector())
                out.add((FN_IS_WQS_UserFieldDesc) o);
            return out;
        }

        public FN_IS_WQS_UserFieldDesc field(String name) {
            for (FN_IS_WQS_UserFieldDesc f : fields())
                if (f.getFieldName().getString().equals(name))
                    return f;
            return null;
        }

        public Entry entry(String id) {
            for (Entry e : entries)
                if (e.id.equals(id))
                    return e;
            return null;
        }
    }

    /** One queue entry. Callers synchronize on the {@link Queues} that holds it. */
    public static final class Entry {
        public final String id;
        /** User field values by field name. */
        public final Map<String, FN_IS_WQS_UserFieldValue> values = new LinkedHashMap<>();
        /** System fields by value type. */
        public final FN_IS_WQS_SysFieldValue[] sys = new FN_IS_WQS_SysFieldValue[7];

        Entry(String id) {
            this.id = id;
            sys[PRIORITY] = sysValue(PRIORITY, new FN_IS_Cardinal(DEFAULT_PRIORITY));
            sys[BUSY] = sysValue(BUSY, new FN_IS_Boolean(false));
            sys[DELAY_TIME] = sysValue(DELAY_TIME, new FN_IS_Time());
            sys[TIMEOUT] = sysValue(TIMEOUT, new FN_IS_Time());
            sys[USER_NAME] = sysValue(USER_NAME, new FN_IS_String(""));
            sys[GROUP_NAME] = sysValue(GROUP_NAME, new FN_IS_String(""));
            sys[ENTRY_TIME] = sysValue(ENTRY_TIME, new FN_IS_Time(new Date()));
        }

        public int priority() { return ((FN_IS_Cardinal) sys[PRIORITY].getValue()).getCardinal(); }
        public boolean busy() { return ((FN_IS_Boolean) sys[BUSY].getValue()).getBoolean(); }
        public String text(int type) { return String.valueOf(((FN_IS_String) sys[type].getValue()).getString()); }

        /** A time field in seconds, or NO_TIME. */
        public long seconds(int type) {
            Date d = ((FN_IS_Time) sys[type].getValue()).getTime();
            return d == null ? NO_TIME : Math.floorDiv(d.getTime(), 1000L);
        }
    }

    static FN_IS_WQS_SysFieldValue sysValue(int type, Object value) {
        FN_IS_WQS_SysFieldValue v = new FN_IS_WQS_SysFieldValue();
        v.setValueType(new FN_IS_Cardinal(type));
        v.setValue(value);
        return v;
    }

    private static final Map<StubData, Queues> ALL = new WeakHashMap<>();

    /** The queues of this stand-in's data, read from its data file on first use. */
    public static synchronized Queues of(StubData data) {
        return ALL.computeIfAbsent(data, Queues::load);
    }

    private final Map<String, Workspace> workspaces = new LinkedHashMap<>();
    private final Map<String, Queue> queues = new LinkedHashMap<>();
    private final Map<Long, Queue> open = new LinkedHashMap<>();
    private long nextHandle = 1;
    private long nextEntry = 1;

    /**
     * Data file: {@code workspace name= [service=<WQS service; default the first listed>] [desc=]}
     * and {@code queue workspace= name= [desc=] fields=<name:type:length[:required],...>}.
     */
    private static Queues load(StubData data) {
        Queues q = new Queues();
        List<StubData.Rec> wqs = data.services("WQS");
        String first = wqs.isEmpty() ? "" : wqs.get(0).str("name");
        for (StubData.Rec r : data.all("workspace"))
            q.addWorkspace(r.str("name"), r.str("service", first), access(1, 1, 1), r.str("desc", ""));
        for (StubData.Rec r : data.all("queue")) {
            Workspace ws = q.workspace(r.str("workspace"));
            if (ws == null)
                throw new IllegalStateException("data line " + r.line + ": no workspace " + r.str("workspace"));
            FN_IS_Vector fields = new FN_IS_Vector();
            for (String spec : r.list("fields")) {
                String[] p = spec.split(":");
                if (p.length < 3)
                    throw new IllegalStateException("data line " + r.line + ": field '" + spec + "' is not name:type:length");
                FN_IS_WQS_UserFieldDesc f = new FN_IS_WQS_UserFieldDesc();
                f.setFieldName(new FN_IS_String(p[0].trim()));
                f.setFieldType(new FN_IS_Cardinal((int) StubData.parseNum(p[1], r, "fields")));
                f.setLength(new FN_IS_Cardinal((int) StubData.parseNum(p[2], r, "fields")));
                f.setUnique(new FN_IS_Cardinal(0));
                f.setRequired(new FN_IS_Boolean(p.length > 3 && p[3].trim().equalsIgnoreCase("required")));
                f.setRendezvous(new FN_IS_Boolean(false));
                f.setDisplay(new FN_IS_Boolean(true));
                try {
                    fields.add(f, null);
                } catch (com.fentanix.is.rpc.FN_IS_RPCException e) {
                    throw new IllegalStateException(e);
                }
            }
            FN_IS_WQS_QueueDesc desc = new FN_IS_WQS_QueueDesc();
            desc.setWorkSpaceName(new FN_IS_String(ws.name));
            desc.setQueueName(new FN_IS_String(r.str("name")));
            desc.setDescriptionAccess(access(1, 1, 1));
            desc.setContentAccess(access(1, 1, 1));
            desc.setTextDesc(new FN_IS_String(r.str("desc", "")));
            desc.setUserFieldList(fields);
            q.addQueue(ws, desc);
        }
        return q;
    }

    static FN_IS_SEC_AccessRestrictions access(long read, long write, long append) {
        return new FN_IS_SEC_AccessRestrictions(new FN_IS_LongCardinal(read), new FN_IS_LongCardinal(write),
                new FN_IS_LongCardinal(append));
    }

    private static String key(String name) { return name.trim().toLowerCase(); }

    public synchronized Workspace workspace(String name) {
        return name == null ? null : workspaces.get(key(name));
    }

    /** A new workspace; null if one of that name exists (on any service). */
    public synchronized Workspace addWorkspace(String name, String service, FN_IS_SEC_AccessRestrictions access,
            String desc) {
        if (workspaces.containsKey(key(name)))
            return null;
        Workspace ws = new Workspace(name.trim(), service, access, desc);
        workspaces.put(key(name), ws);
        return ws;
    }

    public synchronized Queue queue(String workspace, String name) {
        return queues.get(key(workspace) + "." + key(name));
    }

    /** A new queue of the workspace; null if the workspace has one of that name. */
    public synchronized Queue addQueue(Workspace ws, FN_IS_WQS_QueueDesc desc) {
        String k = key(ws.name) + "." + key(desc.getQueueName().getString());
        if (queues.containsKey(k))
            return null;
        Queue q = new Queue(ws, desc);
        queues.put(k, q);
        return q;
    }

    public synchronized long open(Queue q) {
        long h = nextHandle++;
        open.put(h, q);
        return h;
    }

    public synchronized Queue opened(long handle) { return open.get(handle); }

    public synchronized boolean close(long handle) { return open.remove(handle) != null; }

    public synchronized Entry newEntry(Queue q) {
        Entry e = new Entry(String.format("%s.%06d", q.name(), nextEntry++));
        q.entries.add(e);
        return e;
    }

    /** NCH object names: WFLWS.<workspace> for each workspace, WFLQ.<workspace>.<queue> for each queue. */
    public synchronized List<String> nchNames() {
        List<String> out = new ArrayList<>();
        for (Workspace ws : workspaces.values())
            out.add("WFLWS." + ws.name);
        for (Queue q : queues.values())
            out.add("WFLQ." + q.workspace.name + "." + q.name());
        return out;
    }

    /** The WQS service that holds the workspace or queue of an NCH object name, or null. */
    public synchronized String serviceOf(String nchName) {
        String[] p = nchName.split("\\.", -1);
        if (p.length == 2 && p[0].equalsIgnoreCase("WFLWS") && workspace(p[1]) != null)
            return workspace(p[1]).service;
        if (p.length == 3 && p[0].equalsIgnoreCase("WFLQ") && queue(p[1], p[2]) != null)
            return queue(p[1], p[2]).workspace.service;
        return null;
    }
}
