/*
 * The screen that ScreenTransformer names as the parent of the screens it changes. Only its type
 * is used.
 */
package unnamed;

public class GuiScreenTransformer extends axr
{
}
