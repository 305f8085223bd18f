/*
 * Checks document page content read back through GetDocumentContent, GetDocumentContent2 and
 * GetDocumentContent3. Before each test bob logs on and adds an Invoice document with three pages,
 * keeping its number in docId; the connection is closed after each test. Page two is larger than
 * two page buffers, so a content stream over it takes several windows; tests compare the bytes
 * read with the arrays written and compare CsmProcedures' read count and open object set on
 * StandIn.server before and after. request builds the common request record, and each test adds
 * its own keys.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.index;
import static com.fentanix.is.ra.StandIn.logon;
import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fentanix.is.ra.util.FN_IS_TransportInputStream;
import isstub.CsmProcedures;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Document content: a document of three pages, the second larger than the page buffer (64 KB in
 * the example's configuration), read page by page as a stream and as page ranges.
 */
class DocumentContentTest {

    /**
     * Must equal the page buffer in the configuration the adapter runs with; the read count
     * checked in the first stream test depends on it.
     */
    private static final int WINDOW = 64 * 1024;
    /**
     * ISO_8859_1 maps each character to one byte, so these pages are exactly as long as their
     * strings.
     */
    private static final byte[] PAGE1 = "Content test, page one".getBytes(StandardCharsets.ISO_8859_1);
    /**
     * 2 * 65536 + 18928 = 150000 bytes, read as windows of 65536, 65536 and 18928.
     */
    private static final byte[] PAGE2 = bigPage(2 * WINDOW + 18_928);
    private static final byte[] PAGE3 = "Content test, page three".getBytes(StandardCharsets.ISO_8859_1);

    private Connection con;
    /**
     * Document number returned by AddDoc in addDocument, used by every request this class builds.
     */
    private long docId;

    @BeforeEach
    void addDocument() throws Exception {
        con = logon("bob", "bobpw");
        MappedRecord in = record("AddDocRequest");
        in.put("doc_class_name", "Invoice");
        IndexedRecord indices = StandIn.factory().getRecordFactory().createIndexedRecord("IndexRecords");
        indices.add(index("InvoiceNo", (short) 50, "D5-CONTENT"));
        // The format value holds the MIME type and, after ";file-name=", the file name; the first
        // stream test expects them back as mime_type and file_name.
        indices.add(index("F_DOCFORMAT", (short) 50, "application/octet-stream;file-name=scan.bin"));
        in.put("index_records", indices);
        // Pages are numbered from 1 in the order of these streams, so PAGE2 is page 2.
        in.put("doc_page_streams", new InputStream[] {new ByteArrayInputStream(PAGE1),
                new ByteArrayInputStream(PAGE2), new ByteArrayInputStream(PAGE3)});
        docId = (Long) ((MappedRecord) run(con, "AddDoc", in)).get("doc_id");
    }

    @AfterEach
    void logOff() throws Exception {
        con.close();
    }

    @Test
    void getDocumentContentStreamsThePageInWindowsAndCloseEndsTheTransfer() throws Exception {
        MappedRecord in = request(2);
        in.put("page_cache", "PageCache:TestDomain:TestOrg");
        in.put("checksum_enabled", Boolean.TRUE);
        // Snapshots taken before the call, so the checks count only the reads and open objects
        // this request adds.
        Set<Long> openBefore = CsmProcedures.openObjects(StandIn.server);
        long readsBefore = CsmProcedures.reads(StandIn.server);

        MappedRecord out = (MappedRecord) run(con, "GetDocumentContent", in);
        assertEquals("application/octet-stream", out.get("mime_type"));
        assertEquals("scan.bin", out.get("file_name"));
        FN_IS_TransportInputStream stream = (FN_IS_TransportInputStream) out.get("stream");
        assertEquals(PAGE2.length, stream.getContentSize());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // Single-byte reads to the end of the stream, across every window boundary.
        for (int b; (b = stream.read()) != -1;)
            read.write(b);
        assertArrayEquals(PAGE2, read.toByteArray());
        // 150000 bytes in windows of 65536 give ceil(150000 / 65536) = 3 reads.
        assertEquals(3, CsmProcedures.reads(StandIn.server) - readsBefore, "windows of 64 KB, 64 KB and the rest");
        // Reaching the end of the page leaves the transfer open; only close ends it.
        assertEquals(1, CsmProcedures.openObjects(StandIn.server).size() - openBefore.size(), "page open while read");

        stream.close();
        assertEquals(openBefore, CsmProcedures.openObjects(StandIn.server), "close ends the transfer");
        stream.close(); // a second close, as cleanup code makes, has no effect
    }

    @Test
    void checksumHoldsWhenTheStreamIsReadInPiecesSmallerThanTheBuffer() throws Exception {
        MappedRecord in = request(2);
        in.put("checksum_enabled", Boolean.TRUE);
        InputStream stream = (InputStream) ((MappedRecord) run(con, "GetDocumentContent", in)).get("stream");
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // 7000-byte pieces never line up with the window: the tenth piece, bytes 63000 to 69999,
        // spans the first boundary at 65536, and the last read returns 150000 - 21 * 7000 = 3000
        // bytes.
        byte[] piece = new byte[7000];
        for (int n; (n = stream.read(piece, 0, piece.length)) != -1;)
            read.write(piece, 0, n);
        assertArrayEquals(PAGE2, read.toByteArray());
        stream.close();
    }

    @Test
    void aReadAfterAHeaderGetsTheRestOfThePageFromWindowsAtItsContentPosition() throws Exception {
        MappedRecord in = request(2);
        in.put("checksum_enabled", Boolean.TRUE);
        InputStream stream = (InputStream) ((MappedRecord) run(con, "GetDocumentContent", in)).get("stream");
        byte[] read = new byte[PAGE2.length];
        // After 100 bytes, one read asking for the other 149900 must return all of them, starting
        // at offset 100 and filling across windows in a single call.
        assertEquals(100, stream.read(read, 0, 100));
        byte[] rest = new byte[PAGE2.length - 100];
        assertEquals(rest.length, stream.read(rest, 0, rest.length));
        System.arraycopy(rest, 0, read, 100, rest.length);
        assertArrayEquals(PAGE2, read);
        stream.close();
    }

    @Test
    void closingTheConnectionEndsItsOpenContentStream() throws Exception {
        // Alice's connection is separate from the per-test one, so only closing it is checked
        // here.
        Set<Long> openBefore = CsmProcedures.openObjects(StandIn.server);
        Connection alice = logon("alice", "secret1");
        InputStream stream = (InputStream) ((MappedRecord) run(alice, "GetDocumentContent", request(2))).get("stream");
        // One byte read puts the transfer under way before the connection is closed, with the
        // stream itself left open.
        stream.read();

        alice.close();
        assertEquals(openBefore, CsmProcedures.openObjects(StandIn.server), "close ends the transfer");
    }

    @Test
    void getDocumentContent2ReturnsTheAskedPages() throws Exception {
        MappedRecord in = request(2);
        // page_number 2 to last_page_number 3 asks for two pages, keyed in buffer_pages by their
        // numbers as strings.
        in.put("last_page_number", 3);

        MappedRecord out = (MappedRecord) run(con, "GetDocumentContent2", in);
        Map<?, ?> pages = (Map<?, ?>) out.get("buffer_pages");
        assertEquals(Set.of("2", "3"), pages.keySet());
        assertArrayEquals(PAGE2, (byte[]) pages.get("2"));
        assertArrayEquals(PAGE3, (byte[]) pages.get("3"));
        assertEquals("scan.bin", out.get("file_name"));
    }

    @Test
    void getDocumentContent3ReturnsTheAskedPagesInBatches() throws Exception {
        MappedRecord in = request(1);
        in.put("last_page_number", 3);
        // A batch_size of 2 is smaller than the three pages asked, and the result must still hold
        // all three, with page two intact.
        in.put("batch_size", 2);
        in.put("checksum_enabled", Boolean.TRUE);

        MappedRecord out = (MappedRecord) run(con, "GetDocumentContent3", in);
        Map<?, ?> pages = (Map<?, ?>) out.get("buffer_pages");
        assertEquals(Set.of("1", "2", "3"), pages.keySet());
        assertArrayEquals(PAGE1, (byte[]) pages.get("1"));
        assertArrayEquals(PAGE2, (byte[]) pages.get("2"));
        assertArrayEquals(PAGE3, (byte[]) pages.get("3"));
        assertEquals("application/octet-stream", out.get("mime_type"));
    }

    @Test
    void documentNumberZeroIsRefused() throws Exception {
        MappedRecord in = request(1);
        // Overrides the docId that request put in.
        in.put("doc_id", 0L);
        ResourceException e = assertThrows(ResourceException.class, () -> run(con, "GetDocumentContent", in));
        assertEquals("FN_IS_RA_10385", e.getErrorCode());
    }

    /**
     * Builds the request shared by the content functions, with the document added before this test
     * and the given page number.
     */
    private MappedRecord request(int page) throws Exception {
        MappedRecord in = record("DocContentRequest");
        in.put("doc_id", docId);
        in.put("page_number", page);
        return in;
    }

    private static byte[] bigPage(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++)
            b[i] = (byte) (i * 31 + i / 251);
        return b;
    }
}
