/*
 * Stand-in for the pony mod's API: the pony model that add-on renderers draw with (newPonyAdv, the
 * model and its shadow size).
 */
package com.solrotro.minelp;

public class PMAPI
{
	public static final PonyModel newPonyAdv = new PonyModel(new ModelPlayer(), 0.5F);

	public static class PonyModel
	{
		public final ModelPlayer model;
		public final float shadowsize;

		public PonyModel(ModelPlayer model, float shadowsize)
		{
			this.model = model;
			this.shadowsize = shadowsize;
		}
	}
}
