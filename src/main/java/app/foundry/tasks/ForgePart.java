package app.foundry.tasks;

import net.runelite.api.widgets.Widget;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Widgets;

/**
 * The three parts of the sword's mould, each with its tab in the mould interface and the varbit
 * that holds the mould chosen for it (0: none).
 */
public enum ForgePart
{
	FORTE(13910, 0),
	BLADE(13911, 1),
	TIP(13912, 2);

	private static final int CURRENT_TAB_VARBIT = 13909;
	private static final int TAB_PANEL_CHILD = 8;
	private static final int MOULD_LIST_CHILD = 9;
	private static final int FIRST_LABEL = 2;

	private final int varbit;
	private final int tab;

	ForgePart(int varbit, int tab)
	{
		this.varbit = varbit;
		this.tab = tab;
	}

	public int getVarbit()
	{
		return varbit;
	}

	public boolean isTabOpen()
	{
		return Vars.getBit(CURRENT_TAB_VARBIT) == tab;
	}

	public void openTab()
	{
		Widget panel = Widgets.get(FoundryWidgetReader.WIDGET_GROUP_ID, TAB_PANEL_CHILD);
		Widget tabWidget = panel == null ? null : panel.getChild(tab);
		if (tabWidget != null)
		{
			tabWidget.interact(0);
		}
	}

	/** Picks the first mould in the list that is not locked (drawn in grey). */
	public void select()
	{
		Widget list = Widgets.get(FoundryWidgetReader.WIDGET_GROUP_ID, MOULD_LIST_CHILD);
		if (list == null)
		{
			return;
		}
		Widget[] rows = list.getChildren();
		for (int i = FIRST_LABEL; i < rows.length; i += FoundryWidgetReader.ROW_STEP)
		{
			if (rows[i].getTextColor() != FoundryWidgetReader.GREY_TEXT_COLOR)
			{
				rows[i].interact(0);
				return;
			}
		}
	}
}
