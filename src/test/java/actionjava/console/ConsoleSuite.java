package actionjava.console;

import actionjava.console.panel.ConsolePanelTest;
import actionjava.console.panel.FPSPanelTest;

import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;

/**
 * All tests in one suite, so that the module is compiled once with every test in it.
 */
public class ConsoleSuite {
    public static Test suite() {
        GWTTestSuite suite = new GWTTestSuite("actionjava.console");
        suite.addTestSuite(TraceTest.class);
        suite.addTestSuite(ConsolePanelTest.class);
        suite.addTestSuite(FPSPanelTest.class);
        return suite;
    }
}
