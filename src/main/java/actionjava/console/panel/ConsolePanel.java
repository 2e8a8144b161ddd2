/*
 * Builds a floating console window from a 3×3 grid: eight one-pixel edge and corner cells act as
 * resize handles around a center cell, which holds a header bar above a scrolling HTML area.
 * Dragging the header moves the whole panel through a pickup drag controller. Dragging an edge
 * runs the inner resize controller, which computes a new content size, shifts the panel for north
 * and west edges, and calls setContentSize. setContentSize keeps the header, the edge strips and
 * the content area in step and records the current size in two fields. The panel must sit inside
 * an AbsolutePanel, because moving casts its parent to one.
 */
package actionjava.console.panel;

import com.allen_sauer.gwt.dnd.client.AbstractDragController;
import com.allen_sauer.gwt.dnd.client.PickupDragController;
import com.allen_sauer.gwt.dnd.client.drop.BoundaryDropController;
import com.allen_sauer.gwt.dnd.client.util.Location;
import com.allen_sauer.gwt.dnd.client.util.WidgetLocation;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;

public class ConsolePanel extends FocusPanel {

    /**
     * Pairs a direction bitmask with the letters used in the edge cell's CSS class, such as
     * demo-resize-ne for the north-east corner.
     */
    public static class DirectionConstant {
        public final int directionBits;

        public final String directionLetters;

        private DirectionConstant(int directionBits, String directionLetters) {
            this.directionBits = directionBits;
            this.directionLetters = directionLetters;
        }
    }

    public static final int DEFAULT_WIDTH = 300;

    public static final int DEFAULT_HEIGHT = 575;

    /**
     * Single-bit flags. Corners combine two of them and are tested bit by bit in dragMove; e.g.
     * NORTH_WEST is 0x02 | 0x08 = 0x0A and enters both the north and the west branch.
     */
    public static final int DIRECTION_EAST = 0x01;

    public static final int DIRECTION_NORTH = 0x02;

    public static final int DIRECTION_SOUTH = 0x04;

    public static final int DIRECTION_WEST = 0x08;
    public static final DirectionConstant EAST = new DirectionConstant(DIRECTION_EAST, "e");
    public static final DirectionConstant NORTH = new DirectionConstant(DIRECTION_NORTH, "n");
    public static final DirectionConstant NORTH_EAST = new DirectionConstant(DIRECTION_NORTH | DIRECTION_EAST, "ne");
    public static final DirectionConstant NORTH_WEST = new DirectionConstant(DIRECTION_NORTH | DIRECTION_WEST, "nw");
    public static final DirectionConstant SOUTH = new DirectionConstant(DIRECTION_SOUTH, "s");
    public static final DirectionConstant SOUTH_EAST = new DirectionConstant(DIRECTION_SOUTH | DIRECTION_EAST, "se");
    public static final DirectionConstant SOUTH_WEST = new DirectionConstant(DIRECTION_SOUTH | DIRECTION_WEST, "sw");
    public static final DirectionConstant WEST = new DirectionConstant(DIRECTION_WEST, "w");

    private static final String CSS_DEMO_RESIZE_EDGE = "demo-resize-edge";

    private static final String CSS_DEMO_RESIZE_PANEL = "demo-WindowPanel";

    private static final String CSS_DEMO_RESIZE_PANEL_HEADER = "demo-WindowPanel-header";

    /**
     * Pixel thickness of the edge strips that serve as resize handles.
     */
    private static final int BORDER_THICKNESS = 1;

    private PickupDragController pickupDragController;

    private ResizeDragController resizeDragController;

    private HeaderComponent header;

    private FooterComponent footer;

    private ContentComponent content;

    /**
     * Edge cells kept so setContentSize can stretch them: north and south follow the content
     * width, west and east follow the content plus header height.
     */
    private Widget northWidget;

    private Widget southWidget;

    private Widget westWidget;

    private Widget eastWidget;

    /**
     * Stops onLoad from applying the default size a second time, so a size set later survives the
     * panel being reattached.
     */
    private boolean defaultSizeApplied = false;

    /**
     * Both start at zero, so the first setContentSize call sees a change in both dimensions and
     * sizes every strip.
     */
    private int contentWidth;

    private int contentHeight;

    public ConsolePanel() {
        initialize();
    }

    private void initialize() {
        // Both controllers must exist before create() runs, because building the header and each
        // grid cell registers widgets with them. The pickup controller keeps the moved panel
        // within the page root and picks up one widget at a time.
        pickupDragController = new PickupDragController(RootPanel.get(), true);
        pickupDragController.setBehaviorConstrainedToBoundaryPanel(true);
        pickupDragController.setBehaviorMultipleSelection(false);

        resizeDragController = new ResizeDragController(RootPanel.get());
        resizeDragController.setBehaviorConstrainedToBoundaryPanel(true);
        resizeDragController.setBehaviorMultipleSelection(true);

        addStyleName(CSS_DEMO_RESIZE_PANEL);
        add(create());
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The default 300×575 size is applied only once, and only when the content already has a
        // laid-out height. A zero offset height, e.g. before the panel is rendered, defers it to a
        // later load.
        if (!defaultSizeApplied && content.getOffsetHeight() != 0) {
            defaultSizeApplied = true;
            setContentSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
    }

    /**
     * Move the resizable panel in a specific direction and distance.
     */
    public void moveBy(int dX, int dY) {
        // Position is read relative to the parent through WidgetLocation and written back to that
        // parent, so the parent must be an AbsolutePanel or the cast fails.
        AbsolutePanel parent = (AbsolutePanel) getParent();
        Location location = new WidgetLocation(this, parent);
        int left = location.getLeft() + dX;
        int top = location.getTop() + dY;
        parent.setWidgetPosition(this, left, top);
    }

    /**
     * Only a changed width resizes the header and the north and south strips. Only a changed
     * height resizes the west and east strips, which span content plus header height so the side
     * handles cover the whole window. The content area is resized on every call, 10 pixels smaller
     * each way to leave room for its 5-pixel padding; e.g. 300×575 gives a 290×565 content area.
     */
    public void setContentSize(int contentWidth, int contentHeight) {
        if (contentWidth != this.contentWidth) {
            this.contentWidth = contentWidth;
            header.getContainer().setPixelSize(this.contentWidth, header.getContainer().getOffsetHeight());
            northWidget.setPixelSize(this.contentWidth, BORDER_THICKNESS);
            southWidget.setPixelSize(this.contentWidth, BORDER_THICKNESS);
        }
        if (contentHeight != this.contentHeight) {
            this.contentHeight = contentHeight;
            int headerHeight = header.getContainer().getOffsetHeight();
            westWidget.setPixelSize(BORDER_THICKNESS, this.contentHeight + headerHeight);
            eastWidget.setPixelSize(BORDER_THICKNESS, this.contentHeight + headerHeight);
        }

        content.setPixelSize(this.contentWidth - 10, this.contentHeight - 10);
    }

    private Grid create() {
        VerticalPanel vPanel = new VerticalPanel();
        // The header field is assigned inside the add call; setContentSize reads it later. Header
        // and content are stacked and placed together in the grid's center cell (1, 1).
        vPanel.add((header = createHeader()).getContainer());
        vPanel.add((content = createContent()));

        Grid grid = createGrid();
        grid.setWidget(1, 1, vPanel);
        return grid;

    }

    // 顶部标示栏
    private HeaderComponent createHeader() {
        HeaderComponent header = new HeaderComponent();
        // The header's container is the drag handle, and this ConsolePanel is the widget that
        // moves, so pressing the title bar drags the whole window.
        pickupDragController.makeDraggable(this, header.getContainer());
        return header;
    }

    // 中间内容部分
    private ContentComponent createContent() {
        return new ContentComponent();
    }

    // 下部状态栏
    private Widget createFooter() {
        return new FooterComponent();
    }

    private Grid createGrid() {
        Grid grid = new Grid(3, 3);
        // Zero spacing and padding make each edge cell exactly as thick as its one-pixel widget.
        grid.setCellSpacing(0);
        grid.setCellPadding(0);

        // Corner cells are not stored, because setContentSize never changes them and they stay one
        // pixel square.
        createGridCell(0, 0, grid, NORTH_WEST);
        northWidget = createGridCell(0, 1, grid, NORTH);
        createGridCell(0, 2, grid, NORTH_EAST);

        westWidget = createGridCell(1, 0, grid, WEST);
        eastWidget = createGridCell(1, 2, grid, EAST);

        createGridCell(2, 0, grid, SOUTH_WEST);
        southWidget = createGridCell(2, 1, grid, SOUTH);
        createGridCell(2, 2, grid, SOUTH_EAST);

        return grid;
    }

    /**
     * Set cell size by setting size of widget in that cell.
     */
    private Widget createGridCell(int rowIndex, int columnIndex, Grid grid, DirectionConstant direction) {
        FocusPanel widget = new FocusPanel();
        widget.setPixelSize(BORDER_THICKNESS, BORDER_THICKNESS);
        grid.setWidget(rowIndex, columnIndex, widget);
        // Records the cell's direction, which dragMove looks up to decide which sides change. The
        // cell's classes become e.g. demo-resize-edge demo-resize-sw.
        resizeDragController.makeDraggable(widget, direction);
        grid.getCellFormatter().addStyleName(rowIndex, columnIndex,
                CSS_DEMO_RESIZE_EDGE + " demo-resize-" + direction.directionLetters);
        return widget;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * The HTML widget holding the console text; Trace passes it to its logger and clears it.
     */
    public HTML getContent() { return content.getContent(); }

    /**
     * Simple panel for header.
     */
    private class HeaderComponent extends SimplePanel implements IConsoleComponent {
        /**
         * FocusPanel that wraps this header; the layout holds the wrapper, and the wrapper
         * receives the drag that moves the window.
         */
        private FocusPanel container;

        public HeaderComponent() {
            initialize();
        }

        private void initialize() {
            container = new FocusPanel();
            container.addStyleName(CSS_DEMO_RESIZE_PANEL_HEADER);
            getElement().getStyle().setPaddingTop(5, Style.Unit.PX);
            getElement().getStyle().setPaddingLeft(5, Style.Unit.PX);
            getElement().getStyle().setWidth(100, Style.Unit.PCT);
            getElement().getStyle().setHeight(20, Style.Unit.PX);
            getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
            // The text is set before the close image is appended, because setting inner HTML
            // afterwards would erase the image.
            getElement().setInnerHTML("Debug Console");
            createCloseButton();

            container.add(this);
        }

        private void createCloseButton() {
            Element closeButton = DOM.createImg();
            closeButton.setAttribute("src", "img/close.png");
            closeButton.getStyle().setFloat(Style.Float.RIGHT);
            closeButton.getStyle().setMarginRight(10, Style.Unit.PX);
            getElement().appendChild(closeButton);
        }

        @Override
        public Widget getContainer() {
            return container;
        }
    }

    /**
     * Simple panel for footer.
     */
    private class FooterComponent extends SimplePanel implements IConsoleComponent {
        public FooterComponent() {
            initialize();
        }

        private void initialize() {
            // The footer is its own container: a gray 20-pixel bar with padding and bold text.
            getElement().getStyle().setPaddingTop(5, Style.Unit.PX);
            getElement().getStyle().setPaddingLeft(5, Style.Unit.PX);
            getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
            getElement().getStyle().setBackgroundColor("#CCCCCC");
            getElement().getStyle().setHeight(20, Style.Unit.PX);
        }

        @Override
        public Widget getContainer() {
            return this;
        }
    }

    /**
     * HTML panel for content.
     */
    private class ContentComponent extends ScrollPanel implements IConsoleComponent {
        private HTML content;

        public ContentComponent() {
            // The HTML widget given to the ScrollPanel is fetched back with getWidget in
            // initialize, so the scrolled widget and the content field are the same object.
            super(new HTML(""));
            initialize();
        }

        private void initialize() {
            content = (HTML) getWidget();
            addStyleName("demo-resize-html");
            // Starting size only; setContentSize replaces it once the default size or a resize is
            // applied.
            setWidth("390px");
            setHeight("440px");
            // This padding on both sides accounts for the 10 pixels that setContentSize subtracts.
            getElement().getStyle().setPadding(5, Style.Unit.PX);
        }

        public void setContent(String htmlString) {
            content.getElement().setInnerHTML(htmlString);
        }

        public void clearContent() {
            content.getElement().setInnerHTML("");
        }

        public HTML getContent() { return content; }
        @Override
        public Widget getContainer() {
            return this;
        }
    }

    /**
     * Handles effects of dragging widgets from resize edges.
     */
    private final class ResizeDragController extends AbstractDragController {
        /**
         * Drags on any edge never shrink the content below this.
         */
        private static final int MIN_WIDGET_SIZE = 10;

        /**
         * Maps each registered edge widget to its direction. makeDraggable fills it, and every
         * drag move reads it.
         */
        private HashMap<Widget, DirectionConstant> directionMap = new HashMap<Widget, DirectionConstant>();

        /**
         * The panel being resized, found from the dragged edge when a drag starts.
         */
        private ConsolePanel windowPanel = null;

        public ResizeDragController(AbsolutePanel boundaryPanel) {
            super(boundaryPanel);
        }

        public void dragMove() {
            // Vertical and horizontal changes are handled separately, so a corner changes height
            // and width in the same move. North is checked before south, and west before east.
            int direction = getDirection(context.draggable).directionBits;

            // go north
            if ((direction & DIRECTION_NORTH) != 0) {
                // North: delta is positive when the edge is dragged above its current top. The
                // height grows by delta, never below MIN_WIDGET_SIZE, and the panel moves up by
                // the actual growth so its bottom stays put. E.g. height 575, top 100, desired 90
                // gives delta 10, height 585 and moveBy(0, -10). At the minimum the height is
                // unchanged and no move happens.
                int delta = context.draggable.getAbsoluteTop() - context.desiredDraggableY;
                if (delta != 0) {
                    int contentHeight = windowPanel.getContentHeight();
                    int newHeight = Math.max(contentHeight + delta, MIN_WIDGET_SIZE);
                    if (newHeight != contentHeight) {
                        windowPanel.moveBy(0, contentHeight - newHeight);
                    }
                    windowPanel.setContentSize(windowPanel.getContentWidth(), newHeight);
                }
            } else if ((direction & DIRECTION_SOUTH) != 0) { // go south
                // South: the top stays fixed, so only the height changes, growing when the edge is
                // dragged below its current top.
                int delta = context.desiredDraggableY - context.draggable.getAbsoluteTop();
                if (delta != 0) {
                    windowPanel.setContentSize(windowPanel.getContentWidth(),
                            Math.max(windowPanel.getContentHeight() + delta, MIN_WIDGET_SIZE));
                }
            }

            // go west
            if ((direction & DIRECTION_WEST) != 0) {
                // West mirrors north. The width grows by the leftward drag distance, never below
                // the minimum, and the panel shifts left by the actual growth so the right side
                // holds still.
                int delta = context.draggable.getAbsoluteLeft() - context.desiredDraggableX;
                if (delta != 0) {
                    int contentWidth = windowPanel.getContentWidth();
                    int newWidth = Math.max(contentWidth + delta, MIN_WIDGET_SIZE);
                    if (newWidth != contentWidth) {
                        windowPanel.moveBy(contentWidth - newWidth, 0);
                    }
                    windowPanel.setContentSize(newWidth, windowPanel.getContentHeight());
                }
            } else if ((direction & DIRECTION_EAST) != 0) { // go east
                // East mirrors south: only the width changes.
                int delta = context.desiredDraggableX - context.draggable.getAbsoluteLeft();
                if (delta != 0) {
                    windowPanel.setContentSize(Math.max(windowPanel.getContentWidth() + delta, MIN_WIDGET_SIZE),
                            windowPanel.getContentHeight());
                }
            }
        }

        @Override
        public void dragStart() {
            super.dragStart();
            // The edge widget's parent is the grid, and the grid's parent is this ConsolePanel, so
            // two getParent calls reach the panel. The style marks it for the length of the drag,
            // and dragEnd removes it.
            windowPanel = (ConsolePanel) context.draggable.getParent().getParent();
            windowPanel.setStyleName("dragdrop-resizable-panel", true);
        }

        @Override
        public void dragEnd() {
            super.dragEnd();
            windowPanel = (ConsolePanel) context.draggable.getParent().getParent();
            windowPanel.removeStyleName("dragdrop-resizable-panel");
        }

        public void makeDraggable(Widget widget, DirectionConstant direction) {
            // Registers the widget with the base controller and stores its direction for dragMove;
            // registering the same widget again replaces its direction.
            super.makeDraggable(widget);
            directionMap.put(widget, direction);
        }

        protected BoundaryDropController newBoundaryDropController(AbsolutePanel boundaryPanel,
                boolean allowDroppingOnBoundaryPanel) {
            // Resize handles are never dropped anywhere. A request for a boundary controller that
            // accepts drops is rejected, and the controller returned refuses drops.
            if (allowDroppingOnBoundaryPanel) {
                throw new IllegalArgumentException();
            }
            return new BoundaryDropController(boundaryPanel, false);
        }

        private DirectionConstant getDirection(Widget draggable) {
            return directionMap.get(draggable);
        }
    }

    /**
     * Gives each part the widget to place in the layout: the header returns its wrapping
     * FocusPanel, and the footer and content return themselves.
     */
    interface IConsoleComponent { Widget getContainer(); }
}
