package app.foundry.tasks;

/**
 * The foundry's tools: each with its object, the tool icon that marks its stages on the completion
 * bar, and its bar on the HUD, which lies over the temperatures it works in.
 */
public enum FoundryStation
{
	HAMMER(44619, 4442, 21),
	GRINDSTONE(44620, 4443, 20),
	POLISH(44621, 4444, 19);

	private final int objectId;
	private final int spriteId;
	private final int rangeBarChild;

	FoundryStation(int objectId, int spriteId, int rangeBarChild)
	{
		this.objectId = objectId;
		this.spriteId = spriteId;
		this.rangeBarChild = rangeBarChild;
	}

	public int getObjectId()
	{
		return objectId;
	}

	public int getSpriteId()
	{
		return spriteId;
	}

	/** The child of the HUD (group 754) that shows this tool's temperature range. */
	public int getRangeBarChild()
	{
		return rangeBarChild;
	}
}
