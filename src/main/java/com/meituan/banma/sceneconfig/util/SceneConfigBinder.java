/*
 * Binds a target object by finding a generated companion class named after the target's class plus
 * "$$SceneConfigBind" and constructing it with the target. bind asks findBindingConstructor for
 * the constructor; if the target's own class has no companion, the search walks up the superclass
 * chain. The search gives up at the first android. or java. class and returns null, and then bind
 * does nothing. Found constructors are cached per class in a static map. Each method first checks
 * PatchProxy and, when it reports a patch, hands the call to it instead.
 */
package com.meituan.banma.sceneconfig.util;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

public class SceneConfigBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Binding constructors cached per target class
    public static final Map<Class<?>, Constructor> bindingConstructors;

    public SceneConfigBinder() {
    }

    /**
     * target must be non-null because its class is read. The binding's effect comes entirely from
     * its constructor running with the target.
     */
    public static void bind(Object target) {
        Object[] args = {target};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16302842)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16302842);
        } else {
            Constructor constructor = findBindingConstructor(target.getClass());
            if (constructor != null) {
                try {
                    constructor.newInstance(new Object[]{target});
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unable to invoke " + constructor, e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Unable to invoke " + constructor, e);
                } catch (InvocationTargetException e) {
                    // Unchecked exceptions and errors thrown inside the binding constructor are
                    // rethrown unchanged. Checked ones are wrapped.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException)cause;
                    } else if (cause instanceof Error) {
                        throw (Error)cause;
                    } else {
                        throw new RuntimeException("Unable to create binding instance.", cause);
                    }
                }
            }
        }
    }

    private static Constructor findBindingConstructor(Class<?> cls) {
        Object[] args = {cls};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6514754)) {
            return (Constructor)PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6514754);
        } else {
            Constructor bindingCtor = (Constructor)bindingConstructors.get(cls);
            if (bindingCtor != null) {
                return bindingCtor;
            } else {
                String clsName = cls.getName();
                // Framework classes end the walk, for example java.lang.Object once every app
                // superclass has been tried.
                if (!clsName.startsWith("android.") && !clsName.startsWith("java.")) {
                    try {
                        // Generated binding classes are named <target>$$SceneConfigBind
                        Class<?> bindingClass = cls.getClassLoader().loadClass(clsName + "$$SceneConfigBind");
                        // The companion must declare a public constructor taking exactly this
                        // class. If the companion exists but lacks it, that is fatal rather than a
                        // reason to keep searching.
                        bindingCtor = bindingClass.getConstructor(new Class[]{cls});
                    } catch (ClassNotFoundException e) {
                        // For a class Foo without Foo$$SceneConfigBind, the search retries with
                        // Foo's superclass and keeps recursing until a companion or a framework
                        // class is found.
                        Logger.info("SceneConfigBinding", "Not found. Trying superclass " + cls.getSuperclass().getName());
                        bindingCtor = findBindingConstructor(cls.getSuperclass());
                    } catch (NoSuchMethodException e) {
                        throw new RuntimeException("Unable to find binding constructor for " + clsName, e);
                    }

                    // The result is cached under the class that was asked for, so later subclass
                    // lookups skip the recursion.
                    bindingConstructors.put(cls, bindingCtor);
                    return bindingCtor;
                } else {
                    Logger.info("SceneConfigBinding", "MISS: Reached framework class. Abandoning search.");
                    return null;
                }
            }
        }
    }

    static {
        bindingConstructors = new LinkedHashMap<>();
    }
}
