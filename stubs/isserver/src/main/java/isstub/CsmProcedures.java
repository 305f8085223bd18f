// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_CSM_ObjectAttr;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.ra.util.FN_IS_LocalCheckSum;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * CSM (program 134231040), the page cache as the adapter's document functions use it: logon,
 * logoff, creating and writing the objects of a new document's pages (kept here until DOC
 * commitDocument takes them), opening a page of a held document, reading it in windows as a bulk
 * reply, and closing. A page is opened from {@link Documents}: object (ssn, docId, page) is page
 * {@code page} of document {@code docId}; its checksum is the client's own local checksum of its
 * bytes.
 */
public final class CsmProcedures {

    public static final int LOGON = 1, LOGOFF = 2, CREATE_OBJECT = 5, CLOSE_OBJECT = 7, WRITE_OBJECT = 14,
            READ_OBJECT = 15, OPEN_CSUM_OBJECT = 23, CLOSE_CSUM_OBJECT = 24;

    /** No such object in the cache (document or page unknown). Number 12: not "not yet cached" (10/11). */
    public static final long NO_SUCH_OBJECT = 0x4D01000CL;
    /** The object handle is not open. */
    public static final long BAD_HANDLE = 0x4D010014L;
    /** The checksum the client sent on close does not match the bytes written. */
    public static final long BAD_CHECKSUM = 0x4D010015L;

    /** An open object: the bytes read, or written so far. */
    static final class Obj {
        final long ssn, docId;
        final int page;
        final boolean created;
        byte[] data;
        final ByteArrayOutputStream written = new ByteArrayOutputStream();

        Obj(long ssn, long docId, int page, boolean created, byte[] data) {
            this.ssn = ssn;
            this.docId = docId;
            this.page = page;
            this.created = created;
            this.data = data;
        }
    }

    /** The cache of one stand-in: open objects by handle, written objects by (ssn, docId, page). */
    static final class Cache {
        final Map<Long, Obj> open = new ConcurrentHashMap<>();
        final Map<String, byte[]> written = new ConcurrentHashMap<>();
        final AtomicLong handles = new AtomicLong(7000);
        final AtomicLong reads = new AtomicLong();
    }

    private static final Map<IsStubServer, Cache> CACHES = new WeakHashMap<>();

    private CsmProcedures() {
    }

    static synchronized Cache cache(IsStubServer server) {
        return CACHES.computeIfAbsent(server, s -> new Cache());
    }

    static String key(long ssn, long docId, int page) {
        return ssn + "/" + docId + "/" + page;
    }

    /** Takes a written and closed object out of the cache (DOC commitDocument), or null. */
    public static byte[] take(IsStubServer server, long ssn, long docId, int page) {
        return cache(server).written.remove(key(ssn, docId, page));
    }

    /** Handles of the objects open now. */
    public static Set<Long> openObjects(IsStubServer server) {
        return new HashSet<>(cache(server).open.keySet());
    }

    /** How many readObject calls (windows) have been answered. */
    public static long reads(IsStubServer server) {
        return cache(server).reads.get();
    }

    public static void register(IsStubServer server) {
        server.register(Program.CSM, LOGON, CsmProcedures::logon);
        server.register(Program.CSM, LOGOFF, Call::logoff);
        server.register(Program.CSM, CREATE_OBJECT, CsmProcedures::createObject);
        server.register(Program.CSM, WRITE_OBJECT, CsmProcedures::writeObject);
        server.register(Program.CSM, CLOSE_CSUM_OBJECT, CsmProcedures::closeCsumObject);
        server.register(Program.CSM, CLOSE_OBJECT, CsmProcedures::closeObject);
        server.register(Program.CSM, OPEN_CSUM_OBJECT, CsmProcedures::openCsumObject);
        server.register(Program.CSM, READ_OBJECT, CsmProcedures::readObject);
    }

    /** C cacheId, u16 204, userId[204], C accessMode -> LC handle. */
    static void logon(Call c) throws Exception {
        long cacheId = c.in().card();
        byte[] block = c.in().logonBlock();
        c.in().card();
        StubData.Rec cache = c.data().find("cache", "id", Long.toString(cacheId));
        c.serviceLogon(block, cache != null ? cache.str("name") : "cache " + cacheId);
    }

    /** LC h, CSM_ObjectDesc, CSM_ObjectAttr -> LC objectHandle, CSM_ObjectDesc. */
    static void createObject(Call c) throws Exception {
        c.session(c.in().lcard());
        FN_IS_CSM_ObjectDesc desc = c.in().obj(new FN_IS_CSM_ObjectDesc());
        c.in().obj(new FN_IS_CSM_ObjectAttr());
        Cache cache = cache(c.server);
        long handle = cache.handles.incrementAndGet();
        cache.open.put(handle, new Obj(desc.getSSN().getLongCardinal(), desc.getDocId().getLongCardinal(),
                desc.getPageNumber().getCardinal(), true, null));
        c.out().lcard(handle).obj(desc);
    }

    /** LC h, LC objectHandle, LC offset, LC length, u16 1, then BULK segments -> LC bytesWritten. */
    static void writeObject(Call c) throws Exception {
        c.session(c.in().lcard());
        long handle = c.in().lcard();
        long offset = c.in().lcard();
        c.in().lcard();
        c.in().card();
        byte[] bytes = c.readBulkIn();
        Obj o = cache(c.server).open.get(handle);
        if (o == null || !o.created)
            throw StubException.abort(BAD_HANDLE, "no object open for writing with handle " + handle);
        if (offset != o.written.size())
            throw StubException.abort(BAD_HANDLE, "write at " + offset + ", object holds " + o.written.size());
        o.written.write(bytes);
        c.out().lcard(bytes.length);
    }

    /** LC h, LC objectHandle, B readXns, B writeXns, LC checksum -> nothing. */
    static void closeCsumObject(Call c) throws Exception {
        c.session(c.in().lcard());
        long handle = c.in().lcard();
        c.in().bool();
        boolean writeXns = c.in().bool();
        long checksum = c.in().lcard();
        Cache cache = cache(c.server);
        Obj o = cache.open.remove(handle);
        if (o == null)
            throw StubException.abort(BAD_HANDLE, "no object open with handle " + handle);
        if (o.created) {
            byte[] bytes = o.written.toByteArray();
            if (writeXns && (int) checksum != FN_IS_LocalCheckSum.getLocalCsum(bytes, bytes.length, 0))
                throw StubException.abort(BAD_CHECKSUM, "checksum " + checksum + " does not match the object written");
            cache.written.put(key(o.ssn, o.docId, o.page), bytes);
        }
    }

    /** LC h, LC objectHandle, B closeAll -> nothing. */
    static void closeObject(Call c) throws Exception {
        c.session(c.in().lcard());
        long handle = c.in().lcard();
        if (cache(c.server).open.remove(handle) == null)
            throw StubException.abort(BAD_HANDLE, "no object open with handle " + handle);
    }

    /**
     * LC h, CSM_ObjectDesc, C accessMode -> LC objectHandle, CSM_ObjectAttr, B checksum given,
     * LC checksum. The object is page pageNumber of document docId.
     */
    static void openCsumObject(Call c) throws Exception {
        c.session(c.in().lcard());
        FN_IS_CSM_ObjectDesc desc = c.in().obj(new FN_IS_CSM_ObjectDesc());
        c.in().card();
        long docId = desc.getDocId().getLongCardinal();
        int page = desc.getPageNumber().getCardinal();
        byte[] bytes;
        Documents documents = c.server.documents();
        synchronized (documents) {
            Documents.Doc doc = documents.get(docId);
            if (doc == null || page < 1 || page > doc.pages.size())
                throw StubException.abort(NO_SUCH_OBJECT, "no page " + page + " of document " + docId);
            bytes = doc.pages.get(page - 1);
        }
        Cache cache = cache(c.server);
        long handle = cache.handles.incrementAndGet();
        cache.open.put(handle, new Obj(desc.getSSN().getLongCardinal(), docId, page, false, bytes));
        FN_IS_Cardinal[] clientAtts = new FN_IS_Cardinal[8];
        Arrays.fill(clientAtts, new FN_IS_Cardinal(0));
        FN_IS_CSM_ObjectAttr attr = new FN_IS_CSM_ObjectAttr();
        attr.setMaxLength(new FN_IS_LongCardinal(bytes.length));
        attr.setCurrentLength(new FN_IS_LongCardinal(bytes.length));
        attr.setCreatedTime(new FN_IS_Time(new Date()));
        attr.setLastRead(new FN_IS_Time(new Date()));
        attr.setDuration(new FN_IS_Time(new Date(0)));
        attr.setAccessRestrictions(new FN_IS_SEC_AccessRestrictions(new FN_IS_LongCardinal(1),
                new FN_IS_LongCardinal(1), new FN_IS_LongCardinal(1)));
        attr.setClientAttributes(clientAtts);
        c.out().lcard(handle).obj(attr).bool(true)
                .lcard(FN_IS_LocalCheckSum.getLocalCsum(bytes, bytes.length, 0) & 0xFFFFFFFFL);
    }

    /** LC h, LC objectHandle, LC offset, LC length, u16 1 -> BULK bytes, then LC bytesRead. */
    static void readObject(Call c) throws Exception {
        c.session(c.in().lcard());
        long handle = c.in().lcard();
        long offset = c.in().lcard();
        long length = c.in().lcard();
        c.in().card();
        Obj o = cache(c.server).open.get(handle);
        if (o == null || o.data == null)
            throw StubException.abort(BAD_HANDLE, "no object open for reading with handle " + handle);
        int from = (int) Math.min(offset, o.data.length);
        int to = (int) Math.min((long) from + length, o.data.length);
        c.bulk().raw(Arrays.copyOfRange(o.data, from, to));
        cache(c.server).reads.incrementAndGet();
        c.out().lcard(to - from);
    }
}
