/*
 * Builds the fpsContainer element that the counter writes to, with a first counter also marked
 * big. It checks that renew writes a whole number into the plain counter and leaves the big one
 * unchanged.
 */
package actionjava.console.panel;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;

/**
 * The frames-per-second counter in the host page's "fpsContainer" element.
 */
public class FPSPanelTest extends GWTTestCase {
    @Override
    public String getModuleName() {
        return "actionjava.console.Console";
    }

    public void testRenewShowsRateInExactCounterAtMostOnceASecond() {
        Element container = Document.get().createDivElement();
        container.setId("fpsContainer");
        container.setInnerHTML("<div class='counter big'>big</div><div class='counter'></div>");
        Document.get().getBody().appendChild(container);
        Element big = container.getFirstChildElement();
        Element counter = big.getNextSiblingElement();

        FPSPanel.getInstance().renew();
        String shown = counter.getInnerHTML();
        assertTrue(shown, shown.matches("[0-9]+"));
        assertEquals("big", big.getInnerHTML());

        // Called again within the same second, renew must leave the shown rate as it was.
        FPSPanel.getInstance().renew();
        assertEquals(shown, counter.getInnerHTML());
    }
}
