/*
 * Stand-in for the game's progress listener: a title (a), a message (b), a step (c) and the
 * percentage done (a(int)), and a() when there is no more progress.
 */
package unnamed;

public interface lc
{
	public void a(String text);

	public void b(String text);

	public void c(String text);

	public void a(int percent);

	public void a();
}
