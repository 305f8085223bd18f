// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_INX_Menu;
import com.fentanix.is.fntypes.FN_IS_INX_MenuItem;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;

import java.util.ArrayList;
import java.util.List;

/**
 * INX (program 134231042), the logon-path part: logon, logoff and the metadata reads of the
 * client's cache (indices, key fields, menus, document classes, dictionary time stamp). The
 * metadata comes from the data file's index, key, menu and docclass lines.
 */
public final class InxProcedures {

    public static final int LOGON = 1, LOGOFF = 2, GET_ALL_INDEX_DESC = 4, GET_ALL_KEY_DESCS = 5,
            GET_ALL_MENU_DESC = 19, GET_DICT_TS = 22, GET_ALL_DCL_DESCS = 84;

    private InxProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.INX, LOGON, InxProcedures::logon);
        server.register(Program.INX, LOGOFF, Call::logoff);
        server.register(Program.INX, GET_ALL_INDEX_DESC, InxProcedures::getAllIndexDesc);
        server.register(Program.INX, GET_ALL_KEY_DESCS, InxProcedures::getAllKeyDescs);
        server.register(Program.INX, GET_ALL_MENU_DESC, InxProcedures::getAllMenuDesc);
        server.register(Program.INX, GET_ALL_DCL_DESCS, InxProcedures::getAllDclDescs);
        server.register(Program.INX, GET_DICT_TS, InxProcedures::getDictTS);
    }

    /**
     * u16 204, userId[204] (nonce = SEC handle), S org, S domain, S service [, LC 1] -> LC handle.
     * DOC logs on the same way, without the trailing LC, which is not read.
     */
    static void logon(Call c) throws Exception {
        byte[] block = c.in().logonBlock();
        c.in().str();
        c.in().str();
        c.serviceLogon(block, c.in().str());
    }

    /** LC handle -> Vector INX_IndexDesc. */
    static void getAllIndexDesc(Call c) throws Exception {
        c.session(c.in().lcard());
        c.out().list(c.data().all("index"), (w, ix) -> w
                .str(ix.str("name")).card(ix.num("id")).str(ix.str("desc", ""))
                .bool(ix.flag("system", false)).card(ix.num("type")).card(ix.num("dup", 1))
                .bool(ix.flag("upper", false)).card(ix.num("maxlen", 0))
                .str(ix.str("menu", "")).str(ix.str("mask", "")));
    }

    /** LC handle -> Vector INX_KeyDesc: C id, S name, Vector C index ids. */
    static void getAllKeyDescs(Call c) throws Exception {
        c.session(c.in().lcard());
        StubData d = c.data();
        c.out().list(d.all("key"), (w, k) -> w.card(k.num("id")).str(k.str("name"))
                .list(indexIds(d, k, k.list("indexes")), (w2, id) -> w2.card(id)));
    }

    /** LC handle -> Vector INX_Menu (the client's own serialize). */
    static void getAllMenuDesc(Call c) throws Exception {
        c.session(c.in().lcard());
        c.out().list(c.data().all("menu"), (w, m) -> {
            FN_IS_Vector items = new FN_IS_Vector();
            for (String item : m.list("items")) {
                int colon = item.indexOf(':');
                if (colon < 0)
                    throw new IllegalStateException("data line " + m.line + ": menu item '" + item + "' is not value:name");
                items.add(new FN_IS_INX_MenuItem(new FN_IS_Cardinal(Integer.parseInt(item.substring(0, colon).trim())),
                        new FN_IS_String(item.substring(colon + 1).trim())), null);
            }
            w.obj(new FN_IS_INX_Menu(new FN_IS_String(m.str("name")), items));
        });
    }

    /** LC handle -> Vector INX_DocClassDesc, in the order the client's deSerialize reads it. */
    static void getAllDclDescs(Call c) throws Exception {
        c.session(c.in().lcard());
        StubData d = c.data();
        c.out().list(d.all("docclass"), (w, dc) -> {
            w.str(dc.str("name")).card(dc.num("id")).str(dc.str("desc", "")).str(dc.str("form", ""))
                    .str(dc.str("queue", "")).str(dc.str("workspace", "")).lcard(dc.num("family", 0))
                    .card(0).card(0) // cluster space, cluster index
                    .obj(new FN_IS_SEC_AccessRestrictions(new FN_IS_LongCardinal(dc.num("read", 1)),
                            new FN_IS_LongCardinal(dc.num("write", 1)), new FN_IS_LongCardinal(dc.num("exec", 1))))
                    .card(0).card(0).lcard(0) // retention disposition, base, offset
                    .bool(false).bool(dc.flag("verifyimages", false)).bool(dc.flag("verifyindexes", false))
                    .card(0).bool(false) // committal type, batch total
                    .zeros(4) // skipped by the client
                    .lcard(dc.num("pages", 0)).str(dc.str("familyname", "")).bool(false)
                    .int32(0).lcard(0); // migrate delay, batch size
            // Indices: "name" or "name:required"; each must be an index line (the client checks).
            List<String> specs = dc.list("indexes");
            List<String> names = new ArrayList<>();
            for (String s : specs)
                names.add(s.split(":")[0]);
            List<Long> ids = indexIds(d, dc, names);
            w.card(ids.size());
            for (int i = 0; i < ids.size(); i++)
                w.card(ids.get(i)).bool(specs.get(i).toLowerCase().endsWith(":required"))
                        .bool(false).bool(false).card(0); // batch total, verify, source
            w.lcard(0).str(""); // no GUIDs, DMA name
        });
    }

    /** LC handle -> LC dictionary time stamp. */
    static void getDictTS(Call c) throws Exception {
        c.session(c.in().lcard());
        c.out().lcard(c.data().system().num("dictts", 1));
    }

    /** Index ids for index names (or numbers) listed on a data line. */
    static List<Long> indexIds(StubData d, StubData.Rec from, List<String> names) {
        List<Long> ids = new ArrayList<>();
        for (String n : names) {
            StubData.Rec ix = d.find("index", "name", n);
            ids.add(ix != null ? ix.num("id") : StubData.parseNum(n, from, "indexes"));
        }
        return ids;
    }
}
