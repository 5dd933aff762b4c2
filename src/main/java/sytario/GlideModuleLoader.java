/*
 * Loads a Glide module by reflection from a fully qualified class name, using its no-argument
 * constructor. A missing class becomes an IllegalArgumentException. A class that cannot be
 * constructed, or an instance that is not a GlideModule, becomes a RuntimeException that names the
 * class or the instance.
 */
package sytario;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {
  public static GlideModule instantiate(String modulePath) {
    Class<?> clazz;
    Object instance;
    try {
      clazz = Class.forName(modulePath);
      instance = clazz;
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }
    try {
      Object obj = clazz.getDeclaredConstructor().newInstance();
      instance = obj;
      // The type is checked only after construction, so the constructor of a class that is not a
      // module still runs before the error is thrown.
      if (!(obj instanceof GlideModule)) {
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + instance);
      }
      return (GlideModule) instance;
    } catch (InstantiationException e) {
      throwInstantiationError(clazz, e);
      // throwInstantiationError always throws; each throw null only marks the branch as ending.
      throw null;
    } catch (IllegalAccessException e) {
      throwInstantiationError(clazz, e);
      throw null;
    } catch (NoSuchMethodException e) {
      throwInstantiationError(clazz, e);
      throw null;
    } catch (InvocationTargetException e) {
      throwInstantiationError(clazz, e);
      throw null;
    }
  }

  public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }
}
