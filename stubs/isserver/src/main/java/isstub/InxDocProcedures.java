// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;

import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * INX (program 134231042), the document index records: create, get (with
 * or without the update lock), update, close (F_CLOSED) and delete. A record is the document's
 * index values in {@link Documents} plus the system values derived from the document
 * ({@link Documents#systemValues}). The lock is a capability of four numbers (document number,
 * lock serial, INX session handle, 0); an update must bring the capability of the held lock and
 * releases it.
 */
public final class InxDocProcedures {

    public static final int CREATE_DIR = 8, GET_SINGLE_DIR = 9, UPDATE_DIR = 10, CLOSE_DIR = 30,
            DELETE_DIRS = 55;

    /** No index record for this document number. */
    public static final long NO_SUCH_DOC = 0x5A010003L;
    /** The record is locked by another capability. */
    public static final long LOCKED = 0x5A010004L;
    /** The capability is not that of the lock held on the record. */
    public static final long NOT_LOCKED = 0x5A010005L;

    /** Index id whose values the client sends and reads as access restrictions. */
    public static final int ACCESS_RIGHTS_ID = 12;

    /** Largest day number a date may have (beyond it the client writes or reads "no date"). */
    static final long MAX_DAYS = 2_932_600L;

    private static final AtomicLong LOCKS = new AtomicLong();

    private InxDocProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.INX, CREATE_DIR, InxDocProcedures::createDIR);
        server.register(Program.INX, GET_SINGLE_DIR, InxDocProcedures::getSingleDIR);
        server.register(Program.INX, UPDATE_DIR, InxDocProcedures::updateDIR);
        server.register(Program.INX, CLOSE_DIR, InxDocProcedures::closeDIR);
        server.register(Program.INX, DELETE_DIRS, InxDocProcedures::deleteDIRs);
    }

    /** LC h, INX_DocIndexRec -> nothing. The document (committed by DOC) takes the values. */
    static void createDIR(Call c) throws Exception {
        c.session(c.in().lcard());
        FN_IS_INX_DocIndexRec rec = readRecord(c);
        Documents documents = c.server.documents();
        synchronized (documents) {
            Documents.Doc doc = doc(c, documents, docNumber(c, rec));
            store(c, doc, rec);
        }
    }

    /** LC h, LC docId, B lock, B force -> C 0, [INX_Capability if lock], INX_DocIndexRec. */
    static void getSingleDIR(Call c) throws Exception {
        long handle = c.in().lcard();
        c.session(handle);
        long docId = c.in().lcard();
        boolean lock = c.in().bool();
        boolean force = c.in().bool();
        Documents documents = c.server.documents();
        synchronized (documents) {
            Documents.Doc doc = doc(c, documents, docId);
            c.out().card(0);
            if (lock) {
                if (doc.lock != null && !force)
                    throw StubException.abort(LOCKED, "document " + docId + " is locked");
                doc.lock = new long[] {docId, LOCKS.incrementAndGet(), handle, 0};
                c.out().obj(capability(doc.lock));
            }
            record(c, doc).serialize(c.out().stream(), c.data().encoding(), messageInfo());
        }
    }

    /**
     * LC h, INX_Capability, INX_DocIndexRec, B wantNewDir -> [INX_Capability, INX_DocIndexRec if
     * wantNewDir]. The values sent replace the document's (the derived system values excepted),
     * the lock is released (or renewed if wantNewDir) and the document is open again.
     */
    static void updateDIR(Call c) throws Exception {
        long handle = c.in().lcard();
        c.session(handle);
        long[] cap = values(c.in().obj(new FN_IS_INX_Capability()));
        FN_IS_INX_DocIndexRec rec = readRecord(c);
        boolean wantNewDir = c.in().bool();
        Documents documents = c.server.documents();
        synchronized (documents) {
            Documents.Doc doc = doc(c, documents, cap[0] != 0 ? cap[0] : docNumber(c, rec));
            if (doc.lock == null || !Arrays.equals(doc.lock, cap))
                throw StubException.abort(NOT_LOCKED, "document " + doc.id + " is not locked with " + Arrays.toString(cap));
            store(c, doc, rec);
            doc.closed = false;
            doc.lock = null;
            if (wantNewDir) {
                doc.lock = new long[] {doc.id, LOCKS.incrementAndGet(), handle, 0};
                c.out().obj(capability(doc.lock));
                record(c, doc).serialize(c.out().stream(), c.data().encoding(), messageInfo());
            }
        }
    }

    /** LC h, LC docId, INX_Capability -> nothing. Sets F_CLOSED; a held lock needs its capability. */
    static void closeDIR(Call c) throws Exception {
        c.session(c.in().lcard());
        long docId = c.in().lcard();
        long[] cap = values(c.in().obj(new FN_IS_INX_Capability()));
        Documents documents = c.server.documents();
        synchronized (documents) {
            Documents.Doc doc = doc(c, documents, docId);
            if (doc.lock != null && !Arrays.equals(doc.lock, cap))
                throw StubException.abort(LOCKED, "document " + docId + " is locked");
            doc.closed = true;
            doc.lock = null;
        }
    }

    /**
     * LC h, C n, n x LC docId, B unfile, [B] -> nothing. Deletes the documents (index record and
     * pages); if one of them has no record, none is deleted.
     */
    static void deleteDIRs(Call c) throws Exception {
        c.session(c.in().lcard());
        int n = c.in().card();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < n; i++)
            ids.add(c.in().lcard());
        Documents documents = c.server.documents();
        synchronized (documents) {
            for (long id : ids)
                doc(c, documents, id);
            for (long id : ids)
                documents.remove(id);
        }
    }

    /**
     * An index record as the client's deSerialize reads it. Dates and times need message info
     * (its GMT flag, off) to be read and written, which {@link WireIn#obj} and {@link WireOut#obj}
     * do not give.
     */
    static FN_IS_INX_DocIndexRec readRecord(Call c) throws Exception {
        FN_IS_INX_DocIndexRec rec = new FN_IS_INX_DocIndexRec();
        rec.deSerialize(c.in().stream(), c.data().encoding(), messageInfo());
        return rec;
    }

    private static FN_IS_MessageInfo info;

    static synchronized FN_IS_MessageInfo messageInfo() throws IOException {
        if (info == null) {
            File log = File.createTempFile("isstub-inx", ".log");
            log.deleteOnExit();
            info = new FN_IS_MessageInfo(null, null, log.getPath(), log.getPath(), 0, 0, 0, 0, false);
        }
        return info;
    }

    static Documents.Doc doc(Call c, Documents documents, long docId) throws StubException {
        Documents.Doc doc = documents.get(docId);
        if (doc == null)
            throw StubException.abort(NO_SUCH_DOC, "no document " + docId);
        return doc;
    }

    /** The value of the F_DOCNUMBER index in a record, or 0. */
    static long docNumber(Call c, FN_IS_INX_DocIndexRec rec) {
        StubData.Rec index = c.data().find("index", "name", "F_DOCNUMBER");
        for (Object o : rec.getIndexes().getVector()) {
            FN_IS_INX_IndexValue v = (FN_IS_INX_IndexValue) o;
            if (index != null && v.getIndexId().getCardinal() == index.num("id"))
                return ((FN_IS_LongCardinal) v.getValue().getValue()).getLongCardinal();
        }
        return 0;
    }

    /** Keeps the values of a record, except those derived from the document. */
    static void store(Call c, Documents.Doc doc, FN_IS_INX_DocIndexRec rec) throws Exception {
        List<Integer> derived = new ArrayList<>(Documents.systemValues(c.data(), doc).keySet());
        for (Object o : rec.getIndexes().getVector()) {
            FN_IS_INX_IndexValue v = (FN_IS_INX_IndexValue) o;
            int id = v.getIndexId().getCardinal();
            if (derived.contains(id))
                continue;
            FN_IS_INX_IndexChoice value = v.getValue();
            if (id == ACCESS_RIGHTS_ID) {
                // Read as access restrictions, written back from a 12-byte string (the client's
                // id-12 form): keep the value in the form that is written.
                ByteArrayOutputStream ar = new ByteArrayOutputStream();
                ((FN_IS_SEC_AccessRestrictions) value.getValue()).serialize(new DataOutputStream(ar), c.data().encoding(), null);
                value = new FN_IS_INX_IndexChoice();
                value.setValueType(new FN_IS_Cardinal(50));
                value.setValue(new FN_IS_String(ar.toByteArray()));
            }
            if (value.getValue() instanceof FN_IS_Date && ((FN_IS_Date) value.getValue()).getDate() != null
                    && Math.abs(((FN_IS_Date) value.getValue()).getDate().getTime() / 86_400_000L) > MAX_DAYS) {
                // The client's "no date" (a day number out of range): keep it as no date.
                value = new FN_IS_INX_IndexChoice();
                value.setValueType(new FN_IS_Cardinal(56));
                value.setValue(new FN_IS_Date((java.util.Date) null));
            }
            doc.values.put(id, value);
        }
    }

    /** The index record of a document: its derived system values, then its own values. */
    static FN_IS_INX_DocIndexRec record(Call c, Documents.Doc doc) throws Exception {
        FN_IS_Vector indexes = new FN_IS_Vector();
        Map<Integer, FN_IS_INX_IndexChoice> values = Documents.systemValues(c.data(), doc);
        for (Map.Entry<Integer, FN_IS_INX_IndexChoice> e : doc.values.entrySet())
            values.putIfAbsent(e.getKey(), e.getValue());
        if (!values.containsKey(ACCESS_RIGHTS_ID)) {
            // Unless the document has its own, the access rights of its class (default: anyone).
            StubData.Rec dc = c.data().find("docclass", "name", doc.docClass);
            ByteArrayOutputStream ar = new ByteArrayOutputStream();
            new WireOut(new DataOutputStream(ar), c.data().encoding()).lcard(dc == null ? 1 : dc.num("read", 1))
                    .lcard(dc == null ? 1 : dc.num("write", 1)).lcard(dc == null ? 1 : dc.num("exec", 1));
            FN_IS_INX_IndexChoice rights = new FN_IS_INX_IndexChoice();
            rights.setValueType(new FN_IS_Cardinal(50));
            rights.setValue(new FN_IS_String(ar.toByteArray()));
            values.put(ACCESS_RIGHTS_ID, rights);
        }
        for (Map.Entry<Integer, FN_IS_INX_IndexChoice> e : values.entrySet()) {
            FN_IS_INX_IndexValue v = new FN_IS_INX_IndexValue();
            v.setIndexId(new FN_IS_Cardinal(e.getKey()));
            v.setValue(e.getValue());
            indexes.add(v, null);
        }
        FN_IS_INX_DocIndexRec rec = new FN_IS_INX_DocIndexRec();
        rec.setIndexes(indexes);
        rec.setLength(new FN_IS_Cardinal(indexes.getLength(c.data().encoding(), null) - 2));
        return rec;
    }

    static FN_IS_INX_Capability capability(long[] lock) {
        FN_IS_LongCardinal[] cap = new FN_IS_LongCardinal[4];
        for (int i = 0; i < 4; i++)
            cap[i] = new FN_IS_LongCardinal(lock[i]);
        return new FN_IS_INX_Capability(cap);
    }

    static long[] values(FN_IS_INX_Capability cap) {
        long[] v = new long[4];
        for (int i = 0; i < 4; i++)
            v[i] = cap.getCapability()[i].getLongCardinal();
        return v;
    }
}
