package stubs.server;

/**
 * How StandInServer's static methods reach the one running server from any class loader of the
 * JVM (each Robolectric sandbox loads its own copy of the class): the running server is a
 * platform MBean, and every operation goes through call with JDK types only.
 */
public interface StandInServerMBean {

	Object call(String op, Object[] args);
}
