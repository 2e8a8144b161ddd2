package actionjava.console;

import com.allen_sauer.gwt.log.client.Log;
import com.allen_sauer.gwt.log.client.Logger;
import com.allen_sauer.gwt.log.shared.LogRecord;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTML;

/**
 * gwt-log logger that appends every record to an HTML widget as one line. Subclasses implement
 * clear().
 */
public abstract class TraceLogger implements Logger {
    private final HTML content;

    /**
     * Keeps the widget and registers this logger with gwt-log.
     */
    protected TraceLogger(HTML content) {
        this.content = content;
        Log.addLogger(this);
    }

    /**
     * Called with each line of HTML after it is appended.
     */
    protected abstract void addNewLogs(String html);

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void log(LogRecord record) {
        // Escaped, so a message holding markup shows as text.
        Throwable throwable = record.getThrowable();
        String html = SafeHtmlUtils.htmlEscape(record.getFormattedMessage()
                + (throwable == null ? "" : " " + throwable));
        Element line = Document.get().createDivElement();
        line.setInnerHTML(html);
        content.getElement().appendChild(line);
        addNewLogs(html);
    }

    @Override
    public void setCurrentLogLevel(int level) {
    }
}
