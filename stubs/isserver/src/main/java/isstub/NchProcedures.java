// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_NCH_NetworkAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * NCH (program 2): listObjects (7) and retrieveItem (116), as initializeNCH calls them. The
 * objects are the data file's system, services and caches, and the
 * workspaces and queues of {@link Queues}; every service and cache is addressed at this stand-in.
 */
public final class NchProcedures {

    public static final int LIST_OBJECTS = 7;
    public static final int RETRIEVE_ITEM = 116;

    /** Object kinds (listObjects). */
    public static final long NCH_SYSTEM = 60009, INX = 60000, DOC = 60001, SEC = 60027, WQS = 60010,
            PRI = 60004, CSM = 60003, WFLQUEUE = 60006;

    /** Properties (retrieveItem). */
    public static final long ADDRESS_LIST = 4, ATTRIB_DESC = 60119, OPT_CHAR_SET = 60124,
            DNS_PROPERTY = 60123, DOCSERV_DESC = 60101, PRINTSERV_DESC = 60116, CACHE_DESC = 60102,
            WFLQUEUE_DESC = 60006;

    /** The client's DNS_RETRIEVAL_ERROR: "no DNS property, use the address list" (NCH fn 3, nr 20). */
    public static final long DNS_RETRIEVAL_ERROR = 0x9C030014L;
    /** The stand-in's "no such object / property" (NCH fn 1, nr 1). */
    public static final long NOT_FOUND = 0x9C010001L;

    private NchProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.NCH, LIST_OBJECTS, NchProcedures::listObjects);
        server.register(Program.NCH, RETRIEVE_ITEM, NchProcedures::retrieveItem);
    }

    /** The 86-byte name of every NCH request: u16 20 + org, u16 20 + domain, u16 40 + object. */
    static String[] readName(Call c) throws Exception {
        String enc = c.data().encoding();
        return new String[] {c.in().sizedField(enc), c.in().sizedField(enc), c.in().sizedField(enc)};
    }

    /** Names of the objects of one kind, in data file order. */
    static List<String> objects(StubData d, long kind) {
        List<String> out = new ArrayList<>();
        if (kind == NCH_SYSTEM) {
            out.add(d.system().str("name"));
        } else if (kind == CSM) {
            for (StubData.Rec r : d.all("cache"))
                out.add(r.str("name"));
        } else if (kind == WFLQUEUE) {
            out.addAll(Queues.of(d).nchNames());
        } else {
            String k = kind == INX ? "INX" : kind == DOC ? "DOC" : kind == SEC ? "SEC" : kind == WQS ? "WQS"
                    : kind == PRI ? "PRI" : null;
            if (k != null)
                for (StubData.Rec r : d.services(k))
                    out.add(r.str("name"));
        }
        return out;
    }

    /** Request: name(org, domain, pattern), LC kind, LC contextFid, LC opaque, C batch. Bulk reply. */
    static void listObjects(Call c) throws Exception {
        StubData d = c.data();
        String[] name = readName(c);
        long kind = c.in().lcard();
        List<String> found = new ArrayList<>();
        if (name[0].equalsIgnoreCase(d.org()) && name[1].equalsIgnoreCase(d.domain())) {
            Pattern p = glob(name[2]);
            for (String o : objects(d, kind))
                if (p.matcher(o).matches())
                    found.add(o);
        }
        if (found.isEmpty())
            throw StubException.abort(NOT_FOUND, "no object of kind " + kind + " matches " + name[2]);
        // One batch: u16 1 (last batch / version), C count, count x TPN.
        WireOut b = c.bulk();
        b.card(1).card(found.size());
        for (String o : found)
            b.tpn(d.org(), d.domain(), o);
    }

    /** Request: name(org, domain, object), LC property, LC contextFid, LC opaque. */
    static void retrieveItem(Call c) throws Exception {
        StubData d = c.data();
        String[] name = readName(c);
        long prop = c.in().lcard();
        String obj = name[2];
        StubData.Rec service = d.find("service", "name", obj);
        StubData.Rec cache = d.find("cache", "name", obj);
        boolean system = obj.equalsIgnoreCase(d.system().str("name"));
        String wqs = Queues.of(d).serviceOf(obj);
        if (!name[0].equalsIgnoreCase(d.org()) || !name[1].equalsIgnoreCase(d.domain())
                || (service == null && cache == null && !system && wqs == null))
            throw StubException.abort(NOT_FOUND, "no object " + obj);

        WireOut w = c.out();
        // Every item starts with its name (the client keys addresses by it) and a u16 it skips.
        w.tpn(d.org(), d.domain(), obj).card(1);
        StubData.Rec sys = d.system();
        if (prop == ATTRIB_DESC && system) {
            long[] rel = release(sys.str("release", "0.0.0.0"));
            w.card(1).lcard(0).lcard(sys.num("charset")).lcard(sys.num("charset"));
            for (long r : rel)
                w.lcard(r);
            w.lcard(0);
        } else if (prop == OPT_CHAR_SET && system && sys.has("optcharset")) {
            w.card(1).fixed(sys.str("optcharset"), 80).lcard(0);
        } else if (prop == DNS_PROPERTY && (service != null || cache != null)) {
            if (!sys.has("host"))
                throw StubException.abort(DNS_RETRIEVAL_ERROR, "no host name: use the address list");
            // u16 skipped, then the host name NUL-terminated; the client probes host:32769.
            w.card(1).raw((sys.str("host") + "\0").getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        } else if (prop == ADDRESS_LIST && (service != null || cache != null)) {
            byte[] ip = c.conn.localAddress();
            FN_IS_Cardinal[] host = {new FN_IS_Cardinal(0), new FN_IS_Cardinal(((ip[0] & 0xFF) << 8) | (ip[1] & 0xFF)),
                    new FN_IS_Cardinal(((ip[2] & 0xFF) << 8) | (ip[3] & 0xFF))};
            w.int16(1).obj(new FN_IS_NCH_NetworkAddress(new FN_IS_LongCardinal(0), host, null,
                    new FN_IS_Cardinal(c.conn.localPort())));
        } else if (prop == DOCSERV_DESC && service != null && service.str("kind").equalsIgnoreCase("DOC")) {
            w.card(1).card(service.num("dbtype", 0))
                    .tpnFixed(d.org(), d.domain(), obj)
                    .lcard(service.num("ssn", 0))
                    .tpnFixed(d.org(), d.domain(), service.str("cache", ""));
        } else if (prop == PRINTSERV_DESC && service != null && service.str("kind").equalsIgnoreCase("PRI")) {
            w.card(1).tpnFixed(d.org(), d.domain(), service.str("cache", ""));
        } else if (prop == WFLQUEUE_DESC && wqs != null) {
            // WFLWS.<workspace> or WFLQ.<workspace>.<queue>: the WQS service that holds it.
            w.card(1).tpnFixed(d.org(), d.domain(), wqs);
        } else if (prop == CACHE_DESC && cache != null) {
            w.card(1).lcard(cache.num("ssn", 0)).lcard(cache.num("id"))
                    .lcard(cache.num("minsector", 0)).lcard(cache.num("maxsector", 0))
                    .card(cache.num("refcounts", 0)).card(cache.flag("ageable", true) ? 1 : 0)
                    .lcard(cache.num("read", 1)).lcard(cache.num("write", 1)).lcard(cache.num("exec", 1))
                    .lcard(cache.flag("selfcleaning", true) ? 1 : 0);
        } else {
            throw StubException.abort(NOT_FOUND, "no property " + prop + " of " + obj);
        }
    }

    /** "4.1.2.0" as major, minorLow, minor, cycle. */
    static long[] release(String text) {
        String[] parts = text.split("\\.");
        long[] r = new long[4];
        for (int i = 0; i < 4 && i < parts.length; i++)
            r[i] = Long.parseLong(parts[i].trim());
        return r;
    }

    /** An NCH name pattern ("*", "WFLQ.*") as a case-insensitive regular expression. */
    static Pattern glob(String pattern) {
        StringBuilder re = new StringBuilder();
        for (char ch : pattern.toCharArray())
            re.append(ch == '*' ? ".*" : ch == '?' ? "." : Pattern.quote(String.valueOf(ch)));
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE);
    }
}
