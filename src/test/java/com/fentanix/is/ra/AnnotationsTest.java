/*
 * Drives the annotation functions through the logged-on connection con inherited from
 * StandIn.LoggedOn. Helpers build annotation XML, send it with SaveAnnotations, read it back with
 * GetAnnotations and parse it, while store() inspects the records the server holds. Each test
 * saves its own annotations first, then checks the returned XML, the held records or the
 * IsAnnotated flag, so it needs its page to start without the annotations it adds. Saved
 * annotations get new ids from the server, and newIds maps each F_ID the XML sent to the id that
 * came back.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import isstub.DocAnnotationProcedures;
import isstub.DocAnnotations;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.MappedRecord;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Annotations: SaveAnnotations turns the annotation XML into the server's annotation
 * records, GetAnnotations reads them back as XML, IsAnnotated says whether a document has any.
 * Documents 9001-9003 of the stand-in's data file; the annotations themselves are what the tests
 * save.
 */
class AnnotationsTest extends StandIn.LoggedOn {

    /**
     * Class ids as the XML writes them. GetAnnotations reports each with an F_CLASSNAME, which the
     * first test checks as Text, Highlight, StickyNote and Arrow.
     */
    static final String TEXT = "{5CF11941-018F-11D0-A87A-00A0246922A5}";
    static final String HIGHLIGHT = "{5CF11942-018F-11D0-A87A-00A0246922A5}";
    static final String STICKYNOTE = "{5CF11945-018F-11D0-A87A-00A0246922A5}";
    static final String ARROW = "{5CF11946-018F-11D0-A87A-00A0246922A5}";

    /** Text that is not plain ASCII, all of it in the stand-in's character set (ISO8859_1). */
    static final String GREETING = "Grüße aus Köln, 5 ½ Seiten ©";
    /**
     * Contains &, < and >, so it survives as text only because anno escapes them inside F_TEXT.
     */
    static final String NOTE = "Prüfen: Rechnung «ohne» Skonto & <Frist>";

    /**
     * Reads the server's annotation records directly rather than through the connection, so tests
     * can check ids, security and stored bytes.
     */
    static DocAnnotations store() {
        return DocAnnotationProcedures.annotations(StandIn.server);
    }

    /** The permissions of every annotation here: read and append for anyone, write for alice. */
    static final String SECURITY = "<security><securityobject>"
            + "<permission name=\"(ANYONE)\" level=\"read\"/>"
            + "<permission name=\"alice\" level=\"write\"/>"
            + "<permission name=\"(ANYONE)\" level=\"append\"/>"
            + "</securityobject></security>";

    /**
     * Only the text is escaped, & first, so the entities made by the later replaces are not
     * escaped again. attrs is pasted in raw and must already be valid attribute XML. A null text
     * leaves out F_TEXT altogether.
     */
    static String anno(String state, int page, long id, String classId, String attrs, String text) {
        return "<FnAnno STATE=\"" + state + "\"><PropDesc F_CLASSID=\"" + classId + "\" F_PAGENUMBER=\"" + page
                + "\" F_ID=\"" + id + "\" " + attrs + ">"
                + (text == null ? "" : "<F_TEXT>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</F_TEXT>")
                + "</PropDesc>" + SECURITY + "</FnAnno>";
    }

    /**
     * Wraps the annotations in one page list of one document under library TestDomain:TestOrg. The
     * Page attribute is separate from each annotation's F_PAGENUMBER, so callers pass the same
     * page to both.
     */
    static String xml(long docId, int page, String... annos) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FnDocAnnoList LibName=\"TestDomain:TestOrg\" DocID=\""
                + docId + "\"><FnPageAnnoList Page=\"" + page + "\">" + String.join("", annos)
                + "</FnPageAnnoList></FnDocAnnoList>";
    }

    /** Runs SaveAnnotations on the XML (sent as UTF-8, as it declares) and returns the result. */
    static MappedRecord save(Connection con, String xml) throws Exception {
        MappedRecord in = record("Annotations");
        // UTF-8 bytes, matching the encoding that the prolog from xml declares, so the non-ASCII
        // characters of GREETING reach the parser as written.
        in.put("XMLStream", new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return (MappedRecord) run(con, "SaveAnnotations", in);
    }

    static boolean isAnnotated(Connection con, long docId) throws Exception {
        MappedRecord in = record("DocID");
        in.put("doc_id", docId);
        // The flag comes back as a Boolean under flag in the output record.
        return (Boolean) ((MappedRecord) run(con, "IsAnnotated", in)).get("flag");
    }

    /** Runs GetAnnotations and returns its XML, read in the codepage the record names. */
    static String getAnnotations(Connection con, long docId, int page) throws Exception {
        MappedRecord in = record("DocumentPage");
        in.put("doc_id", docId);
        in.put("page_number", page);
        MappedRecord out = (MappedRecord) run(con, "GetAnnotations", in);
        // The returned stream is in the codepage the record names, not UTF-8, so decoding with
        // that charset is what keeps ü, ß and ½ intact.
        Charset codepage = Charset.forName((String) out.get("ClientCodepage"));
        return new String(((InputStream) out.get("XMLStream")).readAllBytes(), codepage);
    }

    /** The new annotation ids of a save, by the F_ID the XML gave them. */
    @SuppressWarnings("unchecked")
    static Map<String, String> newIds(MappedRecord result) {
        Map<String, String> ids = new HashMap<>();
        // ResultHashMap holds a list of old_ID/new_ID pairs under annot_Id.
        for (Map<String, String> pair : (List<Map<String, String>>) ((Map<?, ?>) result.get("ResultHashMap")).get("annot_Id"))
            ids.put(pair.get("old_ID"), pair.get("new_ID"));
        return ids;
    }

    @Test
    void getAnnotationsReadsBackWhatWasSaved() throws Exception {
        MappedRecord saved = save(con, xml(9001, 2,
                anno("add", 2, 1, TEXT, "F_LEFT=\"1.25\" F_TOP=\"2.5\" F_WIDTH=\"3.0\" F_HEIGHT=\"0.75\"", GREETING),
                anno("add", 2, 2, HIGHLIGHT, "F_LEFT=\"0.5\" F_TOP=\"4.0\" F_WIDTH=\"2.0\" F_HEIGHT=\"0.25\" F_BRUSHCOLOR=\"65535\"", null),
                anno("add", 2, 3, STICKYNOTE, "F_LEFT=\"6.1\" F_TOP=\"0.3\"", NOTE),
                anno("add", 2, 4, ARROW, "F_LEFT=\"0.0\" F_TOP=\"0.0\" F_LINE_START_X=\"1.0\" F_LINE_START_Y=\"1.5\""
                        + " F_LINE_END_X=\"3.25\" F_LINE_END_Y=\"4.5\" F_LINE_WIDTH=\"2\"", null)));
        // A result of 0L marks a successful save.
        assertEquals(0L, saved.get("result"));

        String xml = getAnnotations(con, 9001, 2);
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        assertEquals("9001", root.getAttribute("DocID"));

        List<Element> props = new ArrayList<>();
        NodeList nodes = root.getElementsByTagName("PropDesc");
        for (int i = 0; i < nodes.getLength(); i++)
            props.add((Element) nodes.item(i));
        // The XML itself is the failure message, so a wrong count shows what came back.
        assertEquals(4, props.size(), xml);
        Map<String, String> ids = newIds(saved);

        // Annotations come back in the order they were saved, so index 0 is the text annotation
        // that was sent with F_ID 1.
        Element text = props.get(0);
        assertEquals("Text", text.getAttribute("F_CLASSNAME"));
        assertEquals(TEXT, text.getAttribute("F_CLASSID"));
        assertEquals("2", text.getAttribute("F_PAGENUMBER"));
        // F_ID is now the id the server assigned, not the 1 that was sent.
        assertEquals(ids.get("1"), text.getAttribute("F_ID"));
        assertEquals(1.25, Double.parseDouble(text.getAttribute("F_LEFT")));
        assertEquals(2.5, Double.parseDouble(text.getAttribute("F_TOP")));
        assertEquals(GREETING, text.getElementsByTagName("F_TEXT").item(0).getTextContent());

        Element highlight = props.get(1);
        assertEquals("Highlight", highlight.getAttribute("F_CLASSNAME"));
        assertEquals(0.5, Double.parseDouble(highlight.getAttribute("F_LEFT")));
        assertEquals(4.0, Double.parseDouble(highlight.getAttribute("F_TOP")));
        assertEquals("65535", highlight.getAttribute("F_BRUSHCOLOR"));

        Element note = props.get(2);
        assertEquals("StickyNote", note.getAttribute("F_CLASSNAME"));
        assertEquals(6.1, Double.parseDouble(note.getAttribute("F_LEFT")));
        assertEquals(0.3, Double.parseDouble(note.getAttribute("F_TOP")));
        assertEquals(NOTE, note.getElementsByTagName("F_TEXT").item(0).getTextContent());

        Element arrow = props.get(3);
        assertEquals("Arrow", arrow.getAttribute("F_CLASSNAME"));
        assertEquals(1.0, Double.parseDouble(arrow.getAttribute("F_LINE_START_X")));
        assertEquals(1.5, Double.parseDouble(arrow.getAttribute("F_LINE_START_Y")));
        assertEquals(3.25, Double.parseDouble(arrow.getAttribute("F_LINE_END_X")));
        assertEquals(4.5, Double.parseDouble(arrow.getAttribute("F_LINE_END_Y")));
        assertEquals("2", arrow.getAttribute("F_LINE_WIDTH"));

        // The write permission names alice, read and append anyone.
        Element perm = (Element) ((Element) text.getParentNode()).getElementsByTagName("permission").item(1);
        // item(1) is the second permission under the text annotation's FnAnno, alice's write. The
        // name comes back qualified as alice:TestDomain:TestOrg.
        assertEquals("write", perm.getAttribute("level"));
        assertEquals("alice:TestDomain:TestOrg", perm.getAttribute("name"));
    }

    @Test
    void saveAnnotationsAddsChangesAndRemoves() throws Exception {
        MappedRecord added = save(con, xml(9003, 1,
                anno("add", 1, 7, TEXT, "F_LEFT=\"1.0\" F_TOP=\"1.0\"", GREETING),
                anno("add", 1, 8, STICKYNOTE, "F_LEFT=\"2.0\" F_TOP=\"2.0\"", NOTE)));
        assertEquals(0L, added.get("result"));
        assertEquals("OK", ((Map<?, ?>) added.get("ResultHashMap")).get("status"));
        List<DocAnnotations.Anno> held = store().onPage(9003, 1);
        // Two adds on page 1 of document 9003 give exactly two held records.
        assertEquals(2, held.size());
        // Read and append for anyone (1), write for alice (101); the text in the client codepage.
        assertEquals(List.of(1L, 101L, 1L), List.of(held.get(0).security[0], held.get(0).security[1], held.get(0).security[2]));
        assertTrue(new String(held.get(0).data, StandIn.server.data().encoding()).contains(GREETING));

        // The text annotation's server id, kept to show later that a change keeps it.
        long textId = Long.parseLong(newIds(added).get("7"));

        // As a client does: the XML GetAnnotations gave, edited, goes back to SaveAnnotations
        // (the text annotation changed and moved, the sticky note removed).
        String got = getAnnotations(con, 9003, 1);
        // 12 is the length of STATE="none". The first marked annotation, the text, becomes change
        // and the second, the sticky note, becomes remove, which relies on the save order.
        int first = got.indexOf("STATE=\"none\"");
        int second = got.indexOf("STATE=\"none\"", first + 1);
        String edited = got.substring(0, first) + "STATE=\"change\"" + got.substring(first + 12, second)
                + "STATE=\"remove\"" + got.substring(second + 12);
        // Only the text annotation had F_LEFT 1.0, so the move touches it alone; the sticky note
        // was at 2.0.
        edited = edited.replace(GREETING, "Geändert: ½ Seite").replace("F_LEFT=\"1.0\"", "F_LEFT=\"3.5\"");
        MappedRecord changed = save(con, edited);
        assertEquals(0L, changed.get("result"));
        // A change reports its outcome under response, where the add reported status.
        assertEquals("OK", ((Map<?, ?>) changed.get("ResultHashMap")).get("response"));

        held = store().onPage(9003, 1);
        assertEquals(1, held.size());
        // The changed annotation keeps its server id; it is not removed and added anew.
        assertEquals(textId, held.get(0).id);
        String stored = new String(held.get(0).data, StandIn.server.data().encoding());
        assertTrue(stored.contains("Geändert: ½ Seite"), stored);
        assertFalse(stored.contains(GREETING));
        String now = getAnnotations(con, 9003, 1);
        // Counts PropDesc elements: splitting on the tag gives one more part than there are tags,
        // so one annotation gives 2 parts, minus 1 is 1.
        assertEquals(1, now.split("<PropDesc").length - 1, now);
        assertTrue(now.contains("F_LEFT=\"3.5\""), now);
    }

    /** F_LEFT, F_TOP, F_WIDTH and F_HEIGHT of the one annotation in the XML. */
    static List<Double> bounds(String xml) throws Exception {
        return numbers(xml, "F_LEFT", "F_TOP", "F_WIDTH", "F_HEIGHT");
    }

    /** The named attributes of the one annotation in the XML, as numbers. */
    static List<Double> numbers(String xml, String... names) throws Exception {
        Element prop = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement().getElementsByTagName("PropDesc").item(0);
        List<Double> values = new ArrayList<>();
        for (String name : names)
            values.add(Double.valueOf(prop.getAttribute(name)));
        return values;
    }

    @Test
    void positionAndSizeKeepTheirHundredthsThroughGetAndSave() throws Exception {
        // Two-decimal values such as 1.15 and 0.57 check that the hundredths of position and size
        // survive the server.
        save(con, xml(9001, 1, anno("add", 1, 1, TEXT,
                "F_LEFT=\"1.15\" F_TOP=\"0.57\" F_WIDTH=\"2.4\" F_HEIGHT=\"0.5\"", GREETING)));
        String got = getAnnotations(con, 9001, 1);
        // Compared as parsed doubles, so 1.150 would still pass, but 1.1 or 1.2 would not.
        assertEquals(List.of(1.15, 0.57, 2.4, 0.5), bounds(got), got);

        // The returned XML saved back as a change keeps them at the stand-in.
        assertEquals(0L, save(con, got.replace("STATE=\"none\"", "STATE=\"change\"")).get("result"));
        // Second round trip: XML changed only in its STATE goes back and is read again, so any
        // loss on save shows here.
        assertEquals(List.of(1.15, 0.57, 2.4, 0.5), bounds(getAnnotations(con, 9001, 1)));
    }

    @Test
    void lineEndsKeepTheirHundredths() throws Exception {
        // The same check for an arrow's four line-end coordinates, on document 5001 page 2.
        save(con, xml(5001, 2, anno("add", 2, 1, ARROW, "F_LEFT=\"0.0\" F_TOP=\"0.0\" F_LINE_START_X=\"0.29\""
                + " F_LINE_START_Y=\"0.57\" F_LINE_END_X=\"1.13\" F_LINE_END_Y=\"2.01\"", null)));
        String got = getAnnotations(con, 5001, 2);
        assertEquals(List.of(0.29, 0.57, 1.13, 2.01),
                numbers(got, "F_LINE_START_X", "F_LINE_START_Y", "F_LINE_END_X", "F_LINE_END_Y"), got);
    }

    @Test
    void isAnnotatedTurnsTrueWithTheFirstAnnotation() throws Exception {
        // Document 9002 must start without annotations; one saved sticky note is enough to turn
        // the flag true.
        assertFalse(isAnnotated(con, 9002));
        save(con, xml(9002, 1, anno("add", 1, 1, STICKYNOTE, "F_LEFT=\"1.0\" F_TOP=\"1.0\"", "Notiz für später")));
        assertTrue(isAnnotated(con, 9002));
    }

    @Test
    void isAnnotatedRefusesDocIdZero() throws Exception {
        MappedRecord in = record("DocID");
        // A doc_id of 0 is refused with a ResourceException rather than answered false. The
        // exception text is the failure message if the code differs.
        in.put("doc_id", 0L);
        ResourceException e = assertThrows(ResourceException.class, () -> run(con, "IsAnnotated", in));
        assertEquals("FN_IS_RA_20391", e.getErrorCode(), e.toString());
    }
}
