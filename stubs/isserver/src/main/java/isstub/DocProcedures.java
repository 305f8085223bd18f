// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_DOC_CommittalDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_IndexValue;
import com.fentanix.is.fntypes.FN_IS_DOC_PageRange;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;

import java.util.ArrayList;
import java.util.List;

/**
 * DOC (program 134231041), the procedures the adapter's document and content functions call:
 * logon, logoff, allocating document numbers, committing a new document
 * with the pages written to the page cache (CSM objects (ssn, id, 0xFFFF) named by the committal's
 * images, in page order), deleting documents, changing a document's security, and "migration" of
 * pages to the page cache: every page the stand-in holds is in its page cache already, so a
 * migration finishes at once and names the DOC service's default cache.
 */
public final class DocProcedures {

    public static final int LOGON = 1, LOGOFF = 2, COMMIT_DOCUMENT = 10, DELETE_DOCUMENTS = 11,
            MIGRATE_FROM_OPTICAL_DISK = 13, ALLOCATE_IDS = 24,
            MODIFY_DOCUMENT_ATTRIBUTE = 25, FIND_BY_FAMILY_NAME = 27;

    /** No such document. */
    public static final long NO_SUCH_DOC = 0x50010003L;
    /** No document family of that name. */
    public static final long NO_SUCH_FAMILY = 0x50010005L;
    /** A committal names an image the page cache does not hold. */
    public static final long NO_SUCH_IMAGE = 0x50010004L;

    /** CSM page number of the objects a new document's pages are written to. */
    public static final int NEW_PAGE = 0xFFFF;

    private DocProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.DOC, LOGON, InxProcedures::logon); // the same logon as INX
        server.register(Program.DOC, LOGOFF, Call::logoff);
        server.register(Program.DOC, ALLOCATE_IDS, DocProcedures::allocateIds);
        server.register(Program.DOC, COMMIT_DOCUMENT, DocProcedures::commitDocument);
        server.register(Program.DOC, DELETE_DOCUMENTS, DocProcedures::deleteDocuments);
        server.register(Program.DOC, MODIFY_DOCUMENT_ATTRIBUTE, DocProcedures::modifyDocumentAttribute);
        server.register(Program.DOC, FIND_BY_FAMILY_NAME, DocProcedures::findByFamilyName);
        server.register(Program.DOC, MIGRATE_FROM_OPTICAL_DISK, DocProcedures::migrateFromOpticalDisk);
    }

    /** LC h, C count -> LC first of count new document numbers. */
    static void allocateIds(Call c) throws Exception {
        c.session(c.in().lcard());
        c.out().lcard(c.server.documents().allocate(Math.max(1, c.in().card())));
    }

    /**
     * LC h, DOC_CommittalDesc, B last -> nothing. The document gets the committal's number and
     * class, the written objects of its images as pages and its DOC index values.
     */
    static void commitDocument(Call c) throws Exception {
        c.session(c.in().lcard());
        FN_IS_DOC_CommittalDesc desc = c.in().obj(new FN_IS_DOC_CommittalDesc());
        c.in().bool();
        long ssn = desc.getSSN().getLongCardinal();
        List<byte[]> pages = new ArrayList<>();
        for (Object image : desc.getImages().getVector()) {
            long imageId = ((FN_IS_LongCardinal) image).getLongCardinal();
            byte[] page = CsmProcedures.take(c.server, ssn, imageId, NEW_PAGE);
            if (page == null)
                throw StubException.abort(NO_SUCH_IMAGE, "no written object " + imageId + " in the page cache");
            pages.add(page);
        }
        Documents documents = c.server.documents();
        synchronized (documents) {
            Documents.Doc doc = documents.create(desc.getDocID().getLongCardinal());
            doc.docClass = desc.getDocClass().getString();
            doc.pages.addAll(pages);
            for (Object o : desc.getIndexes().getIndexes().getVector()) {
                FN_IS_DOC_IndexValue v = (FN_IS_DOC_IndexValue) o;
                StubData.Rec index = c.data().find("index", "name", v.getIndexName().getString());
                if (index != null)
                    doc.values.put((int) index.num("id"), v.getIndexValue());
            }
        }
    }

    /**
     * LC h, C n, n x LC -> nothing. The document and its pages go with its index record (INX
     * deleteDIRs); what is left of a document is removed here.
     */
    static void deleteDocuments(Call c) throws Exception {
        c.session(c.in().lcard());
        int n = c.in().card();
        for (int i = 0; i < n; i++)
            c.server.documents().remove(c.in().lcard());
    }

    /** LC h, LC docId, DOC_AttributeValue (C type, 0: access restrictions) -> nothing. */
    static void modifyDocumentAttribute(Call c) throws Exception {
        c.session(c.in().lcard());
        long docId = c.in().lcard();
        if (c.in().card() == 0)
            c.in().obj(new FN_IS_SEC_AccessRestrictions());
        if (c.server.documents().get(docId) == null)
            throw StubException.abort(NO_SUCH_DOC, "no document " + docId);
    }

    /**
     * LC h, S familyName, C offset (from 1), C limit -> Vector DOC_FamilyDesc (S name, LC id),
     * B last group. The families are those of the data file's document classes
     * ({@code familyname=}, {@code family=}).
     */
    static void findByFamilyName(Call c) throws Exception {
        c.session(c.in().lcard());
        String name = c.in().str();
        int offset = Math.max(1, c.in().card());
        int limit = c.in().card();
        List<StubData.Rec> families = new ArrayList<>();
        for (StubData.Rec dc : c.data().all("docclass"))
            if (dc.str("familyname", "").equalsIgnoreCase(name)
                    && families.stream().noneMatch(f -> f.num("family", 0) == dc.num("family", 0)))
                families.add(dc);
        if (families.isEmpty())
            throw StubException.abort(NO_SUCH_FAMILY, "no document family " + name);
        List<StubData.Rec> group = families.subList(Math.min(offset - 1, families.size()),
                Math.min(offset - 1 + limit, families.size()));
        c.out().list(group, (w, f) -> w.str(f.str("familyname")).lcard(f.num("family", 0)))
                .bool(offset - 1 + limit >= families.size());
    }

    /**
     * LC h, DOC_PageRange, TPN target cache, C type, NotifyOption (C option) -> C pages result,
     * C pages processed (the pages of the range the document has), LC migration id (0: done),
     * C array result, 2 bytes, TPN cache.
     */
    static void migrateFromOpticalDisk(Call c) throws Exception {
        c.session(c.in().lcard());
        FN_IS_DOC_PageRange range = c.in().obj(new FN_IS_DOC_PageRange());
        c.in().tpn();
        c.in().card();
        c.in().card();
        long docId = range.getDocID().getLongCardinal();
        Documents.Doc doc = c.server.documents().get(docId);
        if (doc == null)
            throw StubException.abort(NO_SUCH_DOC, "no document " + docId);
        int first = Math.max(1, range.getFirstPage().getCardinal());
        int last = Math.min(range.getLastPage().getCardinal(), doc.pages.size());
        StubData.Rec service = c.data().services("DOC").get(0);
        c.out().card(0).card(Math.max(0, last - first + 1)).lcard(0).card(0).zeros(2)
                .tpn(c.data().org(), c.data().domain(), service.str("cache", ""));
    }
}
