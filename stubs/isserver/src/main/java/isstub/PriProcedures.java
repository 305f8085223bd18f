// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import java.util.ArrayList;
import java.util.List;

/**
 * PRI (program 134231043), the logon-path part: logon, logoff and getServiceAttributes, which the
 * client's metadata cache calls once per print service listed by NCH. The printers come from the
 * data file's printer lines of that service.
 */
public final class PriProcedures {

    public static final int LOGON = 1, LOGOFF = 2, GET_SERVICE_ATTRIBUTES = 10;

    private PriProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.PRI, LOGON, PriProcedures::logon);
        server.register(Program.PRI, LOGOFF, Call::logoff);
        server.register(Program.PRI, GET_SERVICE_ATTRIBUTES, PriProcedures::getServiceAttributes);
    }

    /** S org, S domain, S service, u16 204, userId[204] (nonce = SEC handle), LC 1 -> LC handle. */
    static void logon(Call c) throws Exception {
        c.in().str();
        c.in().str();
        String service = c.in().str();
        c.serviceLogon(c.in().logonBlock(), service);
    }

    /**
     * LC handle -> Vector PRI_PrinterAttributes: TPN name, C fax, TPN security, C speed,
     * B two-sided, B stapler, C trays, Vector C paper sizes.
     */
    static void getServiceAttributes(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        StubData d = c.data();
        List<StubData.Rec> printers = new ArrayList<>();
        for (StubData.Rec p : d.all("printer"))
            if (p.str("service").equalsIgnoreCase(s.service))
                printers.add(p);
        c.out().list(printers, (w, p) -> {
            List<Long> papers = new ArrayList<>();
            for (String size : p.list("papers"))
                papers.add(StubData.parseNum(size, p, "papers"));
            w.tpn(d.org(), d.domain(), p.str("name")).card(p.flag("fax", false) ? 1 : 0)
                    .tpn(d.org(), d.domain(), p.str("security", "")).card(p.num("speed", 0))
                    .bool(p.flag("twosided", false)).bool(p.flag("stapler", false)).card(p.num("trays", 1))
                    .list(papers, (w2, size) -> w2.card(size));
        });
    }
}
