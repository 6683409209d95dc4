/*
 * Names one private field of a game class and reads or writes it by reflection. The instances name
 * the fields the VoxelBoards and VoxelTextures mods reach; StaticFields does the same for static
 * fields. The game runs obfuscated, so the obfuscated name is the one looked up.
 */
package com.evterex.common;

import com.mumfrey.liteloader.util.ModUtilities;

import java.lang.reflect.Field;

import net.minecraft.src.RenderGlobal;

import unnamed.apa;
import unnamed.aqj;
import unnamed.aqp;
import unnamed.awv;
import unnamed.bge;
import unnamed.bjd;
import unnamed.bjw;

public class PrivateFields
{
	public final Class parentClass;
	public final String mcpName;
	public final String name;

	PrivateFields(Class owner, String mcpName, String name)
	{
		this.parentClass = owner;
		this.mcpName = mcpName;
		this.name = name;
	}

	private Field getField() throws NoSuchFieldException
	{
		Field field = this.parentClass.getDeclaredField(ModUtilities.getObfuscatedFieldName(this.mcpName, this.name, this.mcpName));
		field.setAccessible(true);
		return field;
	}

	public Object get(Object instance)
	{
		try
		{
			return this.getField().get(instance);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public Object set(Object instance, Object value)
	{
		try
		{
			this.getField().set(instance, value);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return value;
	}

	public static final class StaticFields extends PrivateFields
	{
		StaticFields(Class owner, String mcpName, String name)
		{
			super(owner, mcpName, name);
		}

		public Object get()
		{
			return this.get(null);
		}

		public Object set(Object value)
		{
			return this.set(null, value);
		}

		public static final StaticFields tileEntityNameToClassMap = new StaticFields(aqp.class, "nameToClassMap", "a");
		public static final StaticFields signPost = new StaticFields(apa.class, "signPost", "aH");
		public static final StaticFields signWall = new StaticFields(apa.class, "signWall", "aI");
	}

	public static final PrivateFields specialRendererMap = new PrivateFields(bjd.class, "specialRendererMap", "m");
	public static final PrivateFields fontRendererPosY = new PrivateFields(awv.class, "posY", "j");
	public static final PrivateFields guiTexturePackSlot = new PrivateFields(bjw.class, "guiTexturePackSlot", "c");
	public static final PrivateFields spawnerLogic = new PrivateFields(aqj.class, "spawnerLogic", "a");
	public static final PrivateFields urlToImageDataMap = new PrivateFields(bge.class, "urlToImageDataMap", "k");
	public static final PrivateFields worldRenderers = new PrivateFields(RenderGlobal.class, "worldRenderers", "a");
}
