// Stand-in for the client's game thread (the host), not the real one: the stand-in runs all on one
// thread, so it holds nothing.
package net.runelite.client.callback;

public class ClientThread
{
}
