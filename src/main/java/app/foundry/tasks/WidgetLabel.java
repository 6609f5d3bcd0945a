package app.foundry.tasks;

/**
 * The sword attributes a commission asks for, as the mould list labels them.
 */
public enum WidgetLabel
{
	BROAD("Broad"),
	NARROW("Narrow"),
	FLAT("Flat"),
	SPIKED("Spiked"),
	HEAVY("Heavy"),
	LIGHT("Light");

	private final String text;

	WidgetLabel(String text)
	{
		this.text = text;
	}

	public static WidgetLabel fromText(String text)
	{
		for (WidgetLabel label : values())
		{
			if (label.text.equals(text))
			{
				return label;
			}
		}
		return null;
	}
}
