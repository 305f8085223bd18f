// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotations the stand-in holds, per document and page, as the client sent them: the
 * annotation bytes (the client's own tag-length-value records), the three security ids, the
 * created and modified times. Kept beside {@link Documents}; {@link DocAnnotationProcedures}
 * reads and changes them.
 */
public final class DocAnnotations {

    /** One annotation. Callers synchronize on the {@link DocAnnotations} that holds it. */
    public static final class Anno {
        public final long docId;
        public final int page;
        public final long id;
        public final long created;
        public long modified;
        /** Read, write and execute/append security ids. */
        public long[] security;
        public byte[] data;
        /** The lock of getAndLockAnnotation, 0 if none. */
        public long lock;

        Anno(long docId, int page, long id, long[] security, byte[] data) {
            this.docId = docId;
            this.page = page;
            this.id = id;
            this.created = System.currentTimeMillis();
            this.modified = created;
            this.security = security;
            this.data = data;
        }
    }

    private final Map<Long, List<Anno>> byDoc = new LinkedHashMap<>();
    private long nextId = 1;
    /** The last lock number handed out. */
    long locks;

    /** Adds an annotation with the next free id. */
    public synchronized Anno add(long docId, int page, long[] security, byte[] data) {
        Anno a = new Anno(docId, page, nextId++, security, data);
        byDoc.computeIfAbsent(docId, k -> new ArrayList<>()).add(a);
        return a;
    }

    /** The annotations of one page of a document, in the order they were added. */
    public synchronized List<Anno> onPage(long docId, int page) {
        List<Anno> hits = new ArrayList<>();
        for (Anno a : byDoc.getOrDefault(docId, List.of()))
            if (a.page == page)
                hits.add(a);
        return hits;
    }

    /** All annotations of a document. */
    public synchronized List<Anno> of(long docId) {
        return new ArrayList<>(byDoc.getOrDefault(docId, List.of()));
    }

    public synchronized Anno find(long docId, int page, long id) {
        for (Anno a : onPage(docId, page))
            if (a.id == id)
                return a;
        return null;
    }

    public synchronized boolean remove(Anno a) {
        List<Anno> list = byDoc.get(a.docId);
        return list != null && list.remove(a);
    }
}
