/*
 * Stand-in for the PermissionsDispatcher annotation of the same name (the served 4.x release
 * lacks PermissionUtils.getTargetSdkVersion, which the app calls). The app's dispatcher class
 * is written out in the source, so the annotation only marks the method.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface NeedsPermission {
    String[] value();
}
