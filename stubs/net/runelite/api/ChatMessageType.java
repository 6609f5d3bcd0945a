// Stand-in for the game's chat message types (the host), not the real one.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE
}
