package app.foundry.tasks;

/**
 * The bars the crucible takes. The two in use are those chosen in the plug-in's settings.
 */
public enum BarItems
{
	BRONZE_BAR(2349),
	IRON_BAR(2351),
	STEEL_BAR(2353),
	MITHRIL_BAR(2359),
	ADAMANTITE_BAR(2361),
	RUNITE_BAR(2363);

	private static BarItems primary;
	private static BarItems secondary;

	private final int itemId;

	BarItems(int itemId)
	{
		this.itemId = itemId;
	}

	public int getItemId()
	{
		return itemId;
	}

	/** The bar's name as the crucible's make menu lists it, such as "Mithril bar". */
	public String getProductionOption()
	{
		return name().charAt(0) + name().substring(1).toLowerCase().replace('_', ' ');
	}

	public static BarItems primaryBar()
	{
		return primary;
	}

	public static BarItems secondaryBar()
	{
		return secondary;
	}

	/** Called when the plug-in starts, with the bars from its settings. */
	public static void choose(BarItems primaryBar, BarItems secondaryBar)
	{
		primary = primaryBar;
		secondary = secondaryBar;
	}
}
