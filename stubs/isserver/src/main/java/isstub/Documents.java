// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_Integer;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The documents the stand-in holds: each with its index values (by index id, as the wire carries
 * them) and its pages. Documents come from the data file's {@code document} records and from the
 * client's DOC commitDocument; every procedure group that touches documents reads and changes them
 * here, through {@link IsStubServer#documents()}.
 *
 * <p>Data file: {@code document id=<number> class=<docclass name> [pages="text of page 1|text of
 * page 2"] [<index name>=<value> ...]}; a value is read by the type of its index record.
 *
 * <p>System index values that follow from the document itself (F_DOCNUMBER, F_DOCCLASSNUMBER,
 * F_PAGES, F_CLOSED) are not kept in {@link Doc#values}: {@link #systemValues} derives them from
 * the document's number, class, pages and flag, for every index of that name the data file has.
 */
public final class Documents {

    /** One document. Callers synchronize on the {@link Documents} that holds it. */
    public static final class Doc {
        public final long id;
        public String docClass;
        /** Index values by index id, in the order they were set. */
        public final Map<Integer, FN_IS_INX_IndexChoice> values = new LinkedHashMap<>();
        public final List<byte[]> pages = new ArrayList<>();
        /** The F_CLOSED flag (INX closeDIR sets it, an update of the index record clears it). */
        public boolean closed;
        /** The capability of the index record lock (INX getSingleDIR with lock), or null. */
        public long[] lock;

        Doc(long id) {
            this.id = id;
        }
    }

    private final Map<Long, Doc> docs = new LinkedHashMap<>();
    private long nextId = 100000;

    static Documents load(StubData data) {
        Documents documents = new Documents();
        Charset charset = Charset.forName(data.encoding());
        for (StubData.Rec r : data.all("document")) {
            Doc doc = documents.create(r.num("id"));
            doc.docClass = r.str("class");
            if (r.has("pages"))
                for (String page : r.str("pages").split("\\|", -1))
                    doc.pages.add(page.getBytes(charset));
            for (StubData.Rec index : data.all("index"))
                if (r.has(index.str("name")))
                    doc.values.put((int) index.num("id"), choice((int) index.num("type"), r.str(index.str("name"))));
        }
        return documents;
    }

    /** Reserves count consecutive free document numbers and returns the first. */
    public synchronized long allocate(int count) {
        while (true) {
            long first = nextId;
            boolean free = true;
            for (long id = first; id < first + count; id++)
                free &= !docs.containsKey(id);
            nextId = first + count;
            if (free)
                return first;
        }
    }

    public synchronized Doc create(long id) {
        Doc doc = new Doc(id);
        docs.put(id, doc);
        return doc;
    }

    public synchronized Doc get(long id) {
        return docs.get(id);
    }

    public synchronized Doc remove(long id) {
        return docs.remove(id);
    }

    public synchronized List<Doc> all() {
        return new ArrayList<>(docs.values());
    }

    /** Names of the system indices whose values {@link #systemValues} derives. */
    public static final List<String> DERIVED = List.of("F_DOCNUMBER", "F_DOCCLASSNUMBER", "F_PAGES", "F_CLOSED");

    /**
     * The derived system values of a document, by index id, for those of {@link #DERIVED} that
     * the data file has an index record for.
     */
    public static Map<Integer, FN_IS_INX_IndexChoice> systemValues(StubData data, Doc doc) {
        Map<Integer, FN_IS_INX_IndexChoice> values = new LinkedHashMap<>();
        StubData.Rec dc = data.find("docclass", "name", doc.docClass);
        for (String name : DERIVED) {
            StubData.Rec index = data.find("index", "name", name);
            if (index == null)
                continue;
            int type = (int) index.num("type");
            String text;
            switch (name) {
                case "F_DOCNUMBER": text = Long.toString(doc.id); break;
                case "F_DOCCLASSNUMBER": text = dc == null ? "0" : Long.toString(dc.num("id")); break;
                case "F_PAGES": text = Integer.toString(doc.pages.size()); break;
                default: text = Boolean.toString(doc.closed); break;
            }
            values.put((int) index.num("id"), choice(type, text));
        }
        return values;
    }

    /** An index value of the given wire type (the IndexChoice tag) read from text. */
    public static FN_IS_INX_IndexChoice choice(int type, String text) {
        FN_IS_INX_IndexChoice choice = new FN_IS_INX_IndexChoice();
        choice.setValueType(new FN_IS_Cardinal(type));
        switch (type) {
            case 65: choice.setValue(new FN_IS_Boolean(Boolean.parseBoolean(text))); break;
            case 66: case 68: choice.setValue(new FN_IS_Integer(Short.parseShort(text))); break;
            case 67: case 69: case 52: choice.setValue(new FN_IS_Cardinal(Integer.parseInt(text))); break;
            case 70: choice.setValue(new FN_IS_LongInteger(Integer.parseInt(text))); break;
            case 71: choice.setValue(new FN_IS_LongCardinal(Long.parseLong(text))); break;
            case 49: choice.setValue(new FN_IS_FPNumber(new BigDecimal(text))); break;
            case 56: choice.setValue(new FN_IS_Date(java.sql.Date.valueOf(text))); break;
            case 51: choice.setValue(new FN_IS_Time(java.sql.Timestamp.valueOf(text))); break;
            case 50: choice.setValue(new FN_IS_String(text)); break;
            default: break;
        }
        return choice;
    }
}
