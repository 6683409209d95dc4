/*
 * Stand-in for the game's sign tile entity: its four lines (a) and the line being edited (b, -1
 * when none).
 */
package unnamed;

public class aqm extends aqp
{
	public String[] a = new String[] { "", "", "", "" };
	public int b = -1;
}
