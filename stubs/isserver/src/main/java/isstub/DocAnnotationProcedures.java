// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_Time;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DOC (program 134231041) annotation procedures and what the annotation jobs need around them
 * (rpc-protocol.md §4.4 D1, D2, D11-D16; §4.3 I18): DOC logon and logoff, isAnnotated,
 * getAnnotations (one page), createAnnotation, getAndLockAnnotation, updateAnnotation,
 * deleteAnnotation, and INX getSingleDIR. Annotations are kept in {@link DocAnnotations} as the
 * client sends them; documents are those of {@link Documents}.
 *
 * <p>The DOC logon/logoff and INX getSingleDIR here are minimal versions for the annotation jobs;
 * the document procedures may register fuller ones.
 */
public final class DocAnnotationProcedures {

    public static final int DOC_LOGON = 1, DOC_LOGOFF = 2, CREATE_ANNOTATION = 17, GET_ANNOTATIONS = 18,
            GET_AND_LOCK_ANNOTATION = 19, UPDATE_ANNOTATION = 20, DELETE_ANNOTATION = 21, IS_ANNOTATED = 23;
    public static final int INX_GET_SINGLE_DIR = 9;

    /** Index ids the client reads from a document's index record: page count, access rights. */
    public static final int F_PAGES = 10, F_ACCESSRIGHTS = 12;

    /** Stand-in error numbers (DOC category): no such document, page, annotation, or lock. */
    public static final long NO_SUCH_DOCUMENT = 0x5001000AL, NO_SUCH_PAGE = 0x5001000BL,
            NO_SUCH_ANNOTATION = 0x5001000CL, NOT_LOCKED = 0x5001000DL;
    /** INX: no such document. */
    public static final long INX_NO_SUCH_DOCUMENT = 0x5A01000AL;

    private static final Map<IsStubServer, DocAnnotations> STORES = new ConcurrentHashMap<>();

    private DocAnnotationProcedures() {
    }

    /** The annotations a stand-in server holds. */
    public static DocAnnotations annotations(IsStubServer server) {
        return STORES.computeIfAbsent(server, s -> new DocAnnotations());
    }

    public static void register(IsStubServer server) {
        annotations(server);
        server.register(Program.DOC, DOC_LOGON, DocAnnotationProcedures::logon);
        server.register(Program.DOC, DOC_LOGOFF, Call::logoff);
        server.register(Program.DOC, IS_ANNOTATED, DocAnnotationProcedures::isAnnotated);
        server.register(Program.DOC, GET_ANNOTATIONS, DocAnnotationProcedures::getAnnotations);
        server.register(Program.DOC, CREATE_ANNOTATION, DocAnnotationProcedures::createAnnotation);
        server.register(Program.DOC, GET_AND_LOCK_ANNOTATION, DocAnnotationProcedures::getAndLockAnnotation);
        server.register(Program.DOC, UPDATE_ANNOTATION, DocAnnotationProcedures::updateAnnotation);
        server.register(Program.DOC, DELETE_ANNOTATION, DocAnnotationProcedures::deleteAnnotation);
        server.register(Program.INX, INX_GET_SINGLE_DIR, DocAnnotationProcedures::getSingleDIR);
    }

    /** u16 204, userId[204] (nonce = SEC handle), S org, S domain, S service (no LC 1) -> LC handle. */
    static void logon(Call c) throws Exception {
        c.in().card();
        byte[] block = c.in().bytes(204);
        c.in().str();
        c.in().str();
        c.serviceLogon(block, c.in().str());
    }

    /** LC h, LC docId -> B exists. */
    static void isAnnotated(Call c) throws Exception {
        c.session(c.in().lcard());
        long docId = document(c, c.in().lcard()).id;
        c.out().bool(!annotations(c.server).of(docId).isEmpty());
    }

    /** LC h, LC docId, C page -> Vector DOC_AnnotationDesc (as the client's deSerialize reads it). */
    static void getAnnotations(Call c) throws Exception {
        c.session(c.in().lcard());
        Documents.Doc doc = document(c, c.in().lcard());
        int page = page(doc, c.in().card());
        long ssn = ssn(c);
        DocAnnotations store = annotations(c.server);
        synchronized (store) {
            c.out().list(store.onPage(doc.id, page), (w, a) -> {
                w.lcard(a.docId).card(a.page).lcard(ssn).lcard(a.id)
                        .obj(new FN_IS_Time(new Date(a.created))).obj(new FN_IS_Time(new Date(a.modified)))
                        .lcard(a.security[0]).lcard(a.security[1]).lcard(a.security[2]);
                annotationBytes(w, a.data);
            });
        }
    }

    /** LC h, LC docId, C page, AR, C n, n bytes (+pad) -> DOC_AnnotationID (LC ssn, LC id). */
    static void createAnnotation(Call c) throws Exception {
        c.session(c.in().lcard());
        Documents.Doc doc = document(c, c.in().lcard());
        int page = page(doc, c.in().card());
        long[] security = security(c);
        byte[] data = annotationBytes(c);
        DocAnnotations.Anno a = annotations(c.server).add(doc.id, page, security, data);
        c.out().lcard(ssn(c)).lcard(a.id);
    }

    /**
     * LC h, LC docId, C page, DOC_AnnotationID, B forUpdate -> AR, C n, n bytes (+pad),
     * ASE_Capability (docId, page, id, lock, 0) that updateAnnotation then presents.
     */
    static void getAndLockAnnotation(Call c) throws Exception {
        c.session(c.in().lcard());
        DocAnnotations store = annotations(c.server);
        synchronized (store) {
            DocAnnotations.Anno a = annotation(c, store);
            c.in().bool(); // forUpdate: the client sends false before every update; any call locks
            a.lock = ++store.locks;
            c.out().lcard(a.security[0]).lcard(a.security[1]).lcard(a.security[2]);
            annotationBytes(c.out(), a.data);
            c.out().lcard(a.docId).lcard(a.page).lcard(a.id).lcard(a.lock).lcard(0);
        }
    }

    /** LC h, ASE_Capability (docId, page, id, lock, 0), AR, C n, n bytes (+pad) -> nothing. */
    static void updateAnnotation(Call c) throws Exception {
        c.session(c.in().lcard());
        long docId = c.in().lcard();
        int page = (int) c.in().lcard();
        long id = c.in().lcard();
        long lock = c.in().lcard();
        c.in().lcard();
        long[] security = security(c);
        byte[] data = annotationBytes(c);
        DocAnnotations store = annotations(c.server);
        synchronized (store) {
            DocAnnotations.Anno a = store.find(docId, page, id);
            if (a == null || a.lock == 0 || a.lock != lock)
                throw StubException.abort(NOT_LOCKED, "annotation " + docId + "/" + page + "/" + id + " is not locked by this capability");
            a.security = security;
            a.data = data;
            a.modified = System.currentTimeMillis();
            a.lock = 0;
        }
    }

    /** LC h, LC docId, C page, DOC_AnnotationID -> nothing. */
    static void deleteAnnotation(Call c) throws Exception {
        c.session(c.in().lcard());
        DocAnnotations store = annotations(c.server);
        synchronized (store) {
            store.remove(annotation(c, store));
        }
    }

    /**
     * LC h, LC docId, B lock, B force -> u16 skipped, [INX_Capability if lock], INX_DocIndexRec:
     * the document's index values, its page count (F_PAGES) and, unless set, its class's access
     * rights (F_ACCESSRIGHTS, as the client reads them: tag 50 and three security ids).
     */
    static void getSingleDIR(Call c) throws Exception {
        c.session(c.in().lcard());
        long docId = c.in().lcard();
        boolean lock = c.in().bool();
        c.in().bool();
        Documents documents = c.server.documents();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        WireOut rec = new WireOut(new DataOutputStream(buf), c.data().encoding());
        synchronized (documents) {
            Documents.Doc doc = documents.get(docId);
            if (doc == null)
                throw StubException.abort(INX_NO_SUCH_DOCUMENT, "no document " + docId);
            int count = doc.values.size() + (doc.values.containsKey(F_PAGES) ? 0 : 1)
                    + (doc.values.containsKey(F_ACCESSRIGHTS) ? 0 : 1);
            rec.card(count);
            for (Map.Entry<Integer, FN_IS_INX_IndexChoice> v : doc.values.entrySet())
                rec.card(v.getKey()).obj(v.getValue());
            if (!doc.values.containsKey(F_PAGES))
                rec.card(F_PAGES).obj(Documents.choice(67, Integer.toString(Math.max(1, doc.pages.size()))));
            if (!doc.values.containsKey(F_ACCESSRIGHTS)) {
                StubData.Rec dc = c.data().find("docclass", "name", doc.docClass);
                rec.card(F_ACCESSRIGHTS).card(50).lcard(dc == null ? 1 : dc.num("read", 1))
                        .lcard(dc == null ? 1 : dc.num("write", 1)).lcard(dc == null ? 1 : dc.num("exec", 1));
            }
        }
        c.out().card(0);
        if (lock)
            c.out().lcard(docId).lcard(0).lcard(0).lcard(0);
        byte[] body = buf.toByteArray();
        c.out().card(body.length + 2).raw(body);
    }

    private static Documents.Doc document(Call c, long docId) throws StubException {
        Documents.Doc doc = c.server.documents().get(docId);
        if (doc == null)
            throw StubException.abort(NO_SUCH_DOCUMENT, "no document " + docId);
        return doc;
    }

    /** A page of the document (a document without page texts has one page). */
    private static int page(Documents.Doc doc, int page) throws StubException {
        if (page < 1 || page > Math.max(1, doc.pages.size()))
            throw StubException.abort(NO_SUCH_PAGE, "document " + doc.id + " has no page " + page);
        return page;
    }

    /** LC docId, C page, DOC_AnnotationID (LC ssn, LC id) -> the stored annotation. */
    private static DocAnnotations.Anno annotation(Call c, DocAnnotations store) throws Exception {
        long docId = c.in().lcard();
        int page = c.in().card();
        c.in().lcard();
        long id = c.in().lcard();
        DocAnnotations.Anno a = store.find(docId, page, id);
        if (a == null)
            throw StubException.abort(NO_SUCH_ANNOTATION, "no annotation " + id + " on page " + page + " of document " + docId);
        return a;
    }

    private static long[] security(Call c) throws Exception {
        FN_IS_SEC_AccessRestrictions ar = c.in().obj(new FN_IS_SEC_AccessRestrictions());
        return new long[] {ar.getReadAccess().getLongCardinal(), ar.getWriteAccess().getLongCardinal(),
                ar.getExecuteAppendAccess().getLongCardinal()};
    }

    /** C n, n raw bytes, a pad byte if n is odd. */
    private static byte[] annotationBytes(Call c) throws Exception {
        int n = c.in().card();
        byte[] data = c.in().bytes(n);
        if (n % 2 == 1)
            c.in().bytes(1);
        return data;
    }

    private static void annotationBytes(WireOut w, byte[] data) throws Exception {
        w.card(data.length).raw(data);
        if (data.length % 2 == 1)
            w.zeros(1);
    }

    /** The document service's SSN, the first part of every annotation id. */
    private static long ssn(Call c) {
        List<StubData.Rec> docs = c.data().services("DOC");
        return docs.isEmpty() ? 0 : docs.get(0).num("ssn", 0);
    }
}
