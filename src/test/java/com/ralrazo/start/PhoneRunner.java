package com.ralrazo.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with the app's org.apache.http as the phone gives it: the sandbox would take the
 * few old org.apache.http classes that the SDK jar keeps (its SSLSocketFactory, which is no
 * SchemeSocketFactory of the httpclient 4.5 that the app is built with, so every https call of a
 * DefaultHttpClient fails); here the whole package comes from the class path, where the pom lists
 * httpclient before the SDK jar. The start command and the tests run under it.
 */
public class PhoneRunner extends RobolectricTestRunner {

    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http").build();
    }
}
