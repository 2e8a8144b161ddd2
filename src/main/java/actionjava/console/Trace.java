/*
 * Shows a draggable, resizable debug console and offers static log calls at six levels. One
 * ConsolePanel lives in a static field, so every Trace instance and every static method work on
 * the same panel. The constructor gives that panel's HTML content widget to the TraceLogger
 * superclass and places the panel on the page root. The level methods pass straight through to
 * gwt-log's Log, while the visibility, position, size and clear methods act on the shared panel.
 */
package actionjava.console;

import actionjava.console.panel.ConsolePanel;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.ui.RootPanel;

public final class Trace extends TraceLogger {
    /**
     * Shared by all instances and by the static setters below, so there is only ever one console
     * panel however many Trace objects are built.
     */
    private static final ConsolePanel console = new ConsolePanel();

    public Trace() {
        super(console.getContent());
        // Adds the panel to the root panel at left 1045, top 45, inserted before index 0 among the
        // root's children; moveTo later repositions it within this same root panel.
        RootPanel.get().insert(console, 1045, 45, 0);
    }

    @Override
    protected void addNewLogs(String html) {
    }

    /**
     * An instance method, while setVisible is static; both read or change the same shared panel.
     */
    public final boolean isVisible() {
        return console.isVisible();
    }

    public static void setVisible(boolean visible) { console.setVisible(visible); }

    /**
     * Coordinates are relative to the root panel, which the panel must already belong to, as the
     * constructor arranges.
     */
    public static void moveTo(int left, int top) { RootPanel.get().setWidgetPosition(console, left, top); }

    /**
     * Sets the inner content size; the panel resizes its header and edge strips to match.
     */
    public static void setSize(int width, int height) { console.setContentSize(width, height); }

    public final void clear() {
        // Removes every message shown so far; the panel keeps its size and position.
        console.getContent().getElement().setInnerHTML("");
    }

    /**
     * Each level method below forwards its arguments unchanged to the gwt-log Log method of the
     * same name. Every level offers a message alone or with a category first, and either form with
     * a JavaScriptObject or a Throwable attached. Whether output appears is decided by Log's
     * configuration, not by this class.
     */
    public static void debug(String message) {
        Log.debug(message);
    }

    public static void debug(String message, JavaScriptObject e) {
        Log.debug(message, e);
    }

    public static void debug(String category, String message) {
        Log.debug(category, message);
    }

    public static void debug(String category, String message, JavaScriptObject e) {
        Log.debug(category, message, e);
    }

    public static void debug(String category, String message, Throwable e) {
        Log.debug(category, message, e);
    }

    public static void debug(String message, Throwable e) {
        Log.debug(message, e);
    }

    public static void error(String message) {
        Log.error(message);
    }

    public static void error(String message, JavaScriptObject e) {
        Log.error(message, e);
    }

    public static void error(String category, String message) {
        Log.error(category, message);
    }

    public static void error(String category, String message, JavaScriptObject e) {
        Log.error(category, message, e);
    }

    public static void error(String category, String message, Throwable e) {
        Log.error(category, message, e);
    }

    public static void error(String message, Throwable e) {
        Log.error(message, e);
    }

    public static void fatal(String message) {
        Log.fatal(message);
    }

    public static void fatal(String message, JavaScriptObject e) {
        Log.fatal(message, e);
    }

    public static void fatal(String category, String message) {
        Log.fatal(category, message);
    }

    public static void fatal(String category, String message, JavaScriptObject e) {
        Log.fatal(category, message, e);
    }

    public static void fatal(String category, String message, Throwable e) {
        Log.fatal(category, message, e);
    }

    public static void fatal(String message, Throwable e) {
        Log.fatal(message, e);
    }

    public static void info(String message) {
        Log.info(message);
    }

    public static void info(String message, JavaScriptObject e) {
        Log.info(message, e);
    }

    public static void info(String category, String message) {
        Log.info(category, message);
    }

    public static void info(String category, String message, JavaScriptObject e) {
        Log.info(category, message, e);
    }

    public static void info(String category, String message, Throwable e) {
        Log.info(category, message, e);
    }

    public static void info(String message, Throwable e) {
        Log.info(message, e);
    }

    public static void trace(String message) {
        Log.trace(message);
    }

    public static void trace(String message, JavaScriptObject e) {
        Log.trace(message, e);
    }

    public static void trace(String category, String message) {
        Log.trace(category, message);
    }

    public static void trace(String category, String message, JavaScriptObject e) {
        Log.trace(category, message, e);
    }

    public static void trace(String category, String message, Throwable e) {
        Log.trace(category, message, e);
    }

    public static void trace(String message, Throwable e) {
        Log.trace(message, e);
    }

    public static void warn(String message) {
        Log.warn(message);
    }

    public static void warn(String message, JavaScriptObject e) {
        Log.warn(message, e);
    }

    public static void warn(String category, String message) {
        Log.warn(category, message);
    }

    public static void warn(String category, String message, JavaScriptObject e) {
        Log.warn(category, message, e);
    }

    public static void warn(String category, String message, Throwable e) {
        Log.warn(category, message, e);
    }

    public static void warn(String message, Throwable e) {
        Log.warn(message, e);
    }
}
