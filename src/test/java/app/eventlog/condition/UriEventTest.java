package app.eventlog.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

public class UriEventTest {

  private static Node parse(String xml) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
  }

  @Test
  public void readsTimingAndWritesEscapedUri() throws Exception {
    UriEvent event = new UriEvent(parse("<target uri=\"a?b=1&amp;c='d'\" delay=\"250\"/>"));
    assertFalse(event.hasTime());
    assertTrue(event.hasDelay());
    assertEquals(250, event.getDelay());
    StringWriter out = new StringWriter();
    event.write(out);
    assertEquals("<target uri='a?b=1&amp;c=&apos;d&apos;'/>", out.toString());
  }
}
