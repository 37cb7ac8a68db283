/*
 * Dynamic-proxy handler that forwards every call on the proxy to a ProxyDelegate target. It
 * resolves the matching method again by name and parameter types, and invokes it reflectively.
 */
package app.proxy;

import delegate.ProxyDelegate;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProxyInvocationHandler implements InvocationHandler {
    public final ProxyDelegate target;

    public ProxyInvocationHandler(ProxyDelegate target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ProxyDelegate receiver = target;
        // The declaring class is reloaded through ProxyDelegate's class loader, so the method
        // looked up belongs to the class the target was loaded from.
        ClassLoader loader = ProxyDelegate.class.getClassLoader();
        try {
            Class<?> methodClass = Class.forName(method.getDeclaringClass().getName(), true, loader);
            Class<?>[] paramTypes = method.getParameterTypes();
            // getDeclaredMethod finds only methods declared directly on that class, not inherited
            // ones, so a method missing there fails below.
            Method declaredMethod = methodClass.getDeclaredMethod(method.getName(), paramTypes);
            return declaredMethod.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so callers see the exception the target method
            // actually threw.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup or access failures are rethrown unchecked, with the method named in the
            // message.
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
