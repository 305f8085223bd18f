// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_FolderPosition;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_Integer;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * INX search: findDIRs evaluates the key conditions and filters the
 * client's queryParse built on the documents of {@link Documents} and returns the index records of
 * those that match, a batch at a time; a continuation goes on from the record number the client
 * sends back; terminateQuery ends the open query of the session.
 *
 * <p>What the client sends: a key condition is (index id, 1 or 2 comparisons of an operator code
 * and an index value); a filter is a list of operations in reverse polish order (kind 0: the value
 * of the index with this id, kind 1: the index choice with this number, number 0 being "no value";
 * 2 &lt;, 3 &lt;=, 4 =, 5 &gt;=, 6 &gt;, 7 !=, 8 LIKE, 9 AND, 10 OR, 11 NOT, 12 HALT) and the
 * index choices. Menu values come as one-character strings whose character code is the item value.
 *
 * <p>A folder restriction names folders; the documents filed in a folder come from the folder
 * store ({@link Folders}).
 */
public final class InxSearchProcedures {

    public static final int FIND_DIRS = 12, TERMINATE_QUERY = 14;

    /** An open query of one INX session: the documents that matched, and how many went out. */
    public static final class OpenQuery {
        public final String user;
        /** Matching documents in order, each with the folder id it was found in (0 if none). */
        final List<long[]> matches;
        public int delivered;

        OpenQuery(String user, List<long[]> matches) {
            this.user = user;
            this.matches = matches;
        }
    }

    private static final Map<IsStubServer, InxSearchProcedures> BY_SERVER = new WeakHashMap<>();

    private final Map<Long, OpenQuery> open = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();

    private InxSearchProcedures() {
    }

    public static void register(IsStubServer server) {
        InxSearchProcedures p = new InxSearchProcedures();
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, p);
        }
        server.register(Program.INX, FIND_DIRS, p::findDirs);
        server.register(Program.INX, TERMINATE_QUERY, p::terminateQuery);
    }

    /** The search state of a server. */
    public static InxSearchProcedures of(IsStubServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The queries a user has open (started, neither finished nor terminated). */
    public synchronized List<OpenQuery> openQueries(String user) {
        List<OpenQuery> out = new ArrayList<>();
        for (OpenQuery q : open.values())
            if (q.user.equals(user))
                out.add(q);
        return out;
    }

    /** How many searches a user has started. */
    public synchronized int searchesStarted(String user) {
        return searches.getOrDefault(user, 0);
    }

    /**
     * LC h, INX_Query (B continue, C maxRec, C direction, LC currentRec, C docClosedFilter,
     * Vector S folderOrig, Vector FolderPosition, C folderClosedFilter, Vector KeyCondition,
     * Vector Filter) -> Vector QueryMatch, Vector FolderPosition, LC currentRec, B lastMatch.
     */
    void findDirs(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        WireIn in = c.in();
        boolean cont = in.bool();
        int maxRec = in.card();
        in.card(); // direction
        long currentRec = in.lcard();
        in.card(); // closed documents filter
        List<String> folders = new ArrayList<>();
        for (Object f : in.vector("com.fentanix.is.fntypes.FN_IS_String").getVector())
            folders.add(((FN_IS_String) f).getString());
        in.vector("com.fentanix.is.fntypes.FN_IS_INX_FolderPosition");
        in.card(); // closed folders filter
        List<KeyCondition> keys = readKeyConditions(in);
        List<Filter> filters = readFilters(in);

        OpenQuery q;
        synchronized (this) {
            if (cont) {
                q = open.get(s.handle);
                if (q == null)
                    throw StubException.abort(((long) Program.INX.category << 24) | 0x0501,
                            "no open query to continue on " + s);
            } else {
                q = new OpenQuery(s.userName(), match(c, folders, keys, filters));
                open.put(s.handle, q);
                searches.merge(s.userName(), 1, Integer::sum);
            }
            // The client sends back the record number the last batch returned.
            q.delivered = (int) Math.min(cont ? currentRec : 0, q.matches.size());
        }

        List<long[]> batch = q.matches.subList(q.delivered, Math.min(q.matches.size(), q.delivered + maxRec));
        WireOut out = c.out();
        out.card(batch.size());
        for (long[] m : batch)
            out.lcard(m[1]).obj(indexRecord(c, c.server.documents().get(m[0])));
        long[] lastOut = batch.isEmpty() ? null : batch.get(batch.size() - 1);
        List<FN_IS_INX_FolderPosition> positions = new ArrayList<>();
        if (lastOut != null && lastOut[1] != 0) {
            FN_IS_INX_FolderPosition at = new FN_IS_INX_FolderPosition();
            at.setFolderName(new FN_IS_String(folderName(c, lastOut[1])));
            at.setDocId(new FN_IS_LongCardinal(lastOut[0]));
            positions.add(at);
        }
        out.list(positions, WireOut::obj);
        synchronized (this) {
            q.delivered += batch.size();
            boolean last = q.delivered >= q.matches.size();
            if (last)
                open.remove(s.handle);
            out.lcard(q.delivered).bool(last);
        }
    }

    /** LC h: ends the open query of the session. */
    void terminateQuery(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        synchronized (this) {
            open.remove(s.handle);
        }
    }

    // ------------------------------------------------------------------ evaluation

    /** Documents (id, folder id) that satisfy every key condition and filter, by document id. */
    private static List<long[]> match(Call c, List<String> folders, List<KeyCondition> keys, List<Filter> filters)
            throws StubException {
        List<long[]> out = new ArrayList<>();
        Documents documents = c.server.documents();
        synchronized (documents) {
            List<Documents.Doc> docs = documents.all();
            docs.sort((a, b) -> Long.compare(a.id, b.id));
            for (Documents.Doc d : docs) {
                long folderId = 0;
                if (!folders.isEmpty()) {
                    folderId = filedIn(c, d.id, folders);
                    if (folderId == 0)
                        continue;
                }
                boolean ok = true;
                for (KeyCondition k : keys)
                    ok &= k.test(c, d);
                for (Filter f : filters)
                    ok &= f.test(c, d);
                if (ok)
                    out.add(new long[] {d.id, folderId});
            }
        }
        return out;
    }

    /** The id of the first of the folders the document is filed in, 0 if none. */
    private static long filedIn(Call c, long docId, List<String> folders) {
        for (String f : folders) {
            Folders.Folder folder = Folders.of(c.server).get(f);
            if (folder != null && folder.docs.contains(docId))
                return folder.id;
        }
        return 0;
    }

    private static String folderName(Call c, long folderId) {
        Folders.Folder folder = Folders.of(c.server).get(folderId);
        return folder == null ? "" : folder.path;
    }

    /** The document's index values; system indices the document does not carry are derived. */
    private static FN_IS_INX_DocIndexRec indexRecord(Call c, Documents.Doc d) throws Exception {
        FN_IS_Vector values = new FN_IS_Vector();
        for (StubData.Rec ix : c.data().all("index")) {
            int id = (int) ix.num("id");
            FN_IS_INX_IndexChoice v = value(c, d, id);
            if (v != null && id != 12) {
                FN_IS_INX_IndexValue iv = new FN_IS_INX_IndexValue();
                iv.setIndexId(new FN_IS_Cardinal(id));
                iv.setValue(v);
                values.add(iv, null);
            }
        }
        FN_IS_INX_DocIndexRec rec = new FN_IS_INX_DocIndexRec();
        rec.setIndexes(values);
        rec.setLength(new FN_IS_Cardinal(values.getLength(null, null)));
        return rec;
    }

    /** The value of an index of a document, or null if it has none. */
    static FN_IS_INX_IndexChoice value(Call c, Documents.Doc d, int indexId) {
        synchronized (c.server.documents()) {
            FN_IS_INX_IndexChoice v = d.values.get(indexId);
            return v != null ? v : Documents.systemValues(c.data(), d).get(indexId);
        }
    }

    /** A wire value as a comparable Java value: BigDecimal, String, Boolean, Long (days/seconds). */
    static Object plain(FN_IS_INX_IndexChoice v) {
        if (v == null || v.getValueType() == null)
            return null;
        Object o = v.getValue();
        switch (v.getValueType().getCardinal()) {
            case 65: return ((FN_IS_Boolean) o).getBoolean();
            case 66: case 68: return BigDecimal.valueOf(((FN_IS_Integer) o).getInteger());
            case 67: case 69: case 52: return BigDecimal.valueOf(((FN_IS_Cardinal) o).getCardinal());
            case 70: return BigDecimal.valueOf(((FN_IS_LongInteger) o).getLongInteger());
            case 71: return BigDecimal.valueOf(((FN_IS_LongCardinal) o).getLongCardinal());
            case 49: return ((FN_IS_FPNumber) o).getBigDecimal();
            case 50: return ((FN_IS_String) o).getString();
            case 56: return BigDecimal.valueOf(Math.floorDiv(((FN_IS_Date) o).getDate().getTime(), 86_400_000L));
            case 51: return BigDecimal.valueOf(Math.floorDiv(((FN_IS_Time) o).getTime().getTime(), 1000L));
            default: return null;
        }
    }

    /**
     * Compares a document's value with a query value by the client's operator code (2 &lt; ...
     * 8 LIKE). A missing value equals only "no value". A one-character string against a menu
     * (cardinal) value compares the character code.
     */
    static boolean compare(int op, Object a, Object b, boolean aMenu, boolean bMenu) {
        if (a == null || b == null)
            return op == 4 ? a == b : op == 7 && a != b;
        if (aMenu && b instanceof String && ((String) b).length() == 1)
            b = BigDecimal.valueOf(((String) b).charAt(0));
        if (bMenu && a instanceof String && ((String) a).length() == 1)
            a = BigDecimal.valueOf(((String) a).charAt(0));
        if (op == 8)
            return Pattern.compile(like(b.toString()), Pattern.DOTALL).matcher(a.toString()).matches();
        int cmp;
        if (a instanceof BigDecimal && b instanceof BigDecimal)
            cmp = ((BigDecimal) a).compareTo((BigDecimal) b);
        else if (a instanceof BigDecimal || b instanceof BigDecimal) {
            try {
                cmp = new BigDecimal(a.toString().trim()).compareTo(new BigDecimal(b.toString().trim()));
            } catch (NumberFormatException e) {
                return op == 7;
            }
        } else
            cmp = a.toString().compareTo(b.toString());
        switch (op) {
            case 2: return cmp < 0;
            case 3: return cmp <= 0;
            case 4: return cmp == 0;
            case 5: return cmp >= 0;
            case 6: return cmp > 0;
            case 7: return cmp != 0;
            default: return false;
        }
    }

    /** An SQL LIKE pattern (% any run, _ one character) as a regular expression. */
    private static String like(String p) {
        StringBuilder r = new StringBuilder();
        for (char ch : p.toCharArray())
            r.append(ch == '%' ? ".*" : ch == '_' ? "." : Pattern.quote(String.valueOf(ch)));
        return r.toString();
    }

    private static boolean isMenu(Call c, int indexId) {
        StubData.Rec ix = c.data().find("index", "id", Integer.toString(indexId));
        return ix != null && ix.num("type") == 52;
    }

    // ------------------------------------------------------------------ what the client sends

    /** One key condition: comparisons (operator, index id, value) that must all hold. */
    private static final class KeyCondition {
        final List<Object[]> compares = new ArrayList<>();

        boolean test(Call c, Documents.Doc d) {
            for (Object[] k : compares) {
                int indexId = (Integer) k[1];
                if (!compare((Integer) k[0], plain(value(c, d, indexId)), plain((FN_IS_INX_IndexChoice) k[2]),
                        isMenu(c, indexId), false))
                    return false;
            }
            return true;
        }
    }

    /** The compare() codes of the key compare ops 0 <, 1 <=, 2 >, 3 >=, 4 =. */
    private static final int[] KEY_OPS = {2, 3, 6, 5, 4};

    /** C keyId, C kind (0: one comparison, 1: two), then per comparison C op, Vector IndexValue. */
    private static List<KeyCondition> readKeyConditions(WireIn in) throws Exception {
        List<KeyCondition> out = new ArrayList<>();
        int n = in.card();
        for (int i = 0; i < n; i++) {
            in.card(); // key id
            int compares = in.card() == 1 ? 2 : 1;
            KeyCondition k = new KeyCondition();
            for (int j = 0; j < compares; j++) {
                int op = KEY_OPS[in.card()];
                for (Object o : in.vector("com.fentanix.is.fntypes.FN_IS_INX_IndexValue").getVector()) {
                    FN_IS_INX_IndexValue v = (FN_IS_INX_IndexValue) o;
                    k.compares.add(new Object[] {op, v.getIndexId().getCardinal(), v.getValue()});
                }
            }
            out.add(k);
        }
        return out;
    }

    /** One filter: operations in reverse polish order over index values and the index choices. */
    private static final class Filter {
        final List<int[]> ops = new ArrayList<>();
        final List<FN_IS_INX_IndexChoice> choices = new ArrayList<>();

        boolean test(Call c, Documents.Doc d) throws StubException {
            // Stack items: Boolean results, or {value, isMenu} operands.
            Deque<Object> stack = new ArrayDeque<>();
            for (int[] op : ops) {
                switch (op[0]) {
                    case 0:
                        stack.push(new Object[] {plain(value(c, d, op[1])), isMenu(c, op[1])});
                        break;
                    case 1:
                        if (op[1] >= choices.size())
                            throw bad("value " + op[1] + " of " + choices.size());
                        stack.push(new Object[] {op[1] == 0 ? null : plain(choices.get(op[1])), false});
                        break;
                    case 2: case 3: case 4: case 5: case 6: case 7: case 8: {
                        Object[] b = operand(stack.poll());
                        Object[] a = operand(stack.poll());
                        stack.push(compare(op[0], a[0], b[0], (Boolean) a[1], (Boolean) b[1]));
                        break;
                    }
                    case 9: case 10: {
                        boolean b = truth(stack.poll());
                        boolean a = truth(stack.poll());
                        stack.push(op[0] == 9 ? a && b : a || b);
                        break;
                    }
                    case 11:
                        stack.push(!truth(stack.poll()));
                        break;
                    case 12:
                        if (stack.size() != 1)
                            throw bad(stack.size() + " results at HALT");
                        return truth(stack.poll());
                    default:
                        throw bad("operation " + op[0]);
                }
            }
            throw bad("no HALT");
        }

        private static Object[] operand(Object o) throws StubException {
            if (!(o instanceof Object[]))
                throw bad("comparison without two operands");
            return (Object[]) o;
        }

        private static boolean truth(Object o) throws StubException {
            if (!(o instanceof Boolean))
                throw bad("logical operation without a condition");
            return (Boolean) o;
        }

        private static StubException bad(String what) {
            // Category INX: the filter the client sent cannot be evaluated.
            return StubException.abort(((long) Program.INX.category << 24) | 0x0413, "filter: " + what);
        }
    }

    /** Vector Filter: each Vector FilterOp (C kind, [C operand for kinds 0, 1]), Vector IndexChoice. */
    private static List<Filter> readFilters(WireIn in) throws Exception {
        List<Filter> out = new ArrayList<>();
        int n = in.card();
        for (int i = 0; i < n; i++) {
            Filter f = new Filter();
            int ops = in.card();
            for (int j = 0; j < ops; j++) {
                int kind = in.card();
                f.ops.add(new int[] {kind, kind == 0 || kind == 1 ? in.card() : 0});
            }
            for (Object o : in.vector("com.fentanix.is.fntypes.FN_IS_INX_IndexChoice").getVector())
                f.choices.add((FN_IS_INX_IndexChoice) o);
            out.add(f);
        }
        return out;
    }
}
