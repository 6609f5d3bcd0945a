package app.foundry.tasks;

import gg.squire.giantsfoundry.SquireGiantsFoundry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.Overlay;

public class ClickboxOverlay extends Overlay {
    private final FoundryContext context;
    private final SquireGiantsFoundry foundry;

    @Inject
    ClickboxOverlay(FoundryContext context, SquireGiantsFoundry foundry) {
        this.context = context;
        this.foundry = foundry;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (isNonZero(foundry.isPaintDisabled() ? 1 : 0)) {
            return null;
        }

        TileObject object = context.getStationObject();
        if (isNull(object)) {
            return null;
        }
        
        Color baseColor;
        // Green when the context is ready, red otherwise.
        if (isNonZero(context.isReady() ? 1 : 0)) {
            baseColor = ColorScheme.PROGRESS_COMPLETE_COLOR;
        } else {
            baseColor = ColorScheme.PROGRESS_ERROR_COLOR;
        }
        
        Shape clickbox = object.getClickbox();
        // Nothing is drawn when the object has no clickbox.
        if (isNotNull(clickbox)) {
            graphics.setColor(baseColor);
            graphics.draw(clickbox);
            // Solid outline first, then the same hue at alpha 20 of 255, so the object stays
            // visible under the fill.
            graphics.setColor(new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 20));
            graphics.fill(clickbox);
        }

        return null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }
}
