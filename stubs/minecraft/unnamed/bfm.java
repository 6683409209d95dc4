/*
 * Stand-in for one of the game's chunk renderers: f() marks it for rebuilding.
 */
package unnamed;

public class bfm
{
	public boolean needsUpdate = false;

	public void f()
	{
		this.needsUpdate = true;
	}
}
