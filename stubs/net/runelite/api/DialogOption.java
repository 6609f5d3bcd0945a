// Stand-in for the client's dialog steps (the host), not the real one.
package net.runelite.api;

public enum DialogOption
{
	NPC_CONTINUE,
	PLAIN_CONTINUE,
	CHAT_OPTION_ONE,
	PLAYER_CONTINUE
}
