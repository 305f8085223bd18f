// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.rpc.util.FN_IS_CharSet;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's state: the records of the data file, kept in memory (mutable, thread-safe), and
 * the logon sessions handed out.
 *
 * <p>Data file format: one record a line, {@code kind key=value key="value with spaces" ...};
 * {@code #} starts a comment line; numbers are decimal or 0x hex; lists are comma separated.
 * The kinds the logon path reads are listed in {@link #REQUIRED}; any other kind (document,
 * folder, queue ...) is kept too and read with {@link #all(String)}, by the same parser. See
 * isserver-data.txt for every key.
 */
public final class StubData {

    /** Keys each known kind must have. */
    static final Map<String, List<String>> REQUIRED = new LinkedHashMap<>();
    static {
        REQUIRED.put("system", List.of("name", "domain", "org", "charset"));
        REQUIRED.put("service", List.of("kind", "name"));
        REQUIRED.put("cache", List.of("name", "id"));
        REQUIRED.put("group", List.of("name", "id"));
        REQUIRED.put("user", List.of("name", "password", "id"));
        REQUIRED.put("index", List.of("name", "id", "type"));
        REQUIRED.put("menu", List.of("name"));
        REQUIRED.put("key", List.of("id", "name"));
        REQUIRED.put("docclass", List.of("name", "id"));
        REQUIRED.put("printer", List.of("service", "name"));
        REQUIRED.put("workspace", List.of("name"));
        REQUIRED.put("message", List.of("number", "text"));
    }

    /** One line of the data file: its kind and its key=value attributes. */
    public static final class Rec {
        public final String kind;
        public final int line;
        private final Map<String, String> attrs = new ConcurrentHashMap<>();

        public Rec(String kind, int line) {
            this.kind = kind;
            this.line = line;
        }

        public boolean has(String key) { return attrs.containsKey(key); }

        public String str(String key) {
            String v = attrs.get(key);
            if (v == null)
                throw new IllegalStateException("data line " + line + " (" + kind + "): no " + key);
            return v;
        }

        public String str(String key, String dflt) { return attrs.getOrDefault(key, dflt); }

        public long num(String key) { return parseNum(str(key), this, key); }

        public long num(String key, long dflt) { return has(key) ? num(key) : dflt; }

        public boolean flag(String key, boolean dflt) {
            String v = attrs.get(key);
            return v == null ? dflt : v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes");
        }

        /** A comma-separated list; empty if the key is absent or blank. */
        public List<String> list(String key) {
            String v = attrs.get(key);
            if (v == null || v.isBlank())
                return List.of();
            List<String> out = new ArrayList<>();
            for (String s : v.split(","))
                if (!s.isBlank())
                    out.add(s.trim());
            return out;
        }

        public Rec set(String key, String value) {
            attrs.put(key, value);
            return this;
        }

        @Override public String toString() { return kind + attrs; }
    }

    /** A logon session: the handle a service logon returned and who holds it. */
    public static final class Session {
        public final long handle;
        public final Program program;
        public final String service;
        public final Rec user;
        /** For service sessions: the SEC session they were opened with; 0 for SEC sessions. */
        public final long secHandle;

        Session(long handle, Program program, String service, Rec user, long secHandle) {
            this.handle = handle;
            this.program = program;
            this.service = service;
            this.user = user;
            this.secHandle = secHandle;
        }

        public String userName() { return user.str("name"); }

        @Override public String toString() {
            return program + " session " + handle + " of " + userName() + " on " + service;
        }
    }

    private final List<Rec> records = new ArrayList<>();
    private final Map<Long, Session> sessions = new LinkedHashMap<>();
    private final AtomicLong nextHandle = new AtomicLong(0x1000);

    /** Reads the data file. */
    public static StubData load(Path file) throws IOException {
        StubData d = new StubData();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            Rec r = parseLine(lines.get(i), i + 1);
            if (r != null)
                d.records.add(r);
        }
        for (Rec r : d.records)
            for (String key : REQUIRED.getOrDefault(r.kind, List.of()))
                r.str(key);
        if (d.all("system").size() != 1)
            throw new IOException(file + ": needs exactly one system line");
        if (d.encoding() == null)
            throw new IOException(file + ": the client maps no encoding to charset " + d.system().str("charset"));
        return d;
    }

    static Rec parseLine(String text, int line) throws IOException {
        String s = text.strip();
        if (s.isEmpty() || s.startsWith("#"))
            return null;
        int sp = 0;
        while (sp < s.length() && !Character.isWhitespace(s.charAt(sp)))
            sp++;
        Rec r = new Rec(s.substring(0, sp), line);
        int i = sp;
        while (i < s.length()) {
            while (i < s.length() && Character.isWhitespace(s.charAt(i)))
                i++;
            if (i >= s.length())
                break;
            int eq = s.indexOf('=', i);
            if (eq < 0)
                throw new IOException("data line " + line + ": expected key=value at '" + s.substring(i) + "'");
            String key = s.substring(i, eq).trim();
            i = eq + 1;
            String value;
            if (i < s.length() && s.charAt(i) == '"') {
                int end = s.indexOf('"', i + 1);
                if (end < 0)
                    throw new IOException("data line " + line + ": unterminated quote");
                value = s.substring(i + 1, end);
                i = end + 1;
            } else {
                int end = i;
                while (end < s.length() && !Character.isWhitespace(s.charAt(end)))
                    end++;
                value = s.substring(i, end);
                i = end;
            }
            r.set(key, value);
        }
        return r;
    }

    static long parseNum(String v, Rec r, String key) {
        try {
            String t = v.trim();
            return t.startsWith("0x") || t.startsWith("0X") ? Long.parseLong(t.substring(2), 16) : Long.parseLong(t);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("data line " + r.line + " (" + r.kind + "): " + key + " is not a number: " + v);
        }
    }

    // ---------------------------------------------------------------- records

    /** A snapshot of the records of one kind, in file order. */
    public synchronized List<Rec> all(String kind) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : records)
            if (r.kind.equals(kind))
                out.add(r);
        return out;
    }

    /** The first record of this kind whose key equals value (case-insensitive), or null. */
    public synchronized Rec find(String kind, String key, String value) {
        for (Rec r : records)
            if (r.kind.equals(kind) && value != null && value.equalsIgnoreCase(r.str(key, null)))
                return r;
        return null;
    }

    public synchronized void add(Rec r) { records.add(r); }

    public Rec system() { return all("system").get(0); }
    public String domain() { return system().str("domain"); }
    public String org() { return system().str("org"); }

    /** The Java encoding the client derives from the system's charset id (NCH attributes). */
    public String encoding() {
        return (String) FN_IS_CharSet.CHAR_SET_MAP.get("CS" + system().num("charset"));
    }

    /** The services of one kind (INX, DOC, SEC, WQS, PRI), in file order. */
    public List<Rec> services(String kind) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : all("service"))
            if (r.str("kind").equalsIgnoreCase(kind))
                out.add(r);
        return out;
    }

    /** Security object name as the client keys it: name:domain:org. */
    public String fullName(String name) {
        return name.indexOf(':') >= 0 ? name : name + ":" + domain() + ":" + org();
    }

    /** Id of a group given by name or number. */
    public long groupId(String nameOrId, Rec from) {
        Rec g = find("group", "name", nameOrId);
        return g != null ? g.num("id") : parseNum(nameOrId, from, "groups");
    }

    /** Text of a server message, from the message lines or built from the number. */
    public String messageText(long errNum) {
        for (Rec m : all("message"))
            if (m.num("number") == errNum)
                return m.str("text");
        return "IS error <" + ((errNum >> 24) & 0xFF) + "," + ((errNum >> 16) & 0xFF) + "," + (errNum & 0xFFFF) + ">";
    }

    // ---------------------------------------------------------------- credentials

    /**
     * The user whose name and password produce this 204-byte logon block. The stand-in never
     * unscrambles the block: it builds the block of every stored user with the client's own
     * FN_IS_RPC_Util.createUserId (nonce 0 for a SEC logon) and compares the user-name and
     * password fields byte for byte.
     */
    public Rec userForLogonBlock(byte[] block) {
        for (Rec u : all("user"))
            if (sameCredentials(block, u, 0L))
                return u;
        return null;
    }

    /** The user a logon block names, whatever its password (to record a refused logon), or null. */
    public Rec userNamedInLogonBlock(byte[] block) {
        for (Rec u : all("user"))
            if (sameFields(block, u, 0L, false))
                return u;
        return null;
    }

    /**
     * The live SEC session a service logon block was built from (its nonce is the SEC handle),
     * found the same way: by building each session's block and comparing.
     */
    public synchronized Session secSessionForLogonBlock(byte[] block) {
        for (Session s : sessions.values())
            if (s.program == Program.SEC && sameCredentials(block, s.user, s.handle))
                return s;
        return null;
    }

    private boolean sameCredentials(byte[] block, Rec user, long nonce) {
        return sameFields(block, user, nonce, true);
    }

    private boolean sameFields(byte[] block, Rec user, long nonce, boolean password) {
        byte[] mine;
        try {
            // Terminal name left empty: its field is not compared.
            mine = FN_IS_RPC_Util.createUserId(domain(), org(), "", user.str("name"), user.str("password"),
                    nonce, encoding(), null);
        } catch (Exception e) {
            return false;
        }
        // Offsets 16..103 hold the nonce and "user:domain:org", 188..203 the password.
        return block.length == mine.length
                && Arrays.equals(block, 16, 104, mine, 16, 104)
                && (!password || Arrays.equals(block, 188, 204, mine, 188, 204));
    }

    // ---------------------------------------------------------------- sessions

    public synchronized Session openSession(Program p, String service, Rec user, long secHandle) {
        Session s = new Session(nextHandle.getAndIncrement(), p, service, user, secHandle);
        sessions.put(s.handle, s);
        return s;
    }

    /** The live session of program p with this handle, or null. */
    public synchronized Session session(Program p, long handle) {
        Session s = sessions.get(handle);
        return s != null && s.program == p ? s : null;
    }

    /** Ends a session; false if program p holds no session with this handle. */
    public synchronized boolean closeSession(Program p, long handle) {
        if (session(p, handle) == null)
            return false;
        sessions.remove(handle);
        return true;
    }

    /** True while the stand-in holds a session with this handle. */
    public synchronized boolean isHeld(long handle) { return sessions.containsKey(handle); }

    /** The live sessions of program p held by this user. */
    public synchronized List<Session> sessionsOf(Program p, String userName) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessions.values())
            if (s.program == p && s.userName().equalsIgnoreCase(userName))
                out.add(s);
        return Collections.unmodifiableList(out);
    }
}
