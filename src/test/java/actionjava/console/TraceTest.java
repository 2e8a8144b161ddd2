/*
 * Reads every result from the ConsolePanel that Trace places first in the root panel. Logging
 * tests clear the content first, then check each level's tag, that the category is left out, that
 * the throwable's text appears and that markup is shown escaped. Layout tests change the position
 * or size and then restore the defaults, so that testOpen's values still hold in the shared page
 * whatever order the tests run in.
 */
package actionjava.console;

import actionjava.console.panel.ConsolePanel;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * The console's jobs through Trace, as an app calls them. The page stays loaded between tests,
 * so all of them share one Trace.
 */
public class TraceTest extends GWTTestCase {
    /**
     * Static, so it outlives each test instance; gwtSetUp builds it only on the first test.
     */
    private static Trace trace;

    @Override
    public String getModuleName() {
        return "actionjava.console.Console";
    }

    @Override
    protected void gwtSetUp() {
        if (trace == null) {
            trace = new Trace();
        }
    }

    private static ConsolePanel panel() {
        // Assumes the console panel is the root panel's first widget.
        return (ConsolePanel) RootPanel.get().getWidget(0);
    }

    private static String text() {
        return panel().getContent().getElement().getInnerText();
    }

    public void testOpen() {
        new Trace();
        ConsolePanel panel = panel();
        assertEquals(1045, RootPanel.get().getWidgetLeft(panel));
        assertEquals(45, RootPanel.get().getWidgetTop(panel));
        String shown = panel.getElement().getInnerText();
        assertTrue(shown, shown.contains("Debug Console"));
        assertEquals(ConsolePanel.DEFAULT_WIDTH, panel.getContentWidth());
        assertEquals(ConsolePanel.DEFAULT_HEIGHT, panel.getContentHeight());
    }

    public void testLog() {
        trace.clear();
        Trace.trace("t1");
        Trace.debug("d1");
        Trace.info("i1");
        Trace.warn("w1");
        Trace.error("e1");
        Trace.fatal("f1");
        Trace.info("someCategory", "categorised");
        Trace.error("failed", new IllegalStateException("boom"));
        Trace.warn("<b>bold</b>");
        String text = text();
        for (String line : new String[] {"[TRACE] t1", "[DEBUG] d1", "[INFO ] i1", "[WARN ] w1",
                "[ERROR] e1", "[FATAL] f1", "categorised", "failed", "boom", "<b>bold</b>"}) {
            assertTrue(line + " in " + text, text.contains(line));
        }
        // Only the message of a categorised line is shown, not its category.
        assertFalse(text, text.contains("someCategory"));
        // No b element means the markup was escaped and shown as text.
        assertEquals(0, panel().getContent().getElement().getElementsByTagName("b").getLength());
    }

    public void testClear() {
        Trace.info("to be cleared");
        trace.clear();
        assertEquals("", panel().getContent().getHTML());
        Trace.info("to be cleared");
        // Clearing through gwt-log rather than Trace must empty the panel as well.
        Log.clear();
        assertEquals("", panel().getContent().getHTML());
    }

    public void testSetVisible() {
        Trace.setVisible(false);
        assertFalse(trace.isVisible());
        assertEquals("none", panel().getElement().getStyle().getDisplay());
        Trace.setVisible(true);
        assertTrue(trace.isVisible());
        assertEquals("", panel().getElement().getStyle().getDisplay());
    }

    public void testMoveTo() {
        Trace.moveTo(10, 20);
        assertEquals(10, RootPanel.get().getWidgetLeft(panel()));
        assertEquals(20, RootPanel.get().getWidgetTop(panel()));
        // Puts the panel back where testOpen expects it.
        Trace.moveTo(1045, 45);
    }

    public void testSetSize() {
        Trace.setSize(400, 200);
        assertEquals(400, panel().getContentWidth());
        assertEquals(200, panel().getContentHeight());
        // The scroll area is the content widget's parent.
        assertEquals("390px", panel().getContent().getParent().getElement().getStyle().getWidth());
        // The height follows the same 10-pixel margin as the width: 200 gives 190px, as 400 gave
        // 390px.
        assertEquals("190px", panel().getContent().getParent().getElement().getStyle().getHeight());
        // Restores the default size for the tests that follow.
        Trace.setSize(ConsolePanel.DEFAULT_WIDTH, ConsolePanel.DEFAULT_HEIGHT);
    }
}
