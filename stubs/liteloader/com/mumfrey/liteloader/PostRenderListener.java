/*
 * Stand-in for the mod loader's PostRenderListener: called after the entities and after the whole
 * world of a frame are drawn.
 */
package com.mumfrey.liteloader;

public interface PostRenderListener
{
	public void onPostRenderEntities(float partialTicks);

	public void onPostRender(float partialTicks);
}
