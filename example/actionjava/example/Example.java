/*
 * Starts the debug console, writes lines at several levels (one with a category, one with a
 * throwable), then refreshes the frames-per-second counter on every animation frame.
 */
package actionjava.example;

import actionjava.console.Trace;
import actionjava.console.panel.FPSPanel;

import com.google.gwt.animation.client.AnimationScheduler;
import com.google.gwt.core.client.EntryPoint;

/**
 * Opens the console, logs a few lines and counts the page's frames per second.
 */
public class Example implements EntryPoint {
    @Override
    public void onModuleLoad() {
        new Trace();
        Trace.info("Example loaded");
        Trace.debug("example", "a line with a category");
        Trace.warn("a warning");
        Trace.error("an error with its throwable", new IllegalStateException("example failure"));

        AnimationScheduler.get().requestAnimationFrame(new AnimationScheduler.AnimationCallback() {
            @Override
            public void execute(double timestamp) {
                FPSPanel.getInstance().renew();
                // Asking for the next frame inside the callback keeps renew running once per
                // frame.
                AnimationScheduler.get().requestAnimationFrame(this);
            }
        });
    }
}
