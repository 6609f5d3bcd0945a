// Stand-in for the client's colours (the host), not the real one.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme
{
	public static final Color PROGRESS_COMPLETE_COLOR = Color.GREEN;
	public static final Color PROGRESS_ERROR_COLOR = Color.RED;
}
