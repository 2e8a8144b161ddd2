package actionjava.console.panel;

import actionjava.console.Trace;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Moving and resizing the console by dragging its header and edges with simulated mouse events.
 */
public class ConsolePanelTest extends GWTTestCase {
    private static ConsolePanel panel;

    @Override
    public String getModuleName() {
        return "actionjava.console.Console";
    }

    @Override
    protected void gwtSetUp() {
        if (panel == null) {
            new Trace();
            panel = (ConsolePanel) RootPanel.get().getWidget(0);
        }
        Trace.moveTo(300, 300);
        Trace.setSize(ConsolePanel.DEFAULT_WIDTH, ConsolePanel.DEFAULT_HEIGHT);
    }

    /** The drag handle whose cell or header has this style name. */
    private Element handle(String styleName) {
        NodeList<Element> elements = panel.getElement().getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            if ((" " + elements.getItem(i).getClassName() + " ").contains(" " + styleName + " ")) {
                Element element = elements.getItem(i);
                return element.getTagName().equalsIgnoreCase("td") ? element.getFirstChildElement() : element;
            }
        }
        throw new AssertionError(styleName);
    }

    /**
     * Presses the mouse on the handle, moves it by each dx, dy pair in turn, each from where the
     * handle then stands, and releases it on the handle. Sizes change by the moves alone, even
     * where the test browser lays the handles out roughly.
     */
    private static void drag(Element handle, int... moves) {
        handle.dispatchEvent(mouse("mousedown", handle, 0, 0));
        // While a drag is on, gwt-dnd captures the mouse with the widget it adds last.
        Element capture = RootPanel.get().getWidget(RootPanel.get().getWidgetCount() - 1).getElement();
        for (int i = 0; i < moves.length; i += 2) {
            capture.dispatchEvent(mouse("mousemove", handle, moves[i], moves[i + 1]));
        }
        capture.dispatchEvent(mouse("mouseup", handle, 0, 0));
    }

    private static NativeEvent mouse(String type, Element handle, int dx, int dy) {
        int x = handle.getAbsoluteLeft() + dx;
        int y = handle.getAbsoluteTop() + dy;
        return Document.get().createMouseEvent(type, true, true, 0, x, y, x, y, false, false, false, false,
                NativeEvent.BUTTON_LEFT, null);
    }

    private int left() {
        return RootPanel.get().getWidgetLeft(panel);
    }

    private int top() {
        return RootPanel.get().getWidgetTop(panel);
    }

    public void testDragHeaderMovesPanel() {
        drag(handle("demo-WindowPanel-header"), -40, -20);
        assertEquals(260, left());
        assertEquals(280, top());
        assertEquals(ConsolePanel.DEFAULT_WIDTH, panel.getContentWidth());
    }

    public void testDragEdgesResize() {
        drag(handle("demo-resize-e"), 30, 0);
        assertEquals(330, panel.getContentWidth());
        drag(handle("demo-resize-s"), 0, 20);
        assertEquals(595, panel.getContentHeight());
        assertEquals(300, left());
        assertEquals(300, top());

        drag(handle("demo-resize-w"), -30, 0);
        assertEquals(360, panel.getContentWidth());
        assertEquals(270, left());
        drag(handle("demo-resize-n"), 0, -20);
        assertEquals(615, panel.getContentHeight());
        assertEquals(280, top());
    }

    public void testDragEdgePastOppositeEdgeStopsAtMinimum() {
        drag(handle("demo-resize-e"), -400, 0, -50, 0);
        assertEquals(10, panel.getContentWidth());
        drag(handle("demo-resize-s"), 0, -700, 0, -50);
        assertEquals(10, panel.getContentHeight());

        // Held past the west edge, then back: the width follows the pointer again.
        Trace.setSize(ConsolePanel.DEFAULT_WIDTH, ConsolePanel.DEFAULT_HEIGHT);
        drag(handle("demo-resize-e"), -400, 0, -50, 0, 190, 0);
        assertEquals(200, panel.getContentWidth());
    }
}
