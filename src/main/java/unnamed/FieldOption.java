/*
 * Runtime-retained annotation for fields with two flags, visible and enabled, both true unless the
 * annotation sets them otherwise.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field option annotation.
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldOption {
	boolean visible() default true;

	boolean enabled() default true;
}
