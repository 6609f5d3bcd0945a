// Stand-in for the client's overlay (the host), not the real one: drawn over the game each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay
{
	public abstract Dimension render(Graphics2D graphics);
}
