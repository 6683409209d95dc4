/*
 * Works like RenderDragon: the superclass draw runs first, then bfl.c is set to null unless
 * disableWitherHealthBar has been cleared.
 */
package com.evterex.texturepackutils.extras;

import unnamed.bfl;
import unnamed.big;
import unnamed.rb;

public class RenderWither extends big
{
	public static boolean disableWitherHealthBar = true;

	@Override
	public void a(rb par1EntityWither, double par2, double par4, double par6, float par8, float par9)
	{
		super.a(par1EntityWither, par2, par4, par6, par8, par9);

		if (disableWitherHealthBar)
		{
			bfl.c = null;
		}
	}
}
