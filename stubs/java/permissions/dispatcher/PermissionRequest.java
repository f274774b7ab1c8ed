/*
 * Stand-in for PermissionsDispatcher's PermissionRequest: what a rationale hands back to go on
 * with the request or to drop it.
 */
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
