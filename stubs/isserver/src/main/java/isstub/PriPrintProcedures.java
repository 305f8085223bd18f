// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Time;

import java.util.ArrayList;
import java.util.List;

/**
 * PRI (program 134231043), the print part: printDocs. A printer is a
 * device, so nothing is printed: each request is kept, with its documents, pages and options, as
 * a {@code printrequest} record in the server's data (in memory) and answered with its id.
 *
 * <p>Refused with an abort (error value {@link StubException#GENERIC_ERROR_VALUE}, never PRI's
 * session value 1): a printer the session's print service does not hold ({@link #NO_PRINTER}), a
 * document the stand-in does not hold ({@link #NO_DOCUMENT}), a page range outside the
 * document ({@link #BAD_PAGES}) and a print option type the client never sends ({@link #BAD_OPTION}).
 */
public final class PriPrintProcedures {

    public static final int PRINT_DOCS = 4;

    /** Error numbers of this stand-in: PRI category 0x57, function 4 (printDocs). */
    public static final long NO_PRINTER = 0x57040101L, NO_DOCUMENT = 0x57040102L, BAD_PAGES = 0x57040103L,
            BAD_OPTION = 0x57040104L;

    /** Print option names by the option's value type (as FN_IS_ISInterfaceImpl.printDocs sets them). */
    private static final String[] OPTION = new String[27];
    /** How each option's value is encoded: its Java class on the client. */
    private static final char[] KIND = new char[27];

    static {
        option(0, "Paper", 'C');
        option(1, "Priority", 'C');
        option(2, "PrinterName", 'N');
        option(3, "Collate", 'B');
        option(5, "Copies", 'C');
        option(6, "PrintTime", 'T');
        option(7, "Staple", 'B');
        option(8, "TwoSided", 'B');
        option(9, "Form", 'S');
        option(10, "Note", 'S');
        option(11, "Annotations", 'B');
        option(12, "RequestHeader", 'B');
        option(13, "DocHeader", 'B');
        option(14, "Scaling", 'C');
        option(15, "Orientation", 'C');
        option(16, "Overlay", 'C');
        option(17, "PhoneNumber", 'S');
        option(18, "HeadlineMessage", 'S');
        option(19, "FaxMode", 'C');
        option(20, "PageFootnote", 'B');
        option(21, "TimeFootnote", 'B');
        option(22, "EjectTrays", 'C');
        option(23, "PhoneExtn", 'S');
        option(24, "Memo", 'S');
        option(25, "CoverDoc", 'L');
        option(26, "CoverSsn", 'L');
    }

    private static void option(int type, String name, char kind) {
        OPTION[type] = name;
        KIND[type] = kind;
    }

    private PriPrintProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.PRI, PRINT_DOCS, PriPrintProcedures::printDocs);
    }

    /**
     * LC h, Vector PRI_DocSpec (DOC_PageRange: LC doc, C first, C last; PRI_SourceChoice: C tag, 1 ->
     * TPN doc service, 2 -> PRI_CacheService: TPN, LC ssn, B delete), B fax, Vector PRI_PrintOption
     * (C value type, value by its class), NotifyOption (C type, 1 -> 12-byte network address)
     * -> LC request id.
     */
    static void printDocs(Call c) throws Exception {
        StubData.Session s = c.session(c.in().lcard());
        StubData d = c.data();
        StubData.Rec req = new StubData.Rec("printrequest", 0);
        req.set("user", s.userName()).set("service", s.service);

        int nDocs = c.in().card();
        List<String> docs = new ArrayList<>();
        for (int i = 0; i < nDocs; i++) {
            long docId = c.in().lcard();
            int first = c.in().card();
            int last = c.in().card();
            int source = c.in().card();
            if (source == 1) {
                c.in().tpn();
            } else if (source == 2) {
                c.in().tpn();
                c.in().lcard();
                c.in().bool();
            }
            Documents.Doc doc = c.server.documents().get(docId);
            if (doc == null)
                throw StubException.abort(NO_DOCUMENT, "no document " + docId);
            int pages;
            synchronized (c.server.documents()) {
                pages = doc.pages.size();
            }
            if (first == 0 && last == 0) {
                first = 1;
                last = pages;
            }
            if (first < 1 || first > last || last > pages)
                throw StubException.abort(BAD_PAGES, "document " + docId + " has " + pages + " pages, not "
                        + first + "-" + last);
            docs.add(docId + ":" + first + "-" + last);
        }
        req.set("docs", String.join(",", docs));
        boolean fax = c.in().bool();
        req.set("fax", fax ? "1" : "0");

        int nOptions = c.in().card();
        for (int i = 0; i < nOptions; i++) {
            int type = c.in().card();
            if (type >= OPTION.length || OPTION[type] == null)
                throw StubException.abort(BAD_OPTION, "print option type " + type + " unknown");
            String value;
            switch (KIND[type]) {
                case 'C': value = Integer.toString(c.in().card()); break;
                case 'L': value = Long.toString(c.in().lcard()); break;
                case 'B': value = Boolean.toString(c.in().bool()); break;
                case 'S': value = c.in().str(); break;
                case 'N': value = c.in().tpn().getObject(); break;
                default:
                    long ms = c.in().obj(new FN_IS_Time()).getTime().getTime();
                    value = ms == -2000000000L * 1000 ? "" : Long.toString(ms / 1000);
                    break;
            }
            req.set(OPTION[type], value);
        }
        if (c.in().card() == 1)
            c.in().bytes(12);

        String printer = req.str("PrinterName", "");
        boolean held = false;
        for (StubData.Rec p : d.all("printer"))
            held |= p.str("service").equalsIgnoreCase(s.service) && p.str("name").equals(printer);
        if (!held)
            throw StubException.abort(NO_PRINTER, "print service " + s.service + " holds no printer '" + printer + "'");

        synchronized (d) {
            long id = d.all("printrequest").size() + 1;
            req.set("id", Long.toString(id));
            d.add(req);
            c.out().lcard(id);
        }
    }
}
