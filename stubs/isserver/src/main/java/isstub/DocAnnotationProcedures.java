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
 * DOC (program 134231041), the annotation procedures: isAnnotated, getAnnotations (one page),
 * createAnnotation, getAndLockAnnotation, updateAnnotation and deleteAnnotation. Annotations are
 * kept in {@link DocAnnotations} as the client sends them; documents are those of
 * {@link Documents}.
 *
 * <p>DOC logon/logoff and INX getSingleDIR, which the adapter's annotation functions call too,
 * are those of {@link DocProcedures} and {@link InxDocProcedures}.
 */
public final class DocAnnotationProcedures {

    public static final int CREATE_ANNOTATION = 17, GET_ANNOTATIONS = 18,
            GET_AND_LOCK_ANNOTATION = 19, UPDATE_ANNOTATION = 20, DELETE_ANNOTATION = 21, IS_ANNOTATED = 23;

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
        server.register(Program.DOC, IS_ANNOTATED, DocAnnotationProcedures::isAnnotated);
        server.register(Program.DOC, GET_ANNOTATIONS, DocAnnotationProcedures::getAnnotations);
        server.register(Program.DOC, CREATE_ANNOTATION, DocAnnotationProcedures::createAnnotation);
        server.register(Program.DOC, GET_AND_LOCK_ANNOTATION, DocAnnotationProcedures::getAndLockAnnotation);
        server.register(Program.DOC, UPDATE_ANNOTATION, DocAnnotationProcedures::updateAnnotation);
        server.register(Program.DOC, DELETE_ANNOTATION, DocAnnotationProcedures::deleteAnnotation);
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
