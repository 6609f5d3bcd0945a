// Stand-in for an interface widget (the host), not the real one: a start or a test lays its text,
// colour, sprite, position, size, children and hidden flag; a click on it is recorded.
package net.runelite.api.widgets;

import net.runelite.api.Client;

public class Widget
{
	private final String name;
	public String text = "";
	public int textColor;
	public int spriteId = -1;
	public int x;
	public int width;
	public boolean hidden;
	public Widget[] children = new Widget[0];

	/** The name a click is recorded under, such as "718:8[1]". */
	public Widget(String name)
	{
		this.name = name;
	}

	public String getText()
	{
		return text;
	}

	public int getTextColor()
	{
		return textColor;
	}

	public int getSpriteId()
	{
		return spriteId;
	}

	public int getRelativeX()
	{
		return x;
	}

	public int getWidth()
	{
		return width;
	}

	public boolean isVisible()
	{
		return !hidden;
	}

	public Widget[] getChildren()
	{
		return children;
	}

	public Widget getChild(int index)
	{
		return index < children.length ? children[index] : null;
	}

	public void interact(int actionIndex)
	{
		Client.current().click("widget " + name + " " + actionIndex);
	}
}
