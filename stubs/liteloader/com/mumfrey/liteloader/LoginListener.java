/*
 * Stand-in for the mod loader's LoginListener: told when the client has logged in to a server.
 */
package com.mumfrey.liteloader;

import unnamed.dz;
import unnamed.ej;

public interface LoginListener
{
	public void onLogin(ej netHandler, dz loginPacket);
}
