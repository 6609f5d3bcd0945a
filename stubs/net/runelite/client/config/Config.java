// Stand-in for the client's settings interface mark (the host), not the real one.
package net.runelite.client.config;

public interface Config
{
}
