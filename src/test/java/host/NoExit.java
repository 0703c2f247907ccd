/*
 * Installed as the security manager, it passes every other permission through the empty
 * checkPermission; System.exit(3) becomes SecurityException "exit 3".
 */
package host;

import java.security.Permission;

/**
 * Refuses System.exit with a SecurityException naming the status, so that a test sees the app
 * exit without ending the test JVM. Its package is left uninstrumented by Robolectric.
 */
public class NoExit extends SecurityManager {

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkExit(int status) {
		throw new SecurityException("exit " + status);
	}
}
