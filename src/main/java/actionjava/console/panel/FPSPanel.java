/*
 * Measures a frame rate and shows it in the first div with class counter under the element with id
 * fpsContainer. Each renew call times the gap since the previous call and writes the rounded rate
 * at most once per second. getInstance lazily creates one shared instance.
 */
package actionjava.console.panel;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.ui.RootPanel;

public class FPSPanel {
    private static FPSPanel instance;
    private double lastAnimationFrameTime;
    private double lastFpsUpdateTime;
    private Element counter;

    public FPSPanel() { initialize(); }

    private void initialize() {
        NodeList<Element> childNodes = RootPanel.get("fpsContainer").getElement().getElementsByTagName("DIV");
        for (int i = 0; i < childNodes.getLength(); i++) {
            Element childNode = childNodes.getItem(i);
            if (childNode.getClassName().equals("counter")) {
                counter = childNode;
                break;
            }
        }
        calculateFps(System.currentTimeMillis());
    }

    public void renew() {
        calculateFps(System.currentTimeMillis());
    }

    private void updateLabel(String content) {
        counter.setInnerHTML(content);
    }

    private double calculateFps(double now) {
        // E.g. calls 16 ms apart give 1000 / 16 = 62.5, shown as 63. The first call measures from
        // zero, so its rate is near zero, and because lastFpsUpdateTime is also zero it is written
        // at once.
        double fps = 1000 / (now - lastAnimationFrameTime);
        lastAnimationFrameTime = now;
        if (now - lastFpsUpdateTime > 1000) {
            lastFpsUpdateTime = now;
            updateLabel(String.valueOf(Math.round(fps)));
        }
        return fps;
    }

    public static FPSPanel getInstance() {
        if (instance == null)
            instance = new FPSPanel();
        return instance;
    }
}
