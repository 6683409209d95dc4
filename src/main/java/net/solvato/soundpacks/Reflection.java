/*
 * Reads and writes a declared (possibly private) field of a class by name, on the given
 * instance, or on none for a static field.
 */
package net.solvato.soundpacks;

import java.lang.reflect.Field;

public class Reflection
{
	public static Object getPrivateValue(Class<?> owner, Object instance, String fieldName) throws NoSuchFieldException, IllegalAccessException
	{
		Field field = owner.getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(instance);
	}

	public static void setPrivateValue(Class<?> owner, Object instance, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException
	{
		Field field = owner.getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(instance, value);
	}
}
