// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_PasswordType;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * SEC (program 134231060): logon and the calls that follow it, the security object look-ups with
 * and without logon, the message texts, logoff, the password status and change. Security objects
 * are the data file's users and groups; a user's logons are counted on its record (logons,
 * lastlogon, lastwhere, lastfail, failwhere, failerror) and a changed password replaces its
 * password.
 */
public final class SecProcedures {

    public static final int LOGOFF = 2, GET_SECURITY_INFO = 7, GET_MESSAGE = 18, GET_SYSTEM_DEFAULTS = 19,
            FIND_OBJECT = 52, FIND_END_POINT = 53, LOGON = 55, GET_MESSAGE_WITHOUT_LOGON = 57,
            FIND_OBJECT_WITHOUT_LOGON = 77, CHANGE_PASSWORD = 29, GET_PASSWORD_STATUS = 41,
            CHANGE_PASSWORD_WITHOUT_LOGON = 56;

    /** Wrong user name or password: the client maps it to FN_IS_RA_10537 (password does not match). */
    public static final long BAD_LOGON = 0x5C020002L;
    /** No such security object: the client ends a look-up or enumeration on it. */
    public static final long OBJECT_NOT_FOUND = 0x5C020008L;

    /** Object classes of users and groups unless a data line says class=. */
    public static final int USER_CLASS = 2, GROUP_CLASS = 3;
    /** Option value type of a class filter in findObject (the client sends 32 with the class). */
    public static final int OPTION_CLASS = 32;
    public static final int MODE_EXACT = 4;

    private SecProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.SEC, LOGON, SecProcedures::logon);
        server.register(Program.SEC, LOGOFF, Call::logoff);
        server.register(Program.SEC, GET_SECURITY_INFO, SecProcedures::getSecurityInfo);
        server.register(Program.SEC, GET_SYSTEM_DEFAULTS, SecProcedures::getSystemDefaults);
        server.register(Program.SEC, FIND_END_POINT, SecProcedures::findEndPoint);
        server.register(Program.SEC, GET_MESSAGE, SecProcedures::getMessage);
        server.register(Program.SEC, GET_MESSAGE_WITHOUT_LOGON, SecProcedures::getMessageWithoutLogon);
        server.register(Program.SEC, FIND_OBJECT, SecProcedures::findObject);
        server.register(Program.SEC, FIND_OBJECT_WITHOUT_LOGON, SecProcedures::findObjectWithoutLogon);
        server.register(Program.SEC, GET_PASSWORD_STATUS, SecProcedures::getPasswordStatus);
        server.register(Program.SEC, CHANGE_PASSWORD, SecProcedures::changePassword);
        server.register(Program.SEC, CHANGE_PASSWORD_WITHOUT_LOGON, SecProcedures::changePasswordWithoutLogon);
    }

    /** u16 204, userId[204], S org, S domain, S service, LC 1 -> LC handle. */
    static void logon(Call c) throws Exception {
        byte[] block = c.in().logonBlock();
        c.in().str();
        c.in().str();
        String service = c.in().str();
        StubData.Rec user = c.data().userForLogonBlock(block);
        String where = c.conn.socket.getInetAddress().getHostAddress();
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        if (user == null) {
            StubData.Rec named = c.data().userNamedInLogonBlock(block);
            if (named != null)
                named.set("lastfail", now).set("failwhere", where).set("failerror", String.valueOf(BAD_LOGON));
            throw StubException.abort(BAD_LOGON, "logon refused: unknown user or wrong password");
        }
        synchronized (user) {
            user.set("logons", String.valueOf(user.num("logons", 0) + 1)).set("lastlogon", now).set("lastwhere", where);
        }
        c.out().lcard(c.data().openSession(Program.SEC, service, user, 0).handle);
    }

    /** LC handle, S user name -> SEC_PasswordStatusDesc: the logons counted, the password's expiry. */
    static void getPasswordStatus(Call c) throws Exception {
        c.session(c.in().lcard());
        StubData.Rec u = user(c.data(), c.in().str());
        c.out().lcard(u.num("logons", 0))
                .obj(time(u, "lastlogon"))
                .str(u.str("lastwhere", ""))
                .obj(time(u, "lastfail"))
                .str(u.str("failwhere", ""))
                .lcard(u.num("failerror", 0))
                .obj(new FN_IS_Time(u.has("expires")
                        ? Date.from(LocalDate.parse(u.str("expires")).atStartOfDay(ZoneOffset.UTC).toInstant()) : null))
                .bool(u.flag("grace", false));
    }

    /** Seconds on a user record as a wire time; none: the client's "no time" value. */
    private static FN_IS_Time time(StubData.Rec u, String key) {
        return new FN_IS_Time(u.has(key) ? new Date(u.num(key) * 1000) : null);
    }

    /** LC handle, PasswordType old, PasswordType new, LC user id -> nothing. */
    static void changePassword(Call c) throws Exception {
        c.session(c.in().lcard());
        Password old = Password.read(c.in());
        Password pw = Password.read(c.in());
        long id = c.in().lcard();
        for (StubData.Rec u : c.data().all("user"))
            if (u.num("id") == id) {
                setPassword(c, u, old, pw);
                return;
            }
        throw StubException.abort(OBJECT_NOT_FOUND, "no user with id " + id);
    }

    /** LC 0, S user name, PasswordType old, PasswordType new, TPN security service -> nothing. */
    static void changePasswordWithoutLogon(Call c) throws Exception {
        c.in().lcard();
        StubData.Rec u = user(c.data(), c.in().str());
        Password old = Password.read(c.in());
        Password pw = Password.read(c.in());
        c.in().tpn();
        setPassword(c, u, old, pw);
    }

    /**
     * Checks the old password by scrambling the stored one with the sent key, as the client does,
     * and stores the new one. The scramble is an XOR stream, so scrambling the sent bytes again with
     * their key gives the password back, as the server reads it.
     */
    private static void setPassword(Call c, StubData.Rec u, Password old, Password pw)
            throws Exception {
        String enc = c.data().encoding();
        if (!Arrays.equals(FN_IS_RPC_Util.createEncryptedPwd(old.key(), u.str("password"), enc),
                old.scrambled()))
            throw StubException.abort(BAD_LOGON, "the old password of " + u.str("name") + " does not match");
        byte[] b = FN_IS_RPC_Util.createEncryptedPwd(pw.key(),
                new String(pw.scrambled(), StandardCharsets.ISO_8859_1), "ISO-8859-1");
        int n = 0;
        while (n < b.length && b[n] != 0)
            n++;
        u.set("password", new String(b, 0, n, enc));
    }

    /** A password as the client sends it (PasswordType): LC key, then the bytes scrambled with it. */
    private record Password(long key, byte[] scrambled) {
        static Password read(WireIn in) throws Exception {
            return new Password(in.lcard(), in.bytes(FN_IS_PasswordType.ENCRYPTED_PWD_LENGTH));
        }
    }

    /** The user of this name (plain or name:domain:org), else the "not found" abort. */
    private static StubData.Rec user(StubData d, String name) throws StubException {
        for (StubData.Rec u : d.all("user"))
            if (d.fullName(u.str("name")).equalsIgnoreCase(d.fullName(name)))
                return u;
        throw StubException.abort(OBJECT_NOT_FOUND, "no user " + name);
    }

    /** LC handle, TPN name, LC id -> SEC_SecurityInfo (the user's security id). */
    static void getSecurityInfo(Call c) throws Exception {
        c.session(c.in().lcard());
        String name = c.in().tpn().getObject();
        long id = c.in().lcard();
        for (StubData.Rec o : objects(c.data()))
            if ((id != 0 && o.num("id") == id) || (id == 0 && o.str("name").equalsIgnoreCase(name))) {
                c.out().lcard(o.num("id"));
                return;
            }
        throw StubException.abort(OBJECT_NOT_FOUND, "no security object " + name + "/" + id);
    }

    /** LC handle -> 60 bytes the client skips, S language, B allowOverride. */
    static void getSystemDefaults(Call c) throws Exception {
        c.session(c.in().lcard());
        StubData.Rec sys = c.data().system();
        c.out().zeros(60).str(sys.str("language", "English")).bool(sys.flag("allowoverride", false));
    }

    /** LC handle -> u16 the client skips, S endpoint "service@host:port:handle". */
    static void findEndPoint(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        byte[] ip = c.conn.localAddress();
        String host = (ip[0] & 0xFF) + "." + (ip[1] & 0xFF) + "." + (ip[2] & 0xFF) + "." + (ip[3] & 0xFF);
        c.out().card(1).str(s.service + "@" + host + ":" + c.conn.localPort() + ":" + s.handle);
    }

    /** LC handle, LC errNum, LC maxLen, B firstLine, language -> S text. */
    static void getMessage(Call c) throws Exception {
        c.session(c.in().lcard());
        message(c);
    }

    /** LC 0, [20] org, [20] domain, [40] service, LC errNum, LC maxLen, B firstLine, language -> S text. */
    static void getMessageWithoutLogon(Call c) throws Exception {
        c.in().lcard();
        String enc = java.nio.charset.Charset.defaultCharset().name(); // the client writes these in its default charset
        c.in().sizedField(enc);
        c.in().sizedField(enc);
        c.in().sizedField(enc);
        message(c);
    }

    private static void message(Call c) throws Exception {
        long errNum = c.in().lcard();
        long maxLen = c.in().lcard();
        boolean firstLine = c.in().bool();
        c.in().defaultCharsetStr(); // language: one text for all
        String text = c.data().messageText(errNum);
        if (firstLine && text.indexOf('\n') >= 0)
            text = text.substring(0, text.indexOf('\n'));
        if (maxLen > 0 && text.length() > maxLen)
            text = text.substring(0, (int) maxLen);
        c.out().str(text);
    }

    /** LC handle, S name, LC id, Vector options, C max, C mode -> B complete, Vector SEC_ObjectDesc. */
    static void findObject(Call c) throws Exception {
        c.session(c.in().lcard());
        find(c);
    }

    /** LC 0, LC, LC, S name, LC id, Vector options, C max, C mode -> as findObject. */
    static void findObjectWithoutLogon(Call c) throws Exception {
        c.in().lcard();
        c.in().lcard();
        c.in().lcard();
        find(c);
    }

    /**
     * By name (a name given), by id (mode 4), or an enumeration from an id on (other modes),
     * filtered by the class options, at most max objects; complete when nothing is left over.
     */
    private static void find(Call c) throws Exception {
        StubData d = c.data();
        String name = c.in().str();
        long id = c.in().lcard();
        List<Integer> classes = new ArrayList<>();
        int options = c.in().card(); // Vector of SEC_ObjectOptType: C value type, C value
        for (int i = 0; i < options; i++) {
            int valueType = c.in().card();
            int value = c.in().card();
            if (valueType == OPTION_CLASS)
                classes.add(value);
        }
        int max = c.in().card();
        int mode = c.in().card();
        List<StubData.Rec> hits = new ArrayList<>();
        for (StubData.Rec o : objects(d)) {
            boolean match;
            if (!name.isEmpty())
                match = d.fullName(o.str("name")).equalsIgnoreCase(d.fullName(name));
            else if (mode == MODE_EXACT)
                match = o.num("id") == id;
            else
                match = o.num("id") >= id && (classes.isEmpty() || classes.contains(objectClass(o)));
            if (match)
                hits.add(o);
        }
        if (hits.isEmpty())
            throw StubException.abort(OBJECT_NOT_FOUND, "no security object matches '" + name + "'/" + id);
        int n = max > 0 ? Math.min(max, hits.size()) : hits.size();
        c.out().bool(n == hits.size()).list(hits.subList(0, n), (w, o) -> describe(w, d, o));
    }

    /** Users and groups, by id. */
    static List<StubData.Rec> objects(StubData d) {
        List<StubData.Rec> all = new ArrayList<>(d.all("user"));
        all.addAll(d.all("group"));
        all.sort(Comparator.comparingLong(o -> o.num("id")));
        return all;
    }

    static int objectClass(StubData.Rec o) {
        return (int) o.num("class", o.kind.equals("user") ? USER_CLASS : GROUP_CLASS);
    }

    /** A security object as the client reads it: full name, id, class, primary group, group ids. */
    static void describe(WireOut w, StubData d, StubData.Rec o) throws Exception {
        List<Long> members = new ArrayList<>();
        long primary = 0;
        for (String g : o.list("groups")) {
            long gid = d.groupId(g, o);
            if (primary == 0)
                primary = gid;
            members.add(gid);
        }
        w.str(d.fullName(o.str("name"))).lcard(o.num("id")).int16(objectClass(o)).lcard(primary)
                .list(members, (x, gid) -> x.lcard(gid));
    }
}
