package app.foundry.tasks;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.unethicalite.api.widgets.Widgets;

public class FoundryWidgetReader {
    public static final int ID_6095 = 6095;
    public static final int ID_6098 = 6098;
    public static final int ID_6093 = 6093;
    public static final int GREEN_TEXT_COLOR = 0xDC10D;
    static final int GREY_TEXT_COLOR = 0x9F9F9F;
    public static final int ID_6108 = 6108;
    // group 718, child 9
    public static final int CHILD_WIDGET_ID = 0x2CE0009;
    /**
     * Must equal the high 16 bits of CHILD_WIDGET_ID: 718 << 16 is 0x2CE0000, and the child 9
     * fills the low bits.
     */
    public static final int WIDGET_GROUP_ID = 718;
    static final int ROW_STEP = 17;
    private static final int ZERO_INDEX = 0;
    private final Client client;
    private final ClientThread clientThread;

    @Inject
    public FoundryWidgetReader(Client client, ClientThread clientThread) {
        this.client = client;
        this.clientThread = clientThread;
    }

    // Maps each recognised label row to its widget, skipping rows drawn in grey
    private Map<WidgetLabel, Widget> collectLabelledWidgets(Widget[] children) {
        // Insertion order follows row order. A repeated label keeps its first position but holds
        // the later row's widget.
        Map<WidgetLabel, Widget> result = new LinkedHashMap<>();
        // Rows are 17 children apart from child 2, so children 2, 19, 36 and so on are read. Under
        // three children gives an empty map.
        for (int i = 2; i < children.length; i += ROW_STEP) {
            Widget valueWidget = children[i];
            String labelText = valueWidget.getText();
            WidgetLabel labelType = WidgetLabel.fromText(labelText);
            if (isNotNull(labelType) && intsDiffer(valueWidget.getTextColor(), GREY_TEXT_COLOR)) {
                result.put(labelType, valueWidget);
            }
        }
        return result;
    }

    private static boolean isNonZero(int value) {
        return value != ZERO_INDEX;
    }

    public boolean isWidgetVisible() {
        // False when child 2 of the group is not loaded (null) or is hidden.
        Widget container = Widgets.get(WIDGET_GROUP_ID, 2);
        return isNotNull(container) && isNonZero(container.isVisible() ? 1 : 0);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean intsDiffer(int a, int b) {
        return a != b;
    }
}
