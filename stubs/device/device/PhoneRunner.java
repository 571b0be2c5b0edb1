// Part of the phone stand-in (stubs/device, see README): the Robolectric runner for tests that drive the Phone. It keeps
// LWJGL (the phone's GPU) out of the sandboxes, in the JVM's own class loader, so that its natives load once a JVM
// however many sandboxes the tests make.
package device;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class PhoneRunner extends RobolectricTestRunner {
	public PhoneRunner(Class<?> test) throws InitializationError {
		super(test);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.lwjgl.").build();
	}
}
