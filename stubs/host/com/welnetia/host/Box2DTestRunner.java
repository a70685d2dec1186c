// Stand-in for the test set-up of a device build: a Robolectric runner that keeps gdx-box2d
// (com.badlogic.*) out of the sandbox, so its native library loads once per JVM.
package com.welnetia.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class Box2DTestRunner extends RobolectricTestRunner {

    public Box2DTestRunner(final Class<?> pTestClass) throws InitializationError {
        super(pTestClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(final FrameworkMethod pMethod) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(pMethod))
                .doNotAcquirePackage("com.badlogic.")
                .build();
    }
}
